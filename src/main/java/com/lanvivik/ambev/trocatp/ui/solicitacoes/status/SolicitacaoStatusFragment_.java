/*
 * Subclass that puts the base fragment's annotations into effect. It looks up the service, binds
 * the four views by id once the view exists and then calls init, and drops them when the view is
 * destroyed. Every @UiThread method is reposted to the main thread through UiThreadExecutor, and
 * every @Background method runs on BackgroundExecutor. Calls from the base class reach these
 * overrides by virtual dispatch. For example, init's call to getSolicitacoes returns at once, and
 * the later call to listarSolicitacoes from the worker is posted back to the main thread.
 * builder() produces instances of this subclass.
 */
package com.lanvivik.ambev.trocatp.ui.solicitacoes.status;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lanvivik.ambev.trocatp.R;
import com.lanvivik.ambev.trocatp.bean.solicitacao.Solicitacao;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.TrocaTPService_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SolicitacaoStatusFragment_
    extends SolicitacaoStatusFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned from onCreateView. It is null before the view exists and after
     * onDestroyView, and every id lookup goes through it.
     */
    private View contentView_;
    /**
     * Per-instance notifier that this fragment registers itself with during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current. The swap therefore
        // makes init_ register on this instance's notifier, and restoring the previous one
        // afterwards leaves the outer notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SolicitacaoStatusFragment_.FragmentBuilder_ builder() {
        return new SolicitacaoStatusFragment_.FragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When super supplies no view, the fragment's own layout is inflated. It is not attached
        // to the container, because the framework adds it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_solicitacao_status, container, false);
        }
        return contentView_;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before the view exists or after it is destroyed, every lookup yields null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        // Drops references to the destroyed hierarchy. onViewChanged binds the fields again for
        // the next view.
        super.onDestroyView();
        contentView_ = null;
        scrollableView = null;
        progressBar = null;
        swipeRefreshLayout = null;
        emptyView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // The listener must be registered before onViewCreated fires the notifier, or
        // onViewChanged, and so init, would never run.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mService = TrocaTPService_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment, which registered itself in init_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All four fields are bound before init runs, so init can use them. init runs once per
        // created view.
        scrollableView = ((RecyclerView) hasViews.internalFindViewById(R.id.scrollableView));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout));
        emptyView = ((LinearLayout) hasViews.internalFindViewById(R.id.emptyView));
        init();
    }

    @Override
    protected void listarSolicitacoes(final List<Solicitacao> solicitacoes, final int page) {
        // Each @UiThread override passes the super call to UiThreadExecutor with zero delay and
        // returns right away, so the body runs on the main thread even when called from a
        // background task.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SolicitacaoStatusFragment_.super.listarSolicitacoes(solicitacoes, page);
            }

        }
        , 0);
    }

    /**
     * The parameters are final so the Runnable can capture them.
     */
    @Override
    protected void onSolicitacaoReenviada(final Solicitacao solicitacao, final boolean status, final int position) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SolicitacaoStatusFragment_.super.onSolicitacaoReenviada(solicitacao, status, position);
            }

        }
        , 0);
    }

    @Override
    protected void showEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SolicitacaoStatusFragment_.super.showEmptyView();
            }

        }
        , 0);
    }

    @Override
    protected void hideEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SolicitacaoStatusFragment_.super.hideEmptyView();
            }

        }
        , 0);
    }

    @Override
    protected void showDialog(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SolicitacaoStatusFragment_.super.showDialog(msg);
            }

        }
        , 0);
    }

    @Override
    protected void showPaginationProgress(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SolicitacaoStatusFragment_.super.showPaginationProgress(show);
            }

        }
        , 0);
    }

    @Override
    protected void showProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SolicitacaoStatusFragment_.super.showProgress();
            }

        }
        , 0);
    }

    @Override
    protected void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SolicitacaoStatusFragment_.super.hideProgress();
            }

        }
        , 0);
    }

    @Override
    protected void stopRefreshing() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SolicitacaoStatusFragment_.super.stopRefreshing();
            }

        }
        , 0);
    }

    @Override
    protected void getSolicitacoes(final int page) {
        // The super call runs on a BackgroundExecutor thread. The base method catches Exception
        // itself, so what reaches this catch is mainly an Error, which goes to the default
        // uncaught-exception handler instead of stopping silently inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SolicitacaoStatusFragment_.super.getSolicitacoes(page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void reenviarSolicitacao(final Solicitacao solicitacao, final int position) {
        // Same background routing as getSolicitacoes, for the resend call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SolicitacaoStatusFragment_.super.reenviarSolicitacao(solicitacao, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds this subclass rather than the base class, so the view binding and threading above
     * take effect.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<SolicitacaoStatusFragment_.FragmentBuilder_, SolicitacaoStatusFragment>
    {


        @Override
        public SolicitacaoStatusFragment build() {
            SolicitacaoStatusFragment_ fragment_ = new SolicitacaoStatusFragment_();
            // Whatever arguments were put into the builder become the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
