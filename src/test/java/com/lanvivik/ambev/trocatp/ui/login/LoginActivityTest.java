/*
 * Drives the two-step login screen. A user id is typed and the login button pressed, the backend
 * decides whether the password step or the CPF-and-birth-date step appears, and a second press on
 * the same button logs in. Success is judged by the next started activity, the activity finishing,
 * no dialog left showing and the fields stored in user preferences. Failures must show a message
 * dialog. Each test works on a freshly built activity.
 */
package com.lanvivik.ambev.trocatp.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.lanvivik.ambev.trocatp.AppTestSupport;
import com.lanvivik.ambev.trocatp.R;
import com.lanvivik.ambev.trocatp.ui.solicitacoes.SolicitacoesActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestSupport {

    /**
     * Built and set up anew before each test.
     */
    private LoginActivity_ activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();
    }

    /**
     * The same button serves both the lookup and the second step.
     */
    private void lookUp(String id) {
        activity.userId.setText(id);
        activity.findViewById(R.id.buttonLogin).performClick();
    }

    private void awaitRequestsScreen() {
        // peek leaves the intent queued, so the next line can still take it with
        // getNextStartedActivity.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SolicitacoesActivity_.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The last dialog shown must no longer be showing once login has succeeded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void passwordUserGetsThePasswordStepAndBackReturnsToStepOne() {
        // The space typed inside the id is removed by the field, as the next assertion shows.
        lookUp("joao .silva");
        assertEquals("joao.silva", activity.userId.getText().toString());
        // The lookup answers in the background, so the step switch is awaited rather than asserted
        // at once; the id field stays locked while a step is open.
        await(() -> activity.passwordLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.documentLayout.getVisibility());
        assertFalse(activity.userId.isEnabled());

        // Back on the second step returns to step one, re-enabling the id and hiding the password,
        // instead of closing the activity.
        activity.onBackPressed();
        await(() -> activity.userId.isEnabled());
        assertEquals(View.GONE, activity.passwordLayout.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void documentUserGetsTheCpfAndBirthDateStep() {
        lookUp("maria.souza");
        await(() -> activity.documentLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.passwordLayout.getVisibility());
        assertFalse(activity.userId.isEnabled());
    }

    @Test
    public void emptyIdShowsLoginErro() {
        lookUp("");
        // An empty id ends in the app's own login_erro text rather than a server message.
        assertEquals(activity.getString(R.string.login_erro), message(awaitDialog(null)));
    }

    @Test
    public void unknownIdShowsTheServersMessage() {
        lookUp("ninguem");
        assertEquals("Usuário não encontrado.", message(awaitDialog(null)));
        // After a failed lookup the id field is enabled again so the user can type another id.
        assertTrue(activity.userId.isEnabled());
    }

    @Test
    public void passwordLoginStoresTheUserAndOpensRequests() {
        lookUp("joao.silva");
        await(() -> activity.passwordLayout.getVisibility() == View.VISIBLE);
        activity.password.setText("senha123");
        activity.findViewById(R.id.buttonLogin).performClick();
        awaitRequestsScreen();
        // firstName comes from the first word of the full name: "João Silva" gives "João".
        assertEquals("1001", prefs().id().get());
        assertEquals("João Silva", prefs().name().get());
        assertEquals("João", prefs().firstName().get());
        assertEquals("CDD São Paulo", prefs().unit().get());
        assertEquals("AS", prefs().tipoUsuario().get());
        // Only the shape yyyy-MM-dd HH:mm:ss is checked, because the value is the time the login
        // happened.
        assertTrue(prefs().sessionTime().get().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        lookUp("joao.silva");
        await(() -> activity.passwordLayout.getVisibility() == View.VISIBLE);
        activity.password.setText("errada");
        activity.findViewById(R.id.buttonLogin).performClick();
        assertEquals("Senha inválida.", message(awaitDialog(null)));
        // id is still empty, so nothing was stored for a rejected password.
        assertEquals("", prefs().id().get());
    }

    @Test
    public void documentLoginGoesThroughTheMasks() {
        lookUp("maria.souza");
        await(() -> activity.documentLayout.getVisibility() == View.VISIBLE);
        // Raw digits are typed and the field masks add the separators: 12345678901 becomes
        // 123.456.789-01 and 31121990 becomes 31/12/1990.
        activity.cpf.setText("12345678901");
        activity.date.setText("31121990");
        assertEquals("123.456.789-01", activity.cpf.getText().toString());
        assertEquals("31/12/1990", activity.date.getText().toString());
        // The masked values are sent; success stores user 1002 with type CED/CMP.
        activity.findViewById(R.id.buttonLogin).performClick();
        awaitRequestsScreen();
        assertEquals("1002", prefs().id().get());
        assertEquals("CED/CMP", prefs().tipoUsuario().get());
    }
}
