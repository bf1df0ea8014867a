/*
 * Concrete subclass that carries out the annotations of LoginActivity. onCreate creates the user
 * preferences and the login service mapper. Its setContentView call then triggers onViewChanged,
 * which binds the credential fields, layouts and video view, wires the login button to
 * efetuarLogin and calls init. Five view-facing methods are posted to the main thread through
 * UiThreadExecutor. requestAD and the two authenticate overloads run through BackgroundExecutor.
 * Each delegates to the base implementation. IntentBuilder_ starts the screen from any Context.
 */
package com.lanvivik.ambev.trocatp.ui.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.lanvivik.ambev.trocatp.R;
import com.lanvivik.ambev.trocatp.bean.login.LoginType;
import com.lanvivik.ambev.trocatp.bean.login.User;
import com.lanvivik.ambev.trocatp.integration.service.login.LoginServiceMapper_;
import com.lanvivik.ambev.trocatp.prefs.UserPrefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_
    extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Listener registry for this activity, notified from setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Made current while init_ registers this activity and super.onCreate runs; the previous
        // notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are filled before super.onCreate, so the base class sees them from the start.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Binding happens here rather than in super.onCreate, so init runs after the layout is
        // set.
        setContentView(R.layout.activity_login);
    }

    private void init_(Bundle savedInstanceState) {
        // A new preferences wrapper is created for each activity instance.
        this.userPrefs = new UserPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.mServiceMapper = LoginServiceMapper_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Triggers onViewChanged, so each setContentView call rebinds the views and runs init
        // again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for starting the screen from any Context.
     */
    public static LoginActivity_.IntentBuilder_ intent(Context context) {
        return new LoginActivity_.IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.cpf = hasViews.internalFindViewById(R.id.cpf);
        this.date = hasViews.internalFindViewById(R.id.date);
        this.userId = hasViews.internalFindViewById(R.id.userId);
        this.password = hasViews.internalFindViewById(R.id.password);
        this.passwordLayout = hasViews.internalFindViewById(R.id.passwordLayout);
        this.documentLayout = hasViews.internalFindViewById(R.id.documentLayout);
        this.videoView = hasViews.internalFindViewById(R.id.videoView);
        View view_buttonLogin = hasViews.internalFindViewById(R.id.buttonLogin);
        // The listener is attached only if the layout has a login button.
        if (view_buttonLogin != null) {
            view_buttonLogin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginActivity_.this.efetuarLogin();
                }
            });
        }
        // Called after all fields are bound.
        init();
    }

    @Override
    protected void callbackUser(final User user) {
        // Background work reaches the UI through these posts, so the base callbackUser runs on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.callbackUser(user);
            }
        }, 0L);
    }

    @Override
    protected void showForLoginType(final LoginType loginType) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.showForLoginType(loginType);
            }
        }, 0L);
    }

    @Override
    protected void showDialog(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.showDialog(message);
            }
        }, 0L);
    }

    @Override
    protected void showProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    protected void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LoginActivity_.super.hideProgress();
            }
        }, 0L);
    }

    @Override
    protected void requestAD(final String userId) {
        // Each background method runs its base version on an executor thread. An exception
        // escaping it goes to the default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    LoginActivity_.super.requestAD(userId);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void authenticate(final String userId, final String password) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    LoginActivity_.super.authenticate(userId, password);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The three-argument overload takes a date and a CPF and likewise runs off the main thread.
     */
    @Override
    protected void authenticate(final String userId, final String date, final String cpf) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    LoginActivity_.super.authenticate(userId, date, cpf);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoginActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An Activity context can receive the result; any other Context gets a plain start and
            // no result.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
