/*
 * Builds a transport-swap request from a chain of user picks. Choosing a date loads orders for
 * that date in the background. For users whose stored type matches TipoUsuario.AS, the orders are
 * filtered by a chosen unit. Picking an order fetches its details, which fill the info fields and
 * supply the transporter and reason lists. Confirm then packs everything into a
 * ConfirmarSolicitacao for the confirmation screen. Lists are held as TreeMaps keyed by display
 * label, and picks are kept as map entries taken by dialog index. AndroidAnnotations runs the
 * @Background loaders off the UI thread and posts the @UiThread methods back to it.
 */
package com.lanvivik.ambev.trocatp.ui.solicitacoes.nova;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvivik.ambev.trocatp.R;
import com.lanvivik.ambev.trocatp.bean.confirmarsolicitacao.ConfirmarSolicitacao;
import com.lanvivik.ambev.trocatp.bean.pedido.Motivo;
import com.lanvivik.ambev.trocatp.bean.pedido.Pedido;
import com.lanvivik.ambev.trocatp.bean.solicitacao.TipoUsuario;
import com.lanvivik.ambev.trocatp.bean.solicitacao.TrocaTP;
import com.lanvivik.ambev.trocatp.bean.unidade.Unidade;
import com.lanvivik.ambev.trocatp.common.Constants;
import com.lanvivik.ambev.trocatp.integration.exception.DataException;
import com.lanvivik.ambev.trocatp.integration.exception.ServerException;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.TrocaTPService;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.UnidadeService;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.consultaPedido.ConsultaPedidoResponse;
import com.lanvivik.ambev.trocatp.prefs.UserPrefs_;
import com.lanvivik.ambev.trocatp.toolbox.DialogBuilder;
import com.lanvivik.ambev.trocatp.ui.confirmarsolicitacao.ConfirmarSolicitacaoActivity;
import com.lanvivik.ambev.trocatp.ui.confirmarsolicitacao.ConfirmarSolicitacaoActivity_;
import com.lanvivik.ambev.trocatp.view.SolicitacaoView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.androidannotations.api.BackgroundExecutor;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

@EFragment(R.layout.fragment_solicitacao_nova)
public class SolicitacaoNovaFragment extends Fragment implements DatePickerFragment.OnDateSetListener {

    private static final String TAG = SolicitacaoNovaFragment.class.getSimpleName();

    /**
     * Request code used to start the confirmation activity; onSendedSolicitacao receives the
     * result under the same code.
     */
    private static final int RC_SEND_SOLICITACAO = 1;

    @Bean
    TrocaTPService mServiceMapper;

    @Bean
    UnidadeService mUnidadeMapper;

    @Pref
    UserPrefs_ userPrefs;

    /**
     * Holds the most recently built progress dialog; hideProgress dismisses only this instance,
     * and showProgress replaces it on every call.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Each task name is used as both the background id, so cancelTask can cancel it, and its
     * serial key, so calls with the same name run one after another instead of in parallel.
     */
    private static final String LISTAR_PEDIDOS_TASK = "LISTAR_PEDIDOS_TASK";
    private static final String LISTAR_INFO_PEDIDO_TASK = "LISTAR_INFO_PEDIDO_TASK";
    private static final String LISTAR_UNIDADES_TASK = "LISTAR_UNIDADES_TASK";

    /**
     * Formats transporter and order values as Brazilian real amounts for the dialog rows and the
     * transporter label.
     */
    private NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

    /**
     * Sorted view of mTransportadoras; its iteration order fixes both the dialog row order and the
     * entry picked by index.
     */
    private Map<String, TrocaTP> mTransportSort;
    private HashMap<String, TrocaTP> mTransportadoras;

    /**
     * Reasons from the last order details, keyed by reason text, so duplicate texts keep only the
     * last one.
     */
    private HashMap<String, Motivo> mMotivos;
    private Map<String, Motivo> mMotivosSort;

    @ViewById
    SolicitacaoView data;

    @ViewById
    SolicitacaoView unidade;

    @ViewById
    SolicitacaoView pedido;

    @ViewById
    SolicitacaoView origem;

    @ViewById
    SolicitacaoView destino;

    @ViewById
    SolicitacaoView equipamento;

    @ViewById
    SolicitacaoView codigoTransportadora;

    @ViewById
    SolicitacaoView transportadora;

    @ViewById
    SolicitacaoView fornecimento;

    @ViewById
    SolicitacaoView numeroDT;

    @ViewById
    TextView motivo;

    @ViewById
    TextView transportador;

    @ViewById
    LinearLayout layoutNoAS;

    @ViewById
    LinearLayout layoutInfos;

    @ViewById
    LinearLayout layoutEscolheTP;

    @ViewById
    Button confirmar;

    /**
     * Details of the currently chosen order; confirmar reads its value and transporter name, so it
     * must be set before confirming.
     */
    private ConsultaPedidoResponse pedidoReponse;

    /**
     * Date string as delivered by the date picker; it is compared with the next pick to decide
     * whether the form must be cleared.
     */
    private String mSelectedDate;
    private HashMap<String, Pedido> mPedidos;
    private Map<String, Pedido> mPedidosSort;

    /**
     * Each selection is one entry copied from the matching sorted map at the index the user
     * tapped.
     */
    private Map.Entry<String, Pedido> mPedidoSelected;
    private Map.Entry<String, Unidade> mUnidadeSelected;
    private Map.Entry<String, TrocaTP> mTransportSelected;
    private Map.Entry<String, Motivo> mMotivoSelected;

    private HashMap<String, Unidade> mUnidades;
    private Map<String, Unidade> mUnidadeSort;

    /**
     * Passed as the unit argument for users whose type does not match TipoUsuario.AS, meaning no
     * unit filter.
     */
    private String semUnidade = StringUtils.EMPTY;
    /**
     * Separator used both in the transporter map keys and in the displayed labels.
     */
    private String hifen = " - ";

    /**
     * Until a date and an order lead to loaded details, the order field and the info, transporter
     * and confirm sections stay hidden.
     */
    @AfterViews
    void init() {
        pedido.setVisibility(View.GONE);
        setarVisibilidedeInformacoes(false);
    }

    @Click(R.id.layoutData)
    protected void openDatePicker() {
        DatePickerFragment dialog = new DatePickerFragment();
        dialog.setOnDateSetListener(this);
        dialog.show(getFragmentManager(), "datepicker");
    }

    /**
     * Called by DatePickerFragment with the chosen date; it resets stale picks and starts the
     * order listing.
     */
    @Override
    public void onDateSet(String date) {
        // The form is cleared only when a previous date exists and differs; the first pick, or
        // picking the same date again, keeps the current selections.
        if (StringUtils.isNotEmpty(mSelectedDate)) {
            if (!mSelectedDate.equals(date)) {
                clear();
            }
        }
        mSelectedDate = date;
        data.setContent(date);
        // Any order listing still pending for an earlier date is cancelled, so a slow old result
        // cannot open its dialog after the new one.
        cancelTask(LISTAR_PEDIDOS_TASK);
        // With no stored user type nothing is loaded; this also keeps checkTipoUsuario from
        // reading a null value.
        if (userPrefs.tipoUsuario().get() != null) {
            if (!checkTipoUsuario()) {
                showProgress();
                listarPedidos(date, semUnidade);
            } else {
                showUnidade();
                // Users whose type matches TipoUsuario.AS need a unit, so orders are reloaded only
                // when a unit label is already shown; otherwise they must tap the unit field
                // first.
                if (!unidade.getContent().isEmpty()) {
                    setarVisibilidade(pedido, false);
                    showProgress();
                    listarPedidos(date, mUnidadeSelected.getValue().getCodigoUnidade());
                }
            }
        }
    }

    /**
     * Hides the order field because a new unit invalidates the current order list, then fetches
     * units and opens the picker when they arrive.
     */
    @Click(R.id.layoutUnidade)
    protected void clickUnidade() {
        setarVisibilidade(pedido, false);
        cancelTask(LISTAR_UNIDADES_TASK);
        showProgress();
        listarUnidades();
    }

    /**
     * Hides the progress dialog and cancels every task with this id; the true flag also interrupts
     * one already running.
     */
    private void cancelTask(String taskID) {
        hideProgress();
        BackgroundExecutor.cancelAll(taskID, true);
    }

    /**
     * Shows the unit picker with names in alphabetical order and preselects the current unit when
     * it is still in the list, else nothing (-1).
     */
    @UiThread
    protected void openUnidadeFilter() {
        if (MapUtils.isNotEmpty(mUnidadeSort)) {
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.select_dialog_singlechoice, new ArrayList<>(mUnidadeSort.keySet()));
            int selectedPosition = -1;
            if (mUnidadeSelected != null) {
                if (mUnidadeSort.containsKey(mUnidadeSelected.getKey())) {
                    selectedPosition = new ArrayList<>(mUnidadeSort.keySet()).indexOf(mUnidadeSelected.getKey());
                }
            }
            DialogBuilder.buildDialogList(getContext(), getString(R.string.selecione_unidade), arrayAdapter, selectedPosition, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            showProgress();
                            // Indexing the entry set works because a TreeMap's key set and entry
                            // set iterate in the same order, so row i of the adapter is entry i.
                            mUnidadeSelected = new ArrayList<>(mUnidadeSort.entrySet()).get(i);
                            unidade.setVisibility(View.VISIBLE);
                            unidade.setContent(mUnidadeSelected.getValue().getNomeUnidade());
                            // Picking a unit immediately reloads the orders for the current date
                            // and that unit, and hides details from the previous order.
                            listarPedidos(mSelectedDate, mUnidadeSelected.getValue().getCodigoUnidade());
                            setarVisibilidedeInformacoes(false);

                        }
                    }
            ).show();
        } else {
            // With no units loaded, a message asks the user to pick a unit first, and the field is
            // made clickable again.
            showDialog(getString(R.string.selecione_unidade_antes));
            unidade.setClickable(true);
        }
    }

    /**
     * Runs off the UI thread; it fills the shared unit maps and then hands off to onListUnidades
     * on the UI thread.
     */
    @Background(id = LISTAR_UNIDADES_TASK, serial = LISTAR_UNIDADES_TASK)
    protected void listarUnidades() {
        try {
            List<Unidade> unidades = mUnidadeMapper.listarUnidade(Constants.TOKEN);
            mUnidades = new HashMap<>();
            for (Unidade unidade : unidades) {
                // Units without a code are dropped. Since units are keyed by name, two units with
                // the same name collapse into the last one.
                if (StringUtils.isNotEmpty(unidade.getCodigoUnidade())) {
                    mUnidades.put(unidade.getNomeUnidade(), unidade);
                }
            }
            mUnidadeSort = new TreeMap<>(mUnidades);
            onListUnidades();
        } catch (DataException | ServerException e) {
            showDialogInvalidDate(StringUtils.isNotEmpty(e.getMessage()) ? e.getMessage() : getString(R.string.erro_listar_unidades));
            Log.d(TAG, "Erro listar unidades: " + e.getMessage());
        }catch (Exception e1){
            showDialogInvalidDate(getString(R.string.connection_error));
        }
    }

    @UiThread
    protected void onListUnidades() {
        hideProgress();
        openUnidadeFilter();
    }

    /**
     * Posted to the UI thread because onDateSet may be reached from the picker callback; it only
     * reveals the unit field.
     */
    @UiThread
    void showUnidade() {
        unidade.setVisibility(View.VISIBLE);
    }

    @UiThread
    void hideUnidade() {
        unidade.setVisibility(View.GONE);
    }

    /**
     * Opens the order picker sorted by order number. Selecting one cancels any pending detail
     * request, clears the transporter and reason labels, and requests the details with the unit
     * code, or with no unit for users whose type does not match TipoUsuario.AS.
     */
    @Click(R.id.layoutPedido)
    protected void openPedidoFilter() {
        if (MapUtils.isNotEmpty(mPedidosSort)) {
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.select_dialog_singlechoice, new ArrayList<>(mPedidosSort.keySet()));
            int selectedPosition = -1;
            if (mPedidoSelected != null) {
                if (mPedidosSort.containsKey(mPedidoSelected.getKey())) {
                    // The preselected row is the position of the previous pick's key in the
                    // current sorted keys. For keys [100, 205, 310] with 205 chosen, the result is
                    // 1.
                    selectedPosition = new ArrayList<>(mPedidosSort.keySet()).indexOf(mPedidoSelected.getKey());
                }
            }
            DialogBuilder.buildDialogList(getContext(), getString(R.string.selecione_pedido), arrayAdapter, selectedPosition, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            mPedidoSelected = new ArrayList<>(mPedidosSort.entrySet()).get(i);
                            pedido.setVisibility(View.VISIBLE);
                            pedido.setContent(mPedidoSelected.getKey());
                            cancelTask(LISTAR_INFO_PEDIDO_TASK);
                            showProgress();
                            if (!checkTipoUsuario()) {
                                defaultText(transportador, motivo);
                                obterInfoPedido(mPedidoSelected.getValue().getPedido(), mSelectedDate, semUnidade);
                            } else {
                                defaultText(transportador, motivo);
                                obterInfoPedido(mPedidoSelected.getValue().getPedido(), mSelectedDate, mUnidadeSelected.getValue().getCodigoUnidade());
                            }
                        }
                    }
            ).show();
        } else {
            showDialog(getString(R.string.selecione_pedido_antes));
        }
    }

    /**
     * Fetches the orders for a date and unit off the UI thread, keeping only orders with a number
     * and keying them by that number, so duplicates collapse.
     */
    @Background(id = LISTAR_PEDIDOS_TASK, serial = LISTAR_PEDIDOS_TASK)
    protected void listarPedidos(String date, String unidade) {
        try {
            List<Pedido> pedidos = mServiceMapper.listarPedidos(date, unidade);
            mPedidos = new HashMap<>();
            for (Pedido pedido : pedidos) {
                if (StringUtils.isNotEmpty(pedido.getPedido())) {
                    mPedidos.put(pedido.getPedido(), pedido);
                }
            }
            mPedidosSort = new TreeMap<>(mPedidos);
            onListPedidos();
        } catch (DataException | ServerException e) {
            showDialog(StringUtils.isNotEmpty(e.getMessage()) ? e.getMessage() : getString(R.string.erro_listar_pedido));
            setarVisibilidade(pedido, false);
            setarVisibilidedeInformacoes(false);
            Log.d(TAG, "Erro data sem valor: " + e.getMessage());
        }catch (Exception e1){
            showDialog(getString(R.string.connection_error));
        }
    }

    /**
     * Runs on the UI thread after a successful listing; it shows the order field and opens the
     * picker straight away.
     */
    @UiThread
    protected void onListPedidos() {
        hideProgress();
        setarVisibilidade(pedido, true);
        openPedidoFilter();
    }

    /**
     * Fetches the details of one order for the chosen date and unit. On success onInfoPedido fills
     * the form; on failure the info sections are hidden.
     */
    @Background(id = LISTAR_INFO_PEDIDO_TASK, serial = LISTAR_INFO_PEDIDO_TASK)
    protected void obterInfoPedido(String codigo, String date, String unidade) {
        try {
            ConsultaPedidoResponse pedidoResponse = mServiceMapper.consultarPedidos(codigo, date, unidade);
            onInfoPedido(pedidoResponse);
        } catch (DataException | ServerException e) {
            showDialog(StringUtils.isNotEmpty(e.getMessage()) ? e.getMessage() : getString(R.string.erro_listar_pedido));
            setarVisibilidedeInformacoes(false);
            e.printStackTrace();
        }catch (Exception e1){
            showDialog(StringUtils.isNotEmpty(e1.getMessage()) ? e1.getMessage() : getString(R.string.erro_listar_pedido));
            setarVisibilidedeInformacoes(false);
        }
    }

    /**
     * Posted to the UI thread so background error paths can call it; false uses GONE, so the view
     * also gives up its layout space.
     */
    @UiThread
    void setarVisibilidade(View view, boolean visivel) {
        view.setVisibility(visivel ? View.VISIBLE : View.GONE);
    }

    /**
     * The info block, transporter chooser and confirm button are always shown or hidden together.
     */
    @UiThread
    void setarVisibilidedeInformacoes(boolean visivel) {
        if (visivel) {
            layoutInfos.setVisibility(View.VISIBLE);
            layoutEscolheTP.setVisibility(View.VISIBLE);
            confirmar.setVisibility(View.VISIBLE);
        } else {
            layoutInfos.setVisibility(View.GONE);
            layoutEscolheTP.setVisibility(View.GONE);
            confirmar.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the response for confirmar and fills the read-only fields, showing null values as
     * empty text.
     */
    @UiThread
    protected void onInfoPedido(ConsultaPedidoResponse pedidoResponse) {
        hideProgress();
        setarVisibilidedeInformacoes(true);
        this.pedidoReponse = pedidoResponse;
        origem.setContent(StringUtils.defaultString(pedidoResponse.getOrigem()));
        destino.setContent(StringUtils.defaultString(pedidoResponse.getDestino()));
        equipamento.setContent(StringUtils.defaultString(pedidoResponse.getEquipamento()));
        codigoTransportadora.setContent(StringUtils.defaultString(pedidoResponse.getCodigoTransportadora()));
        transportadora.setContent(StringUtils.defaultString(pedidoResponse.getTransportador()));
        fornecimento.setContent(StringUtils.defaultString(pedidoResponse.getFornecimento()));
        numeroDT.setContent(StringUtils.defaultString(pedidoResponse.getNumDT()));
        if (CollectionUtils.isNotEmpty(pedidoResponse.getTrocaTP())) {
            mTransportadoras = new HashMap<>();
            for (TrocaTP tp : pedidoResponse.getTrocaTP()) {
                if (StringUtils.isNotEmpty(tp.getTransportador())) {
                    // Transporters are keyed as equipment, transporter and code joined by the
                    // separator. For example "EQ1", "ACME" and "77" become "EQ1 - ACME - 77", so
                    // the list sorts by equipment first. Entries with no transporter name are
                    // skipped.
                    mTransportadoras.put(tp.getEquipamento() + hifen + tp.getTransportador() + hifen + tp.getCodigo(), tp);
                }
            }
            mTransportSort = new TreeMap<>(mTransportadoras);
        } else {
            // An empty map, not null, makes openTransportFilter fall through to the not-found
            // dialog.
            mTransportSort = new HashMap<>();
        }

        if (CollectionUtils.isNotEmpty(pedidoResponse.getMotivos())) {
            mMotivos = new HashMap<>();
            for (Motivo motivo : pedidoResponse.getMotivos()) {
                if (StringUtils.isNotEmpty(motivo.getMotivo())) {
                    mMotivos.put(motivo.getMotivo(), motivo);
                }
            }
            mMotivosSort = new TreeMap<>(mMotivos);
        }else{
            // An empty map here makes openMotivoFilter show its hint instead of a list.
            mMotivosSort = new HashMap<>();
        }
    }

    /**
     * The rows are rebuilt from the map values in key order, so row i matches entry i of
     * mTransportSort.
     */
    @Click(R.id.layoutTranportadora)
    protected void openTransportFilter() {
        if (MapUtils.isNotEmpty(mTransportSort)) {
            List<String> listaTranportadoras = new ArrayList<>();
            for (TrocaTP trocaTP : mTransportSort.values()) {
                // Each row reads code, limited transporter name, packaging and the value in
                // Brazilian currency.
                listaTranportadoras.add(trocaTP.getCodigo() + hifen
                        + trocaTP.getTrasportadorLimitado() + hifen
                        + trocaTP.getEmbalagem() + hifen
                        + format.format(trocaTP.getValor()));
            }
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.select_dialog_singlechoice_large, new ArrayList<>(listaTranportadoras));
            int selectedPosition = -1;
            if (mTransportSelected != null) {
                if (mTransportSort.containsKey(mTransportSelected.getKey())) {
                    selectedPosition = new ArrayList<>(mTransportSort.keySet()).indexOf(mTransportSelected.getKey());
                }
            }
            // This dialog has a second button. Its listener opens the not-found dialog, whose back
            // button reopens this picker.
            DialogBuilder.buildDialogList(getContext(), getString(R.string.selecione_transportadora), getString(R.string.tranportadora_nao_encontrada), arrayAdapter, selectedPosition, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            mTransportSelected = new ArrayList<>(mTransportSort.entrySet()).get(i);
                            // The label shows the transporter and its value. confirmar requires
                            // this label to be non-empty.
                            transportador.setText(mTransportSelected.getValue().getTransportador() + hifen + format.format(mTransportSelected.getValue().getValor()));
                        }
                    },
                    // Transportadora não encontrada
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            showUnkownTransporterDialog();
                        }
                    }
            ).show();
        } else {
            // With no alternative transporters for the order, only the not-found dialog is shown,
            // and closing it does not reopen the picker.
            showDirectUnkownTransporterDialog();
        }
    }

    /**
     * Shows the reasons in alphabetical order. When none are loaded, the message resource
     * selecione_transportadora_antes is shown instead.
     */
    @Click(R.id.layoutMotivo)
    protected void openMotivoFilter() {
        if (MapUtils.isNotEmpty(mMotivosSort)) {
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.select_dialog_singlechoice, new ArrayList<>(mMotivosSort.keySet()));
            int selectedPosition = -1;
            if (mMotivoSelected != null) {
                if (mMotivosSort.containsKey(mMotivoSelected.getKey())) {
                    selectedPosition = new ArrayList<>(mMotivosSort.keySet()).indexOf(mMotivoSelected.getKey());
                }
            }
            DialogBuilder.buildDialogList(getContext(), getString(R.string.selecione_motivo), arrayAdapter, selectedPosition, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            mMotivoSelected = new ArrayList<>(mMotivosSort.entrySet()).get(i);
                            motivo.setText(mMotivoSelected.getKey());
                        }
                    }
            ).show();
        } else {
            showDialog(getString(R.string.selecione_transportadora_antes));
        }
    }

    /**
     * Requires both labels to have text and the date, order, transporter and reason selections to
     * be set; otherwise the warning dialog is shown.
     */
    @Click(R.id.confirmar)
    protected void confirmar() {
        if (StringUtils.isNotEmpty(transportador.getText()) && StringUtils.isNotEmpty(motivo.getText())) {
            if (StringUtils.isNotEmpty(mSelectedDate) && mPedidoSelected != null && mTransportSelected != null && mMotivoSelected != null) {
                ConfirmarSolicitacao confirmarSolicitacao = ConfirmarSolicitacao.builder()
                        .data(mSelectedDate)
                        .pedido(mPedidoSelected.getKey())
                        .origem(origem.getContent())
                        .destino(destino.getContent())
                        .equipamento(equipamento.getContent())
                        .unidade(getSelectedUnidade())
                        .valorDiferenca(pedidoReponse.getValor() - mTransportSelected.getValue().getValor())
                        .valorAtual(pedidoReponse.getValor())
                        .valorFutura(mTransportSelected.getValue().getValor())
                        .codigoTransportadora(mTransportSelected.getValue().getCodigo())
                        .transportadora(pedidoReponse.getTransportador())
                        .fornecimento(fornecimento.getContent())
                        .numero(numeroDT.getContent())
                        .transportador(mTransportSelected.getValue())
                        .motivo(mMotivoSelected.getValue())
                        .build();

                // Starts the confirmation screen for a result; the outcome returns to
                // onSendedSolicitacao.
                ConfirmarSolicitacaoActivity_
                        .intent(this)
                        .confirmarSolicitacao(confirmarSolicitacao)
                        .startForResult(RC_SEND_SOLICITACAO);
            } else {
                showAvisoDialog();
            }
        } else {
            showAvisoDialog();
        }
    }

    /**
     * Returns the chosen unit's code, or an empty string when no unit or code exists, as for users
     * whose type does not match TipoUsuario.AS.
     */
    private String getSelectedUnidade() {
        if (mUnidadeSelected != null) {
            Unidade unidadeSelected = mUnidadeSelected.getValue();
            if (unidadeSelected != null) {
                return StringUtils.defaultString(unidadeSelected.getCodigoUnidade());
            }
        }
        return StringUtils.EMPTY;
    }

    /**
     * Handles the confirmation screen's outcome; result codes other than confirm or cancel change
     * nothing.
     */
    @OnActivityResult(RC_SEND_SOLICITACAO)
    protected void onSendedSolicitacao(int result, Intent data) {
        if (result == ConfirmarSolicitacaoActivity.RESULT_CONFIRM) {
            // On confirm, the host activity is started again with its own intent, which opens a
            // fresh form.
            Intent intent = getActivity().getIntent();
            startActivity(intent);
        }

        // On cancel, the form and the date label are cleared and the order field is hidden.
        // mSelectedDate keeps its value.
        if (result == ConfirmarSolicitacaoActivity.RESULT_CANCEL) {
            clear();
            setarVisibilidade(pedido, false);
            this.data.setContent(StringUtils.EMPTY);
        }
    }

    /**
     * Resets the order, transporter and reason picks and their displayed text. The date, the unit
     * pick and the loaded lists are left as they are.
     */
    @UiThread
    protected void clear() {
        this.mPedidoSelected = null;
        this.mTransportSelected = null;
        this.mMotivoSelected = null;
        setarVisibilidedeInformacoes(false);
        this.pedido.setContent(StringUtils.EMPTY);
        this.origem.setContent(StringUtils.EMPTY);
        this.destino.setContent(StringUtils.EMPTY);
        this.equipamento.setContent(StringUtils.EMPTY);
        this.codigoTransportadora.setContent(StringUtils.EMPTY);
        this.transportadora.setContent(StringUtils.EMPTY);
        this.fornecimento.setContent(StringUtils.EMPTY);
        this.numeroDT.setContent(StringUtils.EMPTY);
        transportador.setText(StringUtils.EMPTY);
        motivo.setText(StringUtils.EMPTY);
    }

    /**
     * Shown from the transporter picker's not-found button; its back button reopens the picker.
     */
    @UiThread
    protected void showUnkownTransporterDialog() {
        new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(R.layout.dialog_nao_encontrou)
                .setPositiveButton("Voltar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        openTransportFilter();
                    }
                })
                .show();
    }

    /**
     * Same layout as the dialog above, but its back button only closes it, because there is no
     * list to return to.
     */
    @UiThread
    protected void showDirectUnkownTransporterDialog() {
        new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(R.layout.dialog_nao_encontrou)
                .setPositiveButton("Voltar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shown when confirm is pressed with any required pick missing.
     */
    @UiThread
    protected void showAvisoDialog() {
        new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(R.layout.dialog_title_message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * Hides the progress first because background error paths call it while a load is still
     * showing progress.
     */
    @UiThread
    protected void showDialog(String msg) {
        hideProgress();
        DialogBuilder.buildDialog(getContext(), msg).show();
    }

    /**
     * Used for unit loading errors; pressing the button hides the order field and the info
     * sections.
     */
    @UiThread
    protected void showDialogInvalidDate(String msg) {
        hideProgress();
        DialogBuilder.buildDialog(getContext(), msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                pedido.setVisibility(View.GONE);
                setarVisibilidedeInformacoes(false);
            }
        }).show();
    }

    /**
     * Builds a new dialog on each call and keeps only the newest one in mProgressDialog.
     */
    @UiThread
    protected void showProgress() {
        mProgressDialog = DialogBuilder.buildProgressDialog(getContext(), null);
        mProgressDialog.show();
    }

    @UiThread
    protected void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * True when the stored user type equals TipoUsuario.AS as a string. The stored value must be
     * non-null; onDateSet checks this before calling.
     */
    private boolean checkTipoUsuario() {
        return userPrefs.tipoUsuario().get().equals(TipoUsuario.AS.toString());
    }

    /**
     * Blanks the transporter and reason labels so that confirmar rejects the form until both are
     * picked again for the new order.
     */
    private void defaultText(TextView textView, TextView motivo) {
        textView.setText("");
        motivo.setText("");
    }
}
