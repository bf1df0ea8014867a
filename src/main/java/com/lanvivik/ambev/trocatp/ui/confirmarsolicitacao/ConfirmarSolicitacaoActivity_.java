/*
 * Concrete subclass that carries out the annotations of ConfirmarSolicitacaoActivity. onCreate
 * injects the service and the request extra, and its setContentView call triggers onViewChanged.
 * That binds the thirteen rows, attaches the two button listeners and then calls init. The four
 * main-thread methods are posted through UiThreadExecutor, and criarSolicitacao runs through
 * BackgroundExecutor; each calls the base implementation. IntentBuilder_ starts the screen from a
 * support Fragment, carrying the request under CONFIRMAR_SOLICITACAO_EXTRA.
 */
package com.lanvivik.ambev.trocatp.ui.confirmarsolicitacao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lanvivik.ambev.trocatp.R;
import com.lanvivik.ambev.trocatp.bean.confirmarsolicitacao.ConfirmarSolicitacao;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.TrocaTPService_;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.criaSolicitacaoTroca.CriaSolicitacaoResponse;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConfirmarSolicitacaoActivity_
    extends ConfirmarSolicitacaoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity's view listener; calling notifyViewChanged on it runs onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Intent key shared by injectExtras_ and IntentBuilder_.confirmarSolicitacao, so the two must
     * agree.
     */
    public static final String CONFIRMAR_SOLICITACAO_EXTRA = "confirmarSolicitacao";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current so that the registration inside init_ lands on
        // it. The previous one is restored once super.onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The service and the extra are set before super.onCreate, so they are ready before any
        // view callback.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the restore. The override below notifies the listener, so views are bound
        // and init runs only once the layout exists.
        setContentView(R.layout.activity_confirmar_solicitacao);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.mService = TrocaTPService_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The only entry point takes a support Fragment, so results return to that fragment.
     */
    public static ConfirmarSolicitacaoActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ConfirmarSolicitacaoActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.data = hasViews.internalFindViewById(R.id.data);
        this.pedido = hasViews.internalFindViewById(R.id.pedido);
        this.origem = hasViews.internalFindViewById(R.id.origem);
        this.destino = hasViews.internalFindViewById(R.id.destino);
        this.equipamento = hasViews.internalFindViewById(R.id.equipamento);
        this.fornecimento = hasViews.internalFindViewById(R.id.fornecimento);
        this.numeroDT = hasViews.internalFindViewById(R.id.numeroDT);
        this.transportadora = hasViews.internalFindViewById(R.id.transportadora);
        this.transportadorNovo = hasViews.internalFindViewById(R.id.transportadorNovo);
        this.valorAtual = hasViews.internalFindViewById(R.id.valorAtual);
        this.valorNovo = hasViews.internalFindViewById(R.id.valorNovo);
        this.valorDiferenca = hasViews.internalFindViewById(R.id.valorDiferenca);
        this.motivo = hasViews.internalFindViewById(R.id.motivo);
        View view_confirmar = hasViews.internalFindViewById(R.id.confirmar);
        View view_cancelar = hasViews.internalFindViewById(R.id.cancelar);
        // Buttons are wired only if found in the layout, while the row fields are assigned even
        // when null.
        if (view_confirmar != null) {
            view_confirmar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConfirmarSolicitacaoActivity_.this.confirmar();
                }
            });
        }
        if (view_cancelar != null) {
            view_cancelar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConfirmarSolicitacaoActivity_.this.cancelar();
                }
            });
        }
        // Called last, so init sees the bound views and the injected request.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras or the key, confirmarSolicitacao keeps its current value, which is null
        // on a fresh instance.
        if (extras_ != null) {
            if (extras_.containsKey(CONFIRMAR_SOLICITACAO_EXTRA)) {
                this.confirmarSolicitacao = ((ConfirmarSolicitacao) extras_.getSerializable(CONFIRMAR_SOLICITACAO_EXTRA));
            }
        }
    }

    @Override
    protected void onSolicitacaoCriada(final CriaSolicitacaoResponse response) {
        // Runs the base method on the main thread, so callers on the background thread can touch
        // views.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConfirmarSolicitacaoActivity_.super.onSolicitacaoCriada(response);
            }
        }, 0L);
    }

    @Override
    protected void showDialogTryAgain(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConfirmarSolicitacaoActivity_.super.showDialogTryAgain(message);
            }
        }, 0L);
    }

    @Override
    protected void showProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConfirmarSolicitacaoActivity_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    protected void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConfirmarSolicitacaoActivity_.super.hideProgress();
            }
        }, 0L);
    }

    @Override
    protected void criarSolicitacao() {
        // Runs the base network call on a background executor. Checked failures are handled inside
        // it, and anything else thrown goes to the thread's default uncaught handler instead of
        // vanishing in the pool.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ConfirmarSolicitacaoActivity_.super.criarSolicitacao();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConfirmarSolicitacaoActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for building the intent.
            super(fragment.getActivity(), ConfirmarSolicitacaoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment, the result goes to the fragment's onActivityResult. With an
            // Activity context it goes to that activity; otherwise the screen starts with no
            // result.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stored as a Serializable extra and read back with getSerializable in injectExtras_.
         */
        public ConfirmarSolicitacaoActivity_.IntentBuilder_ confirmarSolicitacao(ConfirmarSolicitacao confirmarSolicitacao) {
            return super.extra(CONFIRMAR_SOLICITACAO_EXTRA, confirmarSolicitacao);
        }
    }
}
