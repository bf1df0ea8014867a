/*
 * Creates the single LoginServiceMapper, fills its context and REST client, then runs init. Every
 * call to getInstance_ after the first returns the same object.
 */
package com.lanvivik.ambev.trocatp.integration.service.login;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginServiceMapper_
    extends LoginServiceMapper
{

    private static LoginServiceMapper_ instance_;
    private Context context_;

    private LoginServiceMapper_(Context context) {
        context_ = context;
    }

    /**
     * The application context is stored, so the singleton outlives any one activity. The view
     * notifier is cleared during construction and restored afterwards.
     */
    public static LoginServiceMapper_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new LoginServiceMapper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Fields are set before init because init calls setRestErrorHandler on serviceMapper.
     */
    private void init_() {
        context = context_;
        serviceMapper = new ServiceMapper_(context_);
        init();
    }

}
