/*
 * Tests the status tab's paged list of requests for a stored user. open builds the requests screen
 * and takes the status fragment and its RecyclerView; awaitRows waits until the adapter holds the
 * given count with the progress bar hidden; row scrolls a position into view before it is read.
 * Paging, refresh, a failing later page, a recreated view, rebound rows, the comment toggle, the
 * empty state and resending an errored request are each checked against the rows the backend
 * returns.
 */
package com.lanvivik.ambev.trocatp.ui.solicitacoes.status;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvivik.ambev.trocatp.AppTestSupport;
import com.lanvivik.ambev.trocatp.R;
import com.lanvivik.ambev.trocatp.ui.solicitacoes.SolicitacoesActivity_;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SolicitacaoStatusFragmentTest extends AppTestSupport {

    private SolicitacaoStatusFragment fragment;

    private RecyclerView list;

    private void open(String id) {
        // Only the id varies: going by the tests below, 1001 has fourteen requests over two pages
        // and 1003 has none.
        session(id, "Usuário", "CDD", "CED/CMP");
        SolicitacoesActivity_ activity = Robolectric.buildActivity(SolicitacoesActivity_.class).setup().get();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof SolicitacaoStatusFragment) {
                fragment = (SolicitacaoStatusFragment) page;
            }
        }
        // The RecyclerView is cached here, so after the view is recreated it must be fetched
        // again, as viewMadeAgainStartsFromPageOne does.
        list = fragment.scrollableView;
    }

    private void awaitRows(int count) {
        // Both conditions are needed: the count alone could already match while a load still shows
        // its progress bar.
        await(() -> list.getAdapter().getItemCount() == count && fragment.progressBar.getVisibility() == View.GONE);
    }

    private View row(int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling and idling lays the row out; without it findViewHolderForAdapterPosition
        // returns null for rows off screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int image(View row, int id) {
        // Icons are compared by the drawable resource they were created from.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void scrollToEnd() {
        // Reaching the last row is what makes the fragment ask for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void refresh() throws Exception {
        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read and called, doing what a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.swipeRefreshLayout)).onRefresh();
    }

    @Test
    public void listsPageOneSplittingDatesAndShowingStatusIcons() {
        open("1001");
        awaitRows(10);
        View first = row(0);
        assertEquals("500114", text(first, R.id.number));
        // Opening and forecast timestamps are split into a date field and a time field, e.g.
        // 14/11/2026 and 08:15.
        assertEquals("14/11/2026", text(first, R.id.abertura));
        assertEquals("08:15", text(first, R.id.aberturaHora));
        assertEquals("16/11/2026", text(first, R.id.previsao));
        assertEquals("09:45", text(first, R.id.previsaoHora));
        // The status icon follows each row's status: concluded, pending and reproved here, and the
        // reproved row also gets the info icon.
        assertEquals(R.drawable.ic_status_concluse, image(first, R.id.statusIcon));
        assertEquals(R.drawable.ic_status_pending, image(row(1), R.id.statusIcon));
        assertEquals(R.drawable.ic_status_reproved, image(row(2), R.id.statusIcon));
        assertEquals(R.drawable.ic_info, image(row(2), R.id.icon));
    }

    @Test
    public void scrollingToTheEndAddsTheNextPageAndRefreshStartsAgain() throws Exception {
        open("1001");
        awaitRows(10);
        scrollToEnd();
        // Page two adds four rows, 14 in all, ending with 500101.
        awaitRows(14);
        assertEquals("500101", text(row(13), R.id.number));
        scrollToEnd();
        // A further scroll at the end finds no more pages, so the count stays at 14.
        awaitRows(14);

        // Refresh drops the loaded pages and shows page one again, after which paging works from
        // the start.
        refresh();
        awaitRows(10);
        assertEquals("500114", text(row(0), R.id.number));
        scrollToEnd();
        awaitRows(14);
    }

    @Test
    public void refreshWhileTheNextPageLoadsShowsPageOneOnly() throws Exception {
        open("1001");
        awaitRows(10);
        scrollToEnd();
        // Page 2 has answered and waits on the main thread when the list is pulled.
        for (int i = 0; i < 750 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        refresh();
        awaitRows(10);
        assertEquals("500114", text(row(0), R.id.number));
        // Rows 0 to 9 are exactly page one, 500114 to 500105, so the late page two was not
        // appended.
        assertEquals("500105", text(row(9), R.id.number));
    }

    @Test
    public void failedLaterPageKeepsTheRowsShown() {
        open("1001");
        awaitRows(10);
        // Switching the stored id to 9999 makes the next page request fail with the server's
        // message.
        prefs().edit().id().put("9999").apply();
        scrollToEnd();
        assertEquals("Usuário não informado.", message(awaitDialog(null)));
        // The ten rows already shown are kept; the list stays visible and the empty view stays
        // hidden.
        awaitRows(10);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
    }

    @Test
    public void viewMadeAgainStartsFromPageOne() {
        open("1001");
        awaitRows(10);
        scrollToEnd();
        awaitRows(14);
        // Detach then attach destroys and recreates the fragment's view, and the new list starts
        // again at page one.
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        list = fragment.scrollableView;
        awaitRows(10);
        assertEquals("500114", text(row(0), R.id.number));
    }

    @Test
    public void reboundRowsShowOnlyTheirOwnIconAndComment() {
        open("1001");
        awaitRows(10);
        SolicitacoesStatusAdapter adapter = (SolicitacoesStatusAdapter) list.getAdapter();
        View error = row(6);
        // Rebinding the holder of row 6, which showed the error arrow, with position 8 must hide
        // the icon, so nothing is carried over from the earlier item.
        adapter.onBindViewHolder((SolicitacoesStatusAdapter.ViewHolder) list.getChildViewHolder(error), 8);
        assertEquals(View.GONE, error.findViewById(R.id.icon).getVisibility());
        View reproved = row(2);
        reproved.performClick();
        // The same holds for an opened comment: rebinding the reproved row collapses it.
        adapter.onBindViewHolder((SolicitacoesStatusAdapter.ViewHolder) list.getChildViewHolder(reproved), 8);
        assertEquals(View.GONE, reproved.findViewById(R.id.layoutComentario).getVisibility());
    }

    @Test
    public void reprovedRowTogglesItsComment() {
        open("1001");
        awaitRows(10);
        View reproved = row(2);
        View comment = reproved.findViewById(R.id.layoutComentario);
        assertEquals(View.GONE, comment.getVisibility());
        // Tapping a reproved row shows its comment and a second tap hides it.
        reproved.performClick();
        assertEquals(View.VISIBLE, comment.getVisibility());
        assertEquals("Valor acima da tabela para a rota.", text(reproved, R.id.comentario));
        reproved.performClick();
        assertEquals(View.GONE, comment.getVisibility());
    }

    @Test
    public void userWithoutRequestsSeesTheEmptyView() {
        open("1003");
        // User 1003 has no requests, so the empty view replaces the list.
        await(() -> fragment.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void errorRowIsResentAndTheListReloadsWithItPending() {
        open("1001");
        awaitRows(10);
        assertEquals(R.drawable.ic_status_error, image(row(6), R.id.statusIcon));
        assertEquals(R.drawable.ic_arrow_right, image(row(6), R.id.icon));
        // Tapping the errored row asks whether to resend request 500108, named by its number.
        row(6).performClick();
        AlertDialog ask = awaitDialog(null);
        assertEquals("Deseja reenviar a solicitação 500108?", message(ask));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the resend the list reloads to ten rows and row 6 is now pending with its action
        // icon hidden.
        await(() -> list.getAdapter().getItemCount() == 10 && image(row(6), R.id.statusIcon) == R.drawable.ic_status_pending);
        assertEquals("500108", text(row(6), R.id.number));
        assertEquals(View.GONE, row(6).findViewById(R.id.icon).getVisibility());
    }
}
