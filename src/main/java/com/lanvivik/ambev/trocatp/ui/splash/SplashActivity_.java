/*
 * Extends SplashActivity and wires its fields around the base lifecycle. onCreate builds the user
 * preferences and registers this activity under a notifier owned by this instance. Setting the
 * layout then fires that notifier, which looks up the logo view and calls init. iniciarApp is
 * rerouted so that the base implementation runs through the UI-thread executor.
 */
package com.lanvivik.ambev.trocatp.ui.splash;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lanvivik.ambev.trocatp.R;
import com.lanvivik.ambev.trocatp.prefs.UserPrefs_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashActivity_
    extends SplashActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during init_ and is fired on every setContentView call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ land on this activity's notifier; the previous
        // notifier is put back after super.onCreate so it is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the notifier is restored, but the override below notifies
        // onViewChangedNotifier_ directly, so logo and init() are ready only once this line has
        // run.
        setContentView(R.layout.activity_splash);
    }

    private void init_(Bundle savedInstanceState) {
        // userPrefs is assigned before super.onCreate, so the base onCreate can already use it.
        this.userPrefs = new UserPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // logo is looked up before init() runs, so init can rely on it; it is null if the layout
        // has no R.id.logo.
        this.logo = hasViews.internalFindViewById(R.id.logo);
        init();
    }

    @Override
    void iniciarApp(final int delay) {
        // Hands the base call to the UI-thread executor with no extra wait; delay is not used for
        // scheduling here and is passed unchanged to the base method.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // SplashActivity_.super reaches the base method; a plain iniciarApp call would
                // loop back into this override.
                SplashActivity_.super.iniciarApp(delay);
            }
        }, 0L);
    }
}
