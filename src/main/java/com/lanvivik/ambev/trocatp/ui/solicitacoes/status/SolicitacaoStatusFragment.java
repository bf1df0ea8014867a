/*
 * Shows a paged list of requests with their status and lets the user resend any request whose
 * status is ERRO. init wires the RecyclerView, adapter, endless scroll listener and
 * swipe-to-refresh, then asks for page 1. getSolicitacoes calls the service off the main thread
 * and hands the list, or null on failure, to listarSolicitacoes on the main thread, which merges
 * rows and hides the spinners. mCurrentPage is shared by the scroll listener, refresh and
 * listarSolicitacoes so that a page answered after a refresh can be dropped. A successful resend
 * reloads the list from page 1.
 */
package com.lanvivik.ambev.trocatp.ui.solicitacoes.status;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lanvivik.ambev.trocatp.R;
import com.lanvivik.ambev.trocatp.bean.solicitacao.Solicitacao;
import com.lanvivik.ambev.trocatp.bean.solicitacao.StatusSolicitacao;
import com.lanvivik.ambev.trocatp.integration.exception.DataException;
import com.lanvivik.ambev.trocatp.integration.exception.ServerException;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.TrocaTPService;
import com.lanvivik.ambev.trocatp.toolbox.DialogBuilder;
import com.lanvivik.ambev.trocatp.ui.solicitacoes.EndlessRecyclerViewScrollListener;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EFragment(R.layout.fragment_solicitacao_status)
public class SolicitacaoStatusFragment extends Fragment implements SolicitacoesStatusAdapter.OnSolicitacaoClickListener {

    @ViewById
    ProgressBar progressBar;
    @ViewById
    RecyclerView scrollableView;
    @ViewById
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById
    LinearLayout emptyView;

    @Bean
    TrocaTPService mService;

    /**
     * Highest page asked for since the last refresh. A refresh resets it to 1 and onLoadMore
     * raises it.
     */
    private int mCurrentPage = 1;

    private SolicitacoesStatusAdapter mAdapter;

    /**
     * Holds the dialog from the latest showProgress call, so hideProgress dismisses that one.
     */
    private ProgressDialog progressDialog;

    @AfterViews
    protected void init() {

        // The same layout manager is handed to the scroll listener below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        scrollableView.setLayoutManager(layoutManager);

        mAdapter = new SolicitacoesStatusAdapter(getContext());
        mAdapter.setOnSolicitacaoClickListener(this);
        scrollableView.setAdapter(mAdapter);

        scrollableView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                showPaginationProgress(true);
                getSolicitacoes(page);
                mCurrentPage = page;
            }
        });

        // init runs again each time a new view is created, while this field outlives the view, so
        // the paging state is reset here before page 1 is fetched.
        mCurrentPage = 1;
        showPaginationProgress(true);
        getSolicitacoes(mCurrentPage);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe starts over from page 1. The spinner is stopped in listarSolicitacoes
                // once that page answers or fails.
                refreshStatusList();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
    }

    /**
     * A null result keeps the current rows, and so does a page later than the current one, asked
     * for before the last refresh; page 1 replaces them. In every case it still updates the empty
     * view and hides both the pagination bar and the swipe spinner.
     */
    @UiThread
    protected void listarSolicitacoes(List<Solicitacao> solicitacoes, int page) {
        // Example: pages 1 to 3 are loaded, then the user pulls to refresh, so mCurrentPage is 1.
        // A late reply for page 3 fails 3 <= 1 and is dropped.
        if (solicitacoes != null && page <= mCurrentPage) {
            if (page == 1)
                mAdapter.clearSolicitacoes();
            mAdapter.addSolicitacoes(solicitacoes);
            // addSolicitacoes does not notify, so the RecyclerView is told here, after the append.
            mAdapter.notifyDataSetChanged();
        }
        updateEmptyView();
        showPaginationProgress(false);
        stopRefreshing();
    }

    @Override
    public void onSolicitacaoClick(final Solicitacao solicitacao, final int position) {
        // Only ERRO rows react here. Clicks on other rows do nothing in the fragment, though the
        // adapter toggles comments on REPROVADA rows. The question is the prompt text followed by
        // the request code and "?".
        if (solicitacao.getStatusSolicitacao() == StatusSolicitacao.ERRO) {
            DialogBuilder.buildDialogOptions(getContext(), getString(R.string.reenviar_solicitacao) + solicitacao.getCodigo() + "?",
                    getString(R.string.sim), getString(R.string.nao), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The modal progress dialog goes up before the background resend
                            // starts. It is dismissed in onSolicitacaoReenviada or in the resend's
                            // catch blocks.
                            showProgress();
                            reenviarSolicitacao(solicitacao, position);
                        }
                    }).show();

        }
    }

    @UiThread
    protected void onSolicitacaoReenviada(Solicitacao solicitacao, boolean result, int position) {
        // Whatever the service returned, a completed resend closes the dialog and reloads the list
        // from page 1.
        hideProgress();
        refreshStatusList();
    }

    /**
     * Runs off the main thread. DataException and ServerException show their own message, falling
     * back to a generic text when it is empty. Any other exception is reported as a connection
     * error. A failed page keeps the rows loaded before.
     */
    @Background
    protected void getSolicitacoes(int page) {
        try {
            // The service call blocks on this background thread. listarSolicitacoes then posts its
            // work to the main thread.
            listarSolicitacoes(mService.consultarSolicitacoes(page), page);
        } catch (DataException | ServerException e) {
            // Passing null keeps the rows but still stops the pagination bar and swipe spinner
            // before the message is shown.
            listarSolicitacoes(null, page);
            showDialog(StringUtils.isNotEmpty(e.getMessage()) ? e.getMessage() : getString(R.string.erro));

        } catch (Exception e) {
            listarSolicitacoes(null, page);
            showDialog(getString(R.string.connection_error));
        }
    }

    @Background
    protected void reenviarSolicitacao(Solicitacao solicitacao, int position) {
        // A failed resend only shows a message and closes the dialog. The list is not reloaded in
        // that case.
        try {
            onSolicitacaoReenviada(solicitacao, mService.reenviarSolicitacao(solicitacao.getCodigo()), position);
        } catch (DataException | ServerException e) {
            // This exception path falls back to a fixed message instead of the R.string.erro text
            // used when loading.
            showDialog(StringUtils.isNotEmpty(e.getMessage()) ? e.getMessage() : "Falha ao reenviar solicitação.");
            hideProgress();
        } catch (Exception e) {
            showDialog(getString(R.string.connection_error));
            hideProgress();
        }
    }

    /**
     * Used by swipe-to-refresh and after a resend. The adapter is cleared at once, so the list
     * stays empty until page 1 returns.
     */
    private void refreshStatusList() {
        mCurrentPage = 1;
        mAdapter.clearSolicitacoes();
        getSolicitacoes(mCurrentPage);
    }

    private void updateEmptyView() {
        // Reads the adapter's count, which treats a never-filled list as empty.
        if (!mAdapter.emptyList()) {
            hideEmptyView();
        } else {
            showEmptyView();
        }
    }

    @UiThread
    protected void showEmptyView() {
        // The empty view and the list swap visibility, so exactly one of them shows.
        emptyView.setVisibility(View.VISIBLE);
        scrollableView.setVisibility(View.GONE);
    }

    @UiThread
    protected void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
        scrollableView.setVisibility(View.VISIBLE);
    }

    @UiThread
    protected void showDialog(String msg) {
        DialogBuilder.buildDialog(getContext(), msg).show();
    }

    @UiThread
    protected void showPaginationProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @UiThread
    protected void showProgress() {
        progressDialog = DialogBuilder.buildProgressDialog(getContext(), null);
        progressDialog.show();
    }

    @UiThread
    protected void hideProgress() {
        // Does nothing if no resend has shown a dialog yet.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @UiThread
    protected void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
