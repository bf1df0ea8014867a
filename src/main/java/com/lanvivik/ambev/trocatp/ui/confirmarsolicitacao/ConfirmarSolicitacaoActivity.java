/*
 * Shows a pending exchange request for review and, on confirmation, sends it to the service. init
 * fills thirteen SolicitacaoView rows from the ConfirmarSolicitacao extra. confirmar opens a
 * progress dialog and starts criarSolicitacao off the main thread, which ends in either the
 * success dialog or the try-again dialog, both shown on the main thread. Success finishes with
 * RESULT_CONFIRM and cancelar with RESULT_CANCEL. The threading named by the annotations is
 * carried out by ConfirmarSolicitacaoActivity_.
 */
package com.lanvivik.ambev.trocatp.ui.confirmarsolicitacao;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;

import com.lanvivik.ambev.trocatp.R;
import com.lanvivik.ambev.trocatp.bean.confirmarsolicitacao.ConfirmarSolicitacao;
import com.lanvivik.ambev.trocatp.integration.exception.ConnectionException;
import com.lanvivik.ambev.trocatp.integration.exception.DataException;
import com.lanvivik.ambev.trocatp.integration.exception.ServerException;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.TrocaTPService;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.criaSolicitacaoTroca.CriaSolicitacaoResponse;
import com.lanvivik.ambev.trocatp.toolbox.DialogBuilder;
import com.lanvivik.ambev.trocatp.view.SolicitacaoView;

import java.text.NumberFormat;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

/**
 * Shows the request built by the new-request form and creates it on confirmation.
 */
@EActivity(R.layout.activity_confirmar_solicitacao)
public class ConfirmarSolicitacaoActivity extends AppCompatActivity {

    /**
     * Alias of RESULT_OK, so a caller's onActivityResult can compare against either; RESULT_CANCEL
     * likewise equals RESULT_CANCELED.
     */
    public static final int RESULT_CONFIRM = RESULT_OK;

    public static final int RESULT_CANCEL = RESULT_CANCELED;

    @Extra
    ConfirmarSolicitacao confirmarSolicitacao;

    @Bean
    TrocaTPService mService;

    @ViewById
    SolicitacaoView data;

    @ViewById
    SolicitacaoView pedido;

    @ViewById
    SolicitacaoView origem;

    @ViewById
    SolicitacaoView destino;

    @ViewById
    SolicitacaoView equipamento;

    @ViewById
    SolicitacaoView fornecimento;

    @ViewById
    SolicitacaoView numeroDT;

    @ViewById
    SolicitacaoView transportadora;

    @ViewById
    SolicitacaoView transportadorNovo;

    @ViewById
    SolicitacaoView valorAtual;

    @ViewById
    SolicitacaoView valorNovo;

    @ViewById
    SolicitacaoView valorDiferenca;

    @ViewById
    SolicitacaoView motivo;

    /**
     * Brazilian-real currency format, with a dot for thousands and a comma for decimals, used for
     * the three amount rows.
     */
    private NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

    private String hifen = " - ";

    private ProgressDialog mProgressDialog;

    /**
     * Runs once the views are bound. confirmarSolicitacao, its transportador and its motivo are
     * all dereferenced, so each must be non-null here.
     */
    @AfterViews
    void init() {
        data.setContent(confirmarSolicitacao.getData());
        pedido.setContent(confirmarSolicitacao.getPedido());
        origem.setContent(confirmarSolicitacao.getOrigem());
        destino.setContent(confirmarSolicitacao.getDestino());
        equipamento.setContent(confirmarSolicitacao.getEquipamento());
        fornecimento.setContent(confirmarSolicitacao.getFornecimento());
        numeroDT.setContent(confirmarSolicitacao.getNumero());
        transportadora.setContent(confirmarSolicitacao.getTransportadora());
        // The new carrier is shown as its code, the separator and its name, for example "123 -
        // name".
        transportadorNovo.setContent(confirmarSolicitacao.getCodigoTransportadora() + hifen
                + confirmarSolicitacao.getTransportador().getTransportador());
        valorAtual.setContent(format.format(confirmarSolicitacao.getValorAtual()));
        valorNovo.setContent(format.format(confirmarSolicitacao.getValorFutura()));
        valorDiferenca.setContent(format.format(confirmarSolicitacao.getValorDiferenca()));
        motivo.setContent(confirmarSolicitacao.getMotivo().getMotivo());
    }

    /**
     * Also called by the try-again button, so every retry shows a fresh progress dialog before
     * resending.
     */
    @Click(R.id.confirmar)
    protected void confirmar() {
        showProgress();
        criarSolicitacao();
    }

    @Click(R.id.cancelar)
    protected void cancelar() {
        // Returns to the caller without sending anything.
        setResult(RESULT_CANCEL);
        finish();
    }

    @Background
    protected void criarSolicitacao() {
        // Only the three checked service exceptions are handled. An empty or null message from the
        // server falls back to the generic server_error text.
        try {
            onSolicitacaoCriada(mService.criarSolicitacao(confirmarSolicitacao));
        } catch (DataException | ServerException e) {
            showDialogTryAgain(StringUtils.isNotEmpty(e.getMessage()) ? e.getMessage() : getString(R.string.server_error));
        } catch (ConnectionException e) {
            showDialogTryAgain(getString(R.string.connection_error));
        }
    }

    /**
     * Shows the status and code of the created request; Ok closes the screen with RESULT_CONFIRM.
     */
    @UiThread
    protected void onSolicitacaoCriada(CriaSolicitacaoResponse response) {
        // The progress dialog is closed first, so only the result dialog remains.
        hideProgress();
        DialogBuilder.buildDialog(this, response.getStatusSolicitacao().getNome() + "\n"
                + getString(R.string.solicitacao_codigo) + response.getCodigo(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                setResult(RESULT_CONFIRM);
                finish();
            }
        }).show();
    }

    /**
     * A server or connection error: the message, with a button that sends the request again.
     */
    @UiThread
    protected void showDialogTryAgain(String message) {
        // Closes the progress dialog first, since a retry through confirmar opens a new one.
        hideProgress();
        DialogBuilder.buildDialogTryAgain(this, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                confirmar();
            }
        }, null).show();
    }

    @UiThread
    protected void showProgress() {
        // Each call overwrites the reference, so hideProgress can close only the most recent
        // dialog.
        mProgressDialog = DialogBuilder.buildProgressDialog(this, null);
        mProgressDialog.show();
    }

    @UiThread
    protected void hideProgress() {
        // The field is null until showProgress has run.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
