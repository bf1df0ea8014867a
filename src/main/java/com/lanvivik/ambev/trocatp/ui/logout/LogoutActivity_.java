/*
 * Concrete subclass that carries out LogoutActivity's annotations. onCreate creates the user
 * preferences and registers this activity for view changes. setContentView then binds the user
 * name and unit views, wires the logout button to logout and calls init. IntentBuilder_ starts the
 * screen from any Context.
 */
package com.lanvivik.ambev.trocatp.ui.logout;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.lanvivik.ambev.trocatp.R;
import com.lanvivik.ambev.trocatp.prefs.UserPrefs_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LogoutActivity_
    extends LogoutActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current while init_ registers it and super.onCreate runs;
        // the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_logout);
    }

    private void init_(Bundle savedInstanceState) {
        // userPrefs is set before super.onCreate, so the base class can read it from the start.
        this.userPrefs = new UserPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each call rebinds the views and reruns init through onViewChanged.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a builder bound to the given context.
     */
    public static LogoutActivity_.IntentBuilder_ intent(Context context) {
        return new LogoutActivity_.IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.nomeUsuario = hasViews.internalFindViewById(R.id.nomeUsuario);
        this.unidadeUsuario = hasViews.internalFindViewById(R.id.unidadeUsuario);
        View view_btnLogout = hasViews.internalFindViewById(R.id.btnLogout);
        // Wired only when the layout contains the logout button.
        if (view_btnLogout != null) {
            view_btnLogout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LogoutActivity_.this.logout();
                }
            });
        }
        // Runs after both text views are bound.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LogoutActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, LogoutActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context receives the result; other contexts start the screen
            // without one.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
