/*
 * Checks the requests screen opened with a stored session. The toolbar subtitle joins user name
 * and unit. The two tabs carry titles and icons that swap between selected and unselected
 * drawables. The logout menu leads to a logout screen whose button clears the session and opens
 * login on a new task. The session is written before the activity is built, since the screen reads
 * it when created.
 */
package com.lanvivik.ambev.trocatp.ui.solicitacoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import com.lanvivik.ambev.trocatp.AppTestSupport;
import com.lanvivik.ambev.trocatp.R;
import com.lanvivik.ambev.trocatp.ui.login.LoginActivity_;
import com.lanvivik.ambev.trocatp.ui.logout.LogoutActivity_;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SolicitacoesActivityTest extends AppTestSupport {

    private SolicitacoesActivity_ activity;

    @Before
    public void open() {
        // Stored before buildActivity, because the subtitle is set from it while the screen is
        // created.
        session("1001", "João Silva", "CDD São Paulo", "AS");
        activity = Robolectric.buildActivity(SolicitacoesActivity_.class).setup().get();
        // Runs queued main-thread work so tabs and pages are in place before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int icon(int tab) {
        // Returns the drawable resource the tab's icon was created from, so icons are compared by
        // resource id.
        return shadowOf(activity.tabLayout.getTabAt(tab).getIcon()).getCreatedFromResId();
    }

    @Test
    public void showsTheUserAndTwoTabsWhoseIconsFollowTheSelection() {
        assertEquals("João Silva - CDD São Paulo", activity.getSupportActionBar().getSubtitle());
        TabLayout tabs = activity.tabLayout;
        assertEquals("Status Solicitação", tabs.getTabAt(0).getText());
        assertEquals("Nova Solicitação", tabs.getTabAt(1).getText());
        assertEquals(R.drawable.ic_solicitacao_status, icon(0));
        assertEquals(R.drawable.ic_solicitacao_nova_unselected, icon(1));

        // Selecting tab 1 moves the pager and swaps both icons: the selected tab gets its plain
        // drawable and the other one its _unselected drawable.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(R.drawable.ic_solicitacao_status_unselected, icon(0));
        assertEquals(R.drawable.ic_solicitacao_nova, icon(1));
    }

    @Test
    public void logoutClearsTheUserAndOpensLoginOnANewTask() {
        // clickMenuItem calls the options-item handling directly, without opening the menu.
        shadowOf(activity).clickMenuItem(R.id.logout);
        // next starts the queued intent, so the logout screen is a fully set-up activity showing
        // the stored name and unit.
        LogoutActivity_ logout = next(activity);
        assertEquals("João Silva", ((TextView) logout.findViewById(R.id.nomeUsuario)).getText().toString());
        assertEquals("CDD São Paulo", ((TextView) logout.findViewById(R.id.unidadeUsuario)).getText().toString());

        logout.findViewById(R.id.btnLogout).performClick();
        // Logout leaves both id and sessionTime empty.
        assertEquals("", prefs().id().get());
        assertEquals("", prefs().sessionTime().get());
        Intent login = shadowOf(logout).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
        // CLEAR_TASK together with NEW_TASK drops the whole back stack, so back from login cannot
        // return to the requests screen.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
