/*
 * Shows the splash layout and then sends the user to the requests screen or to login, depending on
 * the saved session. After the views are bound, init starts crash reporting and plays the slide_up
 * animation on the logo. It then calls iniciarApp, which waits DELAY_SPLASH milliseconds before
 * checking the sessionTime preference with validarData. The splash activity finishes once the next
 * screen has started.
 */
package com.lanvivik.ambev.trocatp.ui.splash;

import android.app.Activity;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.lanvivik.ambev.trocatp.Constantes;
import com.lanvivik.ambev.trocatp.R;
import com.lanvivik.ambev.trocatp.prefs.UserPrefs_;
import com.lanvivik.ambev.trocatp.ui.login.LoginActivity_;
import com.lanvivik.ambev.trocatp.ui.solicitacoes.SolicitacoesActivity_;

import io.fabric.sdk.android.Fabric;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.commons.lang3.StringUtils;

@EActivity(R.layout.activity_splash)
public class SplashActivity extends Activity {

    /**
     * Delay in milliseconds that iniciarApp passes to postDelayed.
     */
    private static final int DELAY_SPLASH = 1000;

    @ViewById ImageView logo;

    @Pref UserPrefs_ userPrefs;


    @AfterViews protected void init() {
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        logo.startAnimation(animation);
        iniciarApp(DELAY_SPLASH);
    }

    // True when the stored session expiry date is still in the future
    private boolean validarData(String dataExpiracao) {
        boolean valida = false;

        // The date is parsed in the device's default locale and time zone, then compared with the
        // device's current clock.
        SimpleDateFormat dateFormatter = new SimpleDateFormat(Constantes.MASCARA_DATA);
        try {
            Date dataExp = dateFormatter.parse(dataExpiracao);
            Date dataAtual = new Date();
            if(dataExp.after(dataAtual))
                valida = true;
        } catch (ParseException e) {
            // A value that does not match the mask leaves valida false, so the user goes to login.
            e.printStackTrace();
        }
        return valida;

    }

    @UiThread void iniciarApp(int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The emptiness check runs first, so validarData never parses an empty or null
                // value; a missing, expired or unparseable session all lead to LoginActivity_.
                if (StringUtils.isNotEmpty(userPrefs.sessionTime().get()) && validarData(userPrefs.sessionTime().get())) {
                    SolicitacoesActivity_.intent(SplashActivity.this).start();
                } else {
                    LoginActivity_.intent(SplashActivity.this).start();
                }
                // Finishing removes the splash from the back stack, so pressing back on the next
                // screen does not return to it.
                finish();
            }
        }, delay);
    }

}
