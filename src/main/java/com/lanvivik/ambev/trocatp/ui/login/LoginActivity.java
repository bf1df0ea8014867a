/*
 * Runs a two-step sign-in screen. The first press of the login button sends the user id to
 * LoginServiceMapper.requestAD on a background thread. The result is kept in responseAD, and its
 * LoginType decides whether the password field or the CPF-and-date fields are shown. A second
 * press sends the matching credentials, together with responseAD, to one of the authenticate
 * overloads. callbackUser then stores the returned User in UserPrefs_ and opens the requests
 * screen. Background methods report back only through the UI-thread methods showForLoginType,
 * callbackUser and showDialog, which also close the progress dialog.
 */
package com.lanvivik.ambev.trocatp.ui.login;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.VideoView;

import com.lanvivik.ambev.trocatp.R;
import com.lanvivik.ambev.trocatp.bean.login.LoginType;
import com.lanvivik.ambev.trocatp.bean.login.User;
import com.lanvivik.ambev.trocatp.integration.exception.ConnectionException;
import com.lanvivik.ambev.trocatp.integration.exception.DataException;
import com.lanvivik.ambev.trocatp.integration.exception.ServerException;
import com.lanvivik.ambev.trocatp.integration.service.login.LoginServiceMapper;
import com.lanvivik.ambev.trocatp.integration.service.login.bean.ResponseAD;
import com.lanvivik.ambev.trocatp.prefs.UserPrefs_;
import com.lanvivik.ambev.trocatp.toolbox.DialogBuilder;
import com.lanvivik.ambev.trocatp.toolbox.EditTextMask;
import com.lanvivik.ambev.trocatp.ui.Mask;
import com.lanvivik.ambev.trocatp.ui.solicitacoes.SolicitacoesActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.commons.lang3.StringUtils;

@EActivity(R.layout.activity_login)
public class LoginActivity extends AppCompatActivity {

    @ViewById
    EditText cpf;

    @ViewById
    EditText date;

    @Pref
    UserPrefs_ userPrefs;

    @Bean
    LoginServiceMapper mServiceMapper;

    @ViewById
    EditText userId;

    @ViewById
    EditText password;

    @ViewById
    ViewGroup passwordLayout;

    @ViewById
    ViewGroup documentLayout;

    @ViewById
    VideoView videoView;

    /**
     * Result of the first step. Null means the user id has not been looked up yet, which
     * efetuarLogin takes as the cue to request it; onBackPressed sets it back to null.
     */
    private ResponseAD responseAD;
    /**
     * Holds only the most recent progress dialog, because showProgress replaces it on every call;
     * hideProgress dismisses just this one.
     */
    private ProgressDialog mProgressDialog;

    @AfterViews
    protected void init() {
        // Each mask uses '#' as a digit slot in the pattern shown, and is applied as the user
        // types into the field.
        cpf.addTextChangedListener(EditTextMask.insert("###.###.###-##", "###.###.###-##", cpf));
        date.addTextChangedListener(EditTextMask.insert("##/##/####", "##/##/####", date));
        userId.addTextChangedListener(Mask.blockSpace(userId));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Builds an android.resource URI that points at the raw video bundled with the app, so no
        // file or network access is needed.
        final String videoPath = "android.resource://" + getPackageName() + "/" + R.raw.login_video_v2;
        final Uri uri = Uri.parse(videoPath);
        videoView.setVideoURI(uri);
        videoView.start();
        // Restarting on completion keeps the video looping for as long as the screen is resumed.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });
    }

    @Click(R.id.buttonLogin)
    protected void efetuarLogin() {
        // An empty userId always shows login_erro. Otherwise a null responseAD starts step one.
        // DOCUMENT needs both cpf and date filled in, and PASSWORD needs password; any other type,
        // including null, shows login_erro. The progress dialog is shown only right before a
        // background call.
        if (StringUtils.isNotEmpty(userId.getText())) {
            if (responseAD == null) {
                showProgress();
                requestAD(userId.getText().toString());
            } else if (responseAD.getLoginType() == LoginType.DOCUMENT) {
                if (StringUtils.isNotEmpty(cpf.getText()) && StringUtils.isNotEmpty(date.getText())) {
                    showProgress();
                    authenticate(userId.getText().toString(), date.getText().toString(), cpf.getText().toString());
                } else {
                    showDialog(getString(R.string.login_erro));
                }
            } else if (responseAD.getLoginType() == LoginType.PASSWORD) {
                if (StringUtils.isNotEmpty(password.getText())) {
                    showProgress();
                    authenticate(userId.getText().toString(), password.getText().toString());
                } else {
                    showDialog(getString(R.string.login_erro));
                }
            } else {
                showDialog(getString(R.string.login_erro));
            }
        } else {
            showDialog(getString(R.string.login_erro));
        }
    }

    @UiThread
    protected void callbackUser(User user) {
        // A null user shows server_error; showDialog also dismisses the progress dialog.
        if (user != null) {
            hideProgress();
            // Six fields are persisted before navigation, so the next screen can read them from
            // the preferences.
            userPrefs.id().put(user.getId());
            userPrefs.name().put(user.getNome());
            userPrefs.firstName().put(user.getPrimeiroNome());
            userPrefs.unit().put(user.getUnidade());
            userPrefs.sessionTime().put(user.getSessionTime());
            userPrefs.tipoUsuario().put(user.getTipoUsuario());

            SolicitacoesActivity_.intent(this).start();

            // Finishing removes the login screen, so pressing back from the requests screen does
            // not return here.
            finish();
        } else {
            showDialog(getString(R.string.server_error));
        }
    }

    @Background
    protected void requestAD(final String userId) {
        try {
            // The assignment happens before the null check, so a null response leaves responseAD
            // null and the next button press retries step one.
            responseAD = mServiceMapper.requestAD(userId);
            if (responseAD != null) {
                showForLoginType(responseAD.getLoginType());
            } else {
                showDialog(getString(R.string.server_error));
            }
        } catch (DataException | ServerException e) {
            // Uses the exception's own message when it is non-empty, otherwise the generic
            // server_error text.
            showDialog(StringUtils.isNotEmpty(e.getMessage()) ? e.getMessage() : getString(R.string.server_error));
        } catch (ConnectionException e) {
            showDialog(getString(R.string.connection_error));
        }
    }

    @Background
    protected void authenticate(String userId, String password) {
        try {
            callbackUser(mServiceMapper.authenticate(userId, password, responseAD));
        } catch (DataException | ServerException e) {
            showDialog(StringUtils.isNotEmpty(e.getMessage()) ? e.getMessage() : getString(R.string.server_error));
        } catch (Exception e) {
            showDialog(getString(R.string.connection_error));
        }
    }

    @Background
    protected void authenticate(final String userId, final String date, final String cpf) {
        try {
            // The mapper receives cpf before date, which is the reverse of this method's own
            // parameter order.
            callbackUser(mServiceMapper.authenticate(userId, cpf, date, responseAD));
        } catch (DataException | ServerException e) {
            showDialog(StringUtils.isNotEmpty(e.getMessage()) ? e.getMessage() : getString(R.string.server_error));
        } catch (ConnectionException e) {
            showDialog(getString(R.string.connection_error));
        }
    }

    @UiThread
    protected void showForLoginType(LoginType loginType) {
        hideProgress();
        // Locking userId keeps the id that was looked up from changing before authentication. A
        // non-null type that is neither PASSWORD nor DOCUMENT still locks it but leaves both
        // layouts as they were.
        if (loginType != null) {
            userId.setEnabled(false);
            if (loginType == LoginType.PASSWORD) {
                documentLayout.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.VISIBLE);
            } else if (loginType == LoginType.DOCUMENT) {
                passwordLayout.setVisibility(View.GONE);
                documentLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Null brings back the initial state: the id is editable and both credential sections
            // are hidden.
            userId.setEnabled(true);
            passwordLayout.setVisibility(View.GONE);
            documentLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        // During step two, back returns to step one instead of leaving the activity.
        if (responseAD != null) {
            responseAD = null;
            showForLoginType(null);
        } else {
            super.onBackPressed();
        }
    }

    @UiThread
    protected void showDialog(String message) {
        // Hiding the progress dialog first keeps the spinner from staying over the message.
        hideProgress();
        DialogBuilder.buildDialog(this, message).show();
    }

    @UiThread
    protected void showProgress() {
        mProgressDialog = DialogBuilder.buildProgressDialog(this, null);
        mProgressDialog.show();
    }

    @UiThread
    protected void hideProgress() {
        // The field is null until the first showProgress call.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
