/*
 * Walks the new-request form end to end. open stores a session and selects the form's tab; helpers
 * then pick a date in the date dialog, an order, a carrier and a reason from list dialogs, confirm
 * into the confirmation screen and create the request there. Dialogs are awaited in sequence
 * through lastDialog, so each helper waits for a new dialog instead of taking one already handled.
 * Results are handed back to the requests screen by hand with receiveResult, as the framework
 * would once the confirmation finishes.
 */
package com.lanvivik.ambev.trocatp.ui.solicitacoes.nova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvivik.ambev.trocatp.AppTestSupport;
import com.lanvivik.ambev.trocatp.R;
import com.lanvivik.ambev.trocatp.bean.confirmarsolicitacao.ConfirmarSolicitacao;
import com.lanvivik.ambev.trocatp.common.Constants;
import com.lanvivik.ambev.trocatp.ui.confirmarsolicitacao.ConfirmarSolicitacaoActivity;
import com.lanvivik.ambev.trocatp.ui.confirmarsolicitacao.ConfirmarSolicitacaoActivity_;
import com.lanvivik.ambev.trocatp.ui.solicitacoes.SolicitacoesActivity_;
import com.lanvivik.ambev.trocatp.view.SolicitacaoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SolicitacaoNovaFragmentTest extends AppTestSupport {

    private SolicitacoesActivity_ activity;

    /**
     * The form page, found among the activity's fragments after its tab has been selected.
     */
    private SolicitacaoNovaFragment form;

    /**
     * Newest dialog already handled; nextDialog waits for a different one, so a dialog still on
     * screen is not used twice.
     */
    private AlertDialog lastDialog;

    private void open(String id, String tipoUsuario) {
        // Only the id and user type vary between tests; the AS type adds a unit choice, as
        // asUserPicksTheUnitBeforeTheOrders shows.
        session(id, "Usuário", "CDD", tipoUsuario);
        activity = Robolectric.buildActivity(SolicitacoesActivity_.class).setup().get();
        ((android.support.design.widget.TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Selecting the second tab and idling lets the pager create the form fragment before the
        // search below.
        shadowOf(Looper.getMainLooper()).idle();
        // If no page is a SolicitacaoNovaFragment, form stays null and the later helpers fail on
        // it.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof SolicitacaoNovaFragment) {
                form = (SolicitacaoNovaFragment) page;
            }
        }
    }

    private AlertDialog nextDialog() {
        // Passing the last dialog makes the wait skip it even while it is still the newest.
        lastDialog = awaitDialog(lastDialog);
        return lastDialog;
    }

    /**
     * Picks the row of the list dialog that is showing whose label holds the text.
     */
    private void pick(String label) {
        ListView list = nextDialog().getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches with contains on the item's toString, so a code such as T200 finds a row
            // whose label also holds name and price; the first matching row wins.
            if (list.getAdapter().getItem(i).toString().contains(label)) {
                // performItemClick with a freshly built row view fires the dialog's item listener
                // as a tap would; position and id are both i.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no row's label contains the text.
        fail(label + " not listed");
    }

    /**
     * Taps the field's frame, outside its text, as a finger would.
     */
    private static void tap(View view) {
        // A down then an up at (1,1) go through dispatchTouchEvent, so the field's touch handling
        // runs as it would for a finger; performClick alone would skip it.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pickDate(int day) {
        // Tapping the date field shows the DatePickerFragment under the tag datepicker, which the
        // next line looks up.
        tap(form.data);
        DatePickerDialog picker = (DatePickerDialog) ((DatePickerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("datepicker")).getDialog();
        // Month 11 is December because DatePicker months are zero-based; day 10 shows in the form
        // as 10/12/2026.
        picker.updateDate(2026, 11, day);
        // The positive button delivers onDateSet, which writes the formatted date into the form.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pickOrder(String pedido) {
        pick(pedido);
        // The order's details load in the background; the info block becomes visible once they
        // arrive.
        await(() -> form.layoutInfos.getVisibility() == View.VISIBLE);
    }

    private void pickCarrierAndReason(String carrier, String reason) {
        // Carrier and reason each open their own list dialog, so they are picked one after the
        // other, each awaited as a new dialog.
        form.getView().findViewById(R.id.transportadorView).performClick();
        pick(carrier);
        form.getView().findViewById(R.id.motivoView).performClick();
        pick(reason);
    }

    /**
     * Confirms the form and opens the confirmation screen it asks for.
     */
    private ShadowActivity.IntentForResult confirmForm() {
        form.confirmar.performClick();
        // Confirm starts the confirmation screen for a result; the returned request keeps the
        // intent needed later for receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ConfirmarSolicitacaoActivity_.class.getName(), request.intent.getComponent().getClassName());
        return request;
    }

    private static boolean shows(View view, String text) {
        // Walks the view tree depth first and returns true at the first TextView whose whole text
        // equals the given one; other leaf views never match.
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String content(Activity screen, int id) {
        // Casts the view to SolicitacaoView, so an id bound to another view type throws
        // ClassCastException.
        return ((SolicitacaoView) screen.findViewById(id)).getContent();
    }

    /**
     * Creates the request on the confirmation screen and returns the message that answers it.
     */
    private String create(ConfirmarSolicitacaoActivity_ confirmation) {
        confirmation.findViewById(R.id.confirmar).performClick();
        // The outcome of creating the request, success or error, arrives as a message dialog.
        AlertDialog result = nextDialog();
        String message = message(result);
        // The positive button finishes the confirmation screen with RESULT_CONFIRM whichever
        // message was shown, including the error case.
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmation.isFinishing());
        assertEquals(ConfirmarSolicitacaoActivity.RESULT_CONFIRM, shadowOf(confirmation).getResultCode());
        return message;
    }

    @Test
    public void cedUserFillsTheFormAndConfirmsTheRequest() {
        open("1002", "CED/CMP");
        pickDate(10);
        assertEquals("10/12/2026", form.data.getContent());
        // Order 4500001 fills origin, destination, equipment, current carrier and delivery data
        // into the form.
        pickOrder("4500001");
        assertEquals("Campinas", form.origem.getContent());
        assertEquals("Sorocaba", form.destino.getContent());
        assertEquals("Truck", form.equipamento.getContent());
        assertEquals("T100", form.codigoTransportadora.getContent());
        assertEquals("Rápido Paulista", form.transportadora.getContent());
        assertEquals("800001", form.fornecimento.getContent());
        assertEquals("DT9001", form.numeroDT.getContent());
        pickCarrierAndReason("T200", "Redução de custo");
        // The carrier row is labelled with name and price, while the reason shows only its text.
        assertTrue(form.transportador.getText().toString().startsWith("Transportes Serra Azul - R$"));
        assertEquals("Redução de custo", form.motivo.getText().toString());

        ShadowActivity.IntentForResult request = confirmForm();
        ConfirmarSolicitacaoActivity_ confirmation = start(request.intent);
        assertEquals("10/12/2026", content(confirmation, R.id.data));
        assertEquals("4500001", content(confirmation, R.id.pedido));
        assertEquals("Campinas", content(confirmation, R.id.origem));
        assertEquals("Sorocaba", content(confirmation, R.id.destino));
        assertEquals("Truck", content(confirmation, R.id.equipamento));
        assertEquals("Rápido Paulista", content(confirmation, R.id.transportadora));
        assertEquals("T200 - Transportes Serra Azul", content(confirmation, R.id.transportadorNovo));
        // Amounts use the pt-BR currency format with a non-breaking space after R$; the difference
        // is current minus new, 1500 − 1200 = 300.
        assertEquals("R$\u00a01.500,00", content(confirmation, R.id.valorAtual));
        assertEquals("R$\u00a01.200,00", content(confirmation, R.id.valorNovo));
        assertEquals("R$\u00a0300,00", content(confirmation, R.id.valorDiferenca));
        assertEquals("Redução de custo", content(confirmation, R.id.motivo));

        String message = create(confirmation);
        assertTrue(message, message.startsWith("Concluído!\nSolicitação: "));
        // The request code is the last space-separated word of the success message, expected below
        // as the first row's number.
        String codigo = message.substring(message.lastIndexOf(' ') + 1);

        // Delivers the confirmation's result to the requests screen by hand; on RESULT_CONFIRM it
        // starts SolicitacoesActivity_ again.
        shadowOf(activity).receiveResult(request.intent, ConfirmarSolicitacaoActivity.RESULT_CONFIRM, null);
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(SolicitacoesActivity_.class.getName(), again.getComponent().getClassName());
        SolicitacoesActivity_ requests = start(again);
        // The new screen loads its list in the background; the newly created request must appear
        // as the first row.
        await(() -> {
            TextView first = requests.findViewById(R.id.number);
            return first != null && codigo.equals(first.getText().toString());
        });
    }

    @Test
    public void asUserPicksTheUnitBeforeTheOrders() {
        open("1001", "AS");
        // For AS users the unit field stays hidden until a date has been picked.
        assertEquals(View.GONE, form.unidade.getVisibility());
        pickDate(10);
        await(() -> form.unidade.getVisibility() == View.VISIBLE);
        form.unidade.performClick();
        pick("CDD Campinas");
        // The field shows the unit's name while the request carries its code: CDD Campinas becomes
        // CP02 in the extra below.
        assertEquals("CDD Campinas", form.unidade.getContent());
        pickOrder("4500001");
        pickCarrierAndReason("T300", "Atraso na coleta");

        ConfirmarSolicitacao solicitacao = (ConfirmarSolicitacao) confirmForm().intent
                .getSerializableExtra(ConfirmarSolicitacaoActivity_.CONFIRMAR_SOLICITACAO_EXTRA);
        assertEquals("CP02", solicitacao.getUnidade());
        assertEquals("T300", solicitacao.getCodigoTransportadora());
        // The difference is current minus new and can be negative: T300 at 1800 against the
        // current 1500 gives -300.
        assertEquals(1500.0 - 1800.0, solicitacao.getValorDiferenca(), 0.001);
    }

    @Test
    public void carrierNotFoundDialogOpensFromTheListOrWhenThereAreNoOptions() {
        open("1002", "CED/CMP");
        pickDate(10);
        pickOrder("4500001");
        form.getView().findViewById(R.id.transportadorView).performClick();
        // The neutral button of the carrier list opens the not-found dialog.
        nextDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AlertDialog notFound = nextDialog();
        assertTrue(shows(notFound.getWindow().getDecorView(), activity.getString(R.string.nao_encontrou_titulo)));
        // Its positive button returns to the carrier list, which holds three options for order
        // 4500001.
        notFound.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(3, nextDialog().getListView().getAdapter().getCount());

        // Closing the list and reopening the order field lets another order be chosen.
        lastDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        form.pedido.performClick();
        pickOrder("4500002");
        form.getView().findViewById(R.id.transportadorView).performClick();
        // Order 4500002 has no carrier options, so the carrier field goes straight to the
        // not-found dialog.
        assertTrue(shows(nextDialog().getWindow().getDecorView(), activity.getString(R.string.nao_encontrou_titulo)));
    }

    @Test
    public void confirmingWithoutCarrierOrReasonShowsTheWarning() {
        open("1002", "CED/CMP");
        pickDate(10);
        pickOrder("4500001");
        form.confirmar.performClick();
        // Without carrier and reason the warning is shown and no confirmation screen starts, as
        // the null below checks.
        assertTrue(shows(nextDialog().getWindow().getDecorView(), activity.getString(R.string.aviso_mensagem)));
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void cancellingTheConfirmationClearsTheForm() {
        open("1002", "CED/CMP");
        pickDate(10);
        pickOrder("4500001");
        pickCarrierAndReason("T200", "Atraso na coleta");
        ShadowActivity.IntentForResult request = confirmForm();
        ConfirmarSolicitacaoActivity_ confirmation = start(request.intent);
        confirmation.findViewById(R.id.cancelar).performClick();
        // Cancel sets RESULT_CANCEL; once handed back, the form clears the date, hides order and
        // details and empties carrier and reason.
        assertEquals(ConfirmarSolicitacaoActivity.RESULT_CANCEL, shadowOf(confirmation).getResultCode());

        shadowOf(activity).receiveResult(request.intent, ConfirmarSolicitacaoActivity.RESULT_CANCEL, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", form.data.getContent());
        assertEquals(View.GONE, form.pedido.getVisibility());
        assertEquals(View.GONE, form.layoutInfos.getVisibility());
        assertEquals("", form.transportador.getText().toString());
        assertEquals("", form.motivo.getText().toString());
    }

    @Test
    public void failingCarrierOptionAnswersErro() {
        open("1002", "CED/CMP");
        pickDate(10);
        pickOrder("4500001");
        pickCarrierAndReason("T400", "Atraso na coleta");
        ConfirmarSolicitacaoActivity_ confirmation = start(confirmForm().intent);
        // With carrier T400 creation fails, yet the error dialog still closes the screen through
        // create and leaves no dialog showing.
        assertTrue(create(confirmation).startsWith("Erro!\n"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serverErrorOffersToTryAgainAndTheRetrySendsTheRequest() {
        open("1002", "CED/CMP");
        pickDate(10);
        pickOrder("4500001");
        pickCarrierAndReason("T300", "Atraso na coleta");
        ConfirmarSolicitacaoActivity_ confirmation = start(confirmForm().intent);
        // TOKEN is a shared static; finally puts it back so a failure here cannot carry the bad
        // token into later tests.
        String token = Constants.TOKEN;
        Constants.TOKEN = "expirado";
        AlertDialog error;
        try {
            confirmation.findViewById(R.id.confirmar).performClick();
            // The token is restored only after the error dialog has appeared, since the request
            // sent on the click uses it.
            error = nextDialog();
        } finally {
            Constants.TOKEN = token;
        }
        assertEquals("Token inválido.", message(error));
        // A server error keeps the screen open; the neutral button resends with the restored token
        // and this time creation succeeds.
        assertFalse(confirmation.isFinishing());
        error.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(message(nextDialog()).startsWith("Concluído!\n"));
    }
}
