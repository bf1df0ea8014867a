/*
 * Wraps the new-request screen fragment with view binding, click wiring and thread dispatch. At
 * creation it injects preferences and two service singletons, then registers itself on a private
 * notifier. Once the view exists, the notifier calls back to bind the layout's widgets into the
 * parent's fields, attach click handlers and run the parent's init(). Overridden methods then move
 * parent work to the right thread: network-style listing calls run on BackgroundExecutor, and UI
 * updates are posted to the main thread through UiThreadExecutor. A nested builder creates the
 * fragment with its arguments.
 */
package com.lanvivik.ambev.trocatp.ui.solicitacoes.nova;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvivik.ambev.trocatp.R;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.TrocaTPService_;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.UnidadeService_;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.consultaPedido.ConsultaPedidoResponse;
import com.lanvivik.ambev.trocatp.prefs.UserPrefs_;
import com.lanvivik.ambev.trocatp.view.SolicitacaoView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SolicitacaoNovaFragment_ extends SolicitacaoNovaFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Private notifier that receives this fragment's registration in init_() and fires
     * onViewChanged() from onViewCreated().
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView(); it is null before that call and after onDestroyView(), and
     * internalFindViewById() depends on it.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so registerOnViewChangedListener() inside init_() attaches to
        // this fragment's own notifier rather than whichever is current; the previous one is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_() runs before super.onCreate() so preferences and services are already set when
        // the parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made before the view is created or after it is destroyed return null instead of
        // throwing; onViewChanged() null-checks each result for this reason.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence; the fragment_solicitacao_nova layout is
        // inflated only when the parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_solicitacao_nova, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Every bound widget reference is cleared so the fragment keeps no hold on a destroyed
        // view tree; onViewChanged() binds them again when a new view is created.
        super.onDestroyView();
        contentView_ = null;
        layoutInfos = null;
        layoutEscolheTP = null;
        layoutNoAS = null;
        data = null;
        pedido = null;
        unidade = null;
        origem = null;
        destino = null;
        equipamento = null;
        codigoTransportadora = null;
        transportadora = null;
        fornecimento = null;
        numeroDT = null;
        transportador = null;
        motivo = null;
        confirmar = null;
    }

    /**
     * Injects the dependencies the parent uses: preferences built from the hosting activity and
     * the two service singletons obtained through getInstance_(). It needs getActivity(), which is
     * available during onCreate.
     */
    private void init_(Bundle savedInstanceState) {
        userPrefs = new UserPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mServiceMapper = TrocaTPService_.getInstance_(getActivity());
        mUnidadeMapper = UnidadeService_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged() on this fragment, because init_() registered it on this
        // notifier.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment with arguments, for example builder().build();
     * arguments set on the builder go to setArguments().
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id is looked up in the current content view and cast to the field's widget type; an
        // id absent from the layout leaves its field null.
        layoutInfos = (LinearLayout) hasViews.internalFindViewById(R.id.layoutInfos);
        layoutEscolheTP = (LinearLayout) hasViews.internalFindViewById(R.id.layoutEscolheTP);
        layoutNoAS = (LinearLayout) hasViews.internalFindViewById(R.id.layoutNoAS);
        data = (SolicitacaoView) hasViews.internalFindViewById(R.id.data);
        pedido = (SolicitacaoView) hasViews.internalFindViewById(R.id.pedido);
        unidade = (SolicitacaoView) hasViews.internalFindViewById(R.id.unidade);
        origem = (SolicitacaoView) hasViews.internalFindViewById(R.id.origem);
        destino = (SolicitacaoView) hasViews.internalFindViewById(R.id.destino);
        equipamento = (SolicitacaoView) hasViews.internalFindViewById(R.id.equipamento);
        codigoTransportadora = (SolicitacaoView) hasViews.internalFindViewById(R.id.codigoTransportadora);
        transportadora = (SolicitacaoView) hasViews.internalFindViewById(R.id.transportadora);
        fornecimento = (SolicitacaoView) hasViews.internalFindViewById(R.id.fornecimento);
        numeroDT = (SolicitacaoView) hasViews.internalFindViewById(R.id.numeroDT);
        transportador = (TextView) hasViews.internalFindViewById(R.id.transportador);
        motivo = (TextView) hasViews.internalFindViewById(R.id.motivo);
        confirmar = (Button) hasViews.internalFindViewById(R.id.confirmar);
        // These two views are kept only as locals: they are needed only as click targets for the
        // transport and reason filters.
        View transportadorView = hasViews.internalFindViewById(R.id.transportadorView);
        View motivoView = hasViews.internalFindViewById(R.id.motivoView);
        // A listener is attached only when its view was found, so a layout without one of these
        // ids just loses that action.
        if (data != null) {
            data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SolicitacaoNovaFragment_.this.openDatePicker();
                }
            });
        }
        if (unidade != null) {
            unidade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SolicitacaoNovaFragment_.this.clickUnidade();
                }
            });
        }
        if (pedido != null) {
            pedido.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SolicitacaoNovaFragment_.this.openPedidoFilter();
                }
            });
        }
        if (transportadorView != null) {
            transportadorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SolicitacaoNovaFragment_.this.openTransportFilter();
                }
            });
        }
        if (motivoView != null) {
            motivoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SolicitacaoNovaFragment_.this.openMotivoFilter();
                }
            });
        }
        if (confirmar != null) {
            confirmar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SolicitacaoNovaFragment_.this.confirmar();
                }
            });
        }
        // init() runs last so all widget fields and click handlers are ready when the parent's
        // setup code uses them.
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent sees every result first; request code 1 is then sent on to
        // onSendedSolicitacao() with the result code and intent, and other codes get no further
        // handling.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                onSendedSolicitacao(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    protected void openUnidadeFilter() {
        // The parent's body is handed to the main thread through UiThreadExecutor, so it may run
        // after this method returns. This lets background tasks such as listarUnidades() call it
        // safely.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SolicitacaoNovaFragment_.super.openUnidadeFilter();
            }
        }, 0);
    }

    @Override
    protected void onListUnidades() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SolicitacaoNovaFragment_.super.onListUnidades();
            }
        }, 0);
    }

    @Override
    void showUnidade() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SolicitacaoNovaFragment_.super.showUnidade();
            }
        }, 0);
    }

    @Override
    void hideUnidade() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SolicitacaoNovaFragment_.super.hideUnidade();
            }
        }, 0);
    }

    @Override
    protected void onListPedidos() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SolicitacaoNovaFragment_.super.onListPedidos();
            }
        }, 0);
    }

    /**
     * Parameters are final because the posted Runnable captures them; the values at call time are
     * used when it runs later.
     */
    @Override
    void setarVisibilidade(final View view, final boolean visibilidade) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SolicitacaoNovaFragment_.super.setarVisibilidade(view, visibilidade);
            }
        }, 0);
    }

    @Override
    void setarVisibilidedeInformacoes(final boolean visibilidade) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SolicitacaoNovaFragment_.super.setarVisibilidedeInformacoes(visibilidade);
            }
        }, 0);
    }

    /**
     * The response object is captured as is and given to the parent's onInfoPedido() on the main
     * thread.
     */
    @Override
    protected void onInfoPedido(final ConsultaPedidoResponse pedidoResponse) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SolicitacaoNovaFragment_.super.onInfoPedido(pedidoResponse);
            }
        }, 0);
    }

    @Override
    protected void clear() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SolicitacaoNovaFragment_.super.clear();
            }
        }, 0);
    }

    @Override
    protected void showUnkownTransporterDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SolicitacaoNovaFragment_.super.showUnkownTransporterDialog();
            }
        }, 0);
    }

    @Override
    protected void showDirectUnkownTransporterDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SolicitacaoNovaFragment_.super.showDirectUnkownTransporterDialog();
            }
        }, 0);
    }

    @Override
    protected void showAvisoDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SolicitacaoNovaFragment_.super.showAvisoDialog();
            }
        }, 0);
    }

    /**
     * The message string is captured and shown by the parent's showDialog() on the main thread.
     */
    @Override
    protected void showDialog(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SolicitacaoNovaFragment_.super.showDialog(message);
            }
        }, 0);
    }

    /**
     * Same main-thread dispatch as showDialog(), sending the message to the parent's invalid-date
     * dialog.
     */
    @Override
    protected void showDialogInvalidDate(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SolicitacaoNovaFragment_.super.showDialogInvalidDate(message);
            }
        }, 0);
    }

    /**
     * Progress show and hide calls are both posted, so calling them from a background task is
     * allowed; they run in the order the executor processes them.
     */
    @Override
    protected void showProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SolicitacaoNovaFragment_.super.showProgress();
            }
        }, 0);
    }

    @Override
    protected void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SolicitacaoNovaFragment_.super.hideProgress();
            }
        }, 0);
    }

    @Override
    protected void listarUnidades() {
        // The parent's listing runs on BackgroundExecutor with no delay. Sharing the serial
        // "LISTAR_UNIDADES_TASK" means repeated calls run one after another, not at the same time.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("LISTAR_UNIDADES_TASK", 0, "LISTAR_UNIDADES_TASK") {
            @Override
            public void execute() {
                try {
                    SolicitacaoNovaFragment_.super.listarUnidades();
                } catch (Throwable exception) {
                    // Any failure, including errors, goes to the thread's default
                    // uncaught-exception handler, so it is reported the same way as a crash on
                    // that thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }

    @Override
    protected void listarPedidos(final String date, final String unidade) {
        // Date and unit are captured for the background call; pedido listings are run one at a
        // time under their own serial, apart from the other two tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("LISTAR_PEDIDOS_TASK", 0, "LISTAR_PEDIDOS_TASK") {
            @Override
            public void execute() {
                try {
                    SolicitacaoNovaFragment_.super.listarPedidos(date, unidade);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }

    @Override
    protected void obterInfoPedido(final String codigo, final String date, final String unidade) {
        // Looks up one pedido by code, date and unit off the main thread; results are expected to
        // reach the UI through the posted onInfoPedido().
        BackgroundExecutor.execute(new BackgroundExecutor.Task("LISTAR_INFO_PEDIDO_TASK", 0, "LISTAR_INFO_PEDIDO_TASK") {
            @Override
            public void execute() {
                try {
                    SolicitacaoNovaFragment_.super.obterInfoPedido(codigo, date, unidade);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }

    /**
     * Builder typed to the parent class; build() still creates this subclass, so binding,
     * injection and thread dispatch always apply.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SolicitacaoNovaFragment> {
        @Override
        public SolicitacaoNovaFragment build() {
            SolicitacaoNovaFragment_ fragment_ = new SolicitacaoNovaFragment_();
            // args is the builder's accumulated Bundle, given to the fragment before it is
            // returned so the parent can read it through getArguments().
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
