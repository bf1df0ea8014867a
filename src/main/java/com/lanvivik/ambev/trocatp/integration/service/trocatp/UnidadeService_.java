/*
 * Holds the single UnidadeService instance, built on first use from the application context.
 */
package com.lanvivik.ambev.trocatp.integration.service.trocatp;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UnidadeService_
    extends UnidadeService
{

    private Context context_;
    private static UnidadeService_ instance_;

    private UnidadeService_(Context context) {
        context_ = context;
    }

    public static UnidadeService_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view notifier is cleared during construction and put back afterward.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new UnidadeService_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
        unidadeMapper = new UnidadeMapper_(context_);
        // Runs after unidadeMapper is assigned, because init calls setRestErrorHandler on it.
        init();
    }

}
