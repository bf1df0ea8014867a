/*
 * Holds the single TrocaTPService instance and wires its preferences, context and mapper before
 * running init.
 */
package com.lanvivik.ambev.trocatp.integration.service.trocatp;

import android.content.Context;

import com.lanvivik.ambev.trocatp.prefs.UserPrefs_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrocaTPService_
    extends TrocaTPService
{

    private Context context_;
    private static TrocaTPService_ instance_;

    private TrocaTPService_(Context context) {
        context_ = context;
    }

    public static TrocaTPService_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the current view notifier while the instance is built, and the next lines
            // restore it afterward.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Uses the application context, so the singleton does not keep the caller's
            // shorter-lived context.
            instance_ = new TrocaTPService_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        userPrefs = new UserPrefs_(context_);
        context = context_;
        serviceMapper = new ServiceMapper_(context_);
        // Called last because init uses serviceMapper, which must already be assigned.
        init();
    }

}
