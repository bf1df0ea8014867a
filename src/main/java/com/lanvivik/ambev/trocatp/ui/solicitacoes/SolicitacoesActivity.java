/*
 * Main screen after login: two tabs, request status and new request, backed by PagesAdapter and a
 * ViewPager. The toolbar subtitle comes from UserPrefs_, and a menu item opens the logout screen.
 * As selection changes, each tab switches between the selected and unselected icon of its
 * PagerItem, and the pager follows the selected tab.
 */
package com.lanvivik.ambev.trocatp.ui.solicitacoes;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.lanvivik.ambev.trocatp.R;
import com.lanvivik.ambev.trocatp.prefs.UserPrefs_;
import com.lanvivik.ambev.trocatp.ui.ToolbarActivity;
import com.lanvivik.ambev.trocatp.ui.logout.LogoutActivity_;
import com.lanvivik.ambev.trocatp.ui.solicitacoes.nova.SolicitacaoNovaFragment_;
import com.lanvivik.ambev.trocatp.ui.solicitacoes.status.SolicitacaoStatusFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.activity_solicitacoes)
@OptionsMenu(R.menu.menu_solicitacoes)
public class SolicitacoesActivity extends ToolbarActivity implements TabLayout.OnTabSelectedListener {

    @ViewById
    TabLayout tabLayout;

    @ViewById
    ViewPager viewPager;

    @Pref
    UserPrefs_ userPrefs;

    private PagesAdapter mAdapter;

    @AfterViews
    protected void init() {

        initToolbarWithoutHomeButton();
        addPagers();

        setSubtitle(userPrefs.name().get(), userPrefs.unit().get());

    }

    /**
     * The order of addPager calls sets the tab order. Tabs exist only after setupWithViewPager, so
     * icons have to be applied after it.
     */
    private void addPagers() {
        mAdapter = new PagesAdapter(getSupportFragmentManager());
        mAdapter.addPager(PagesAdapter.PagerItem.builder()
                .title("Status Solicitação")
                .icon(R.drawable.ic_solicitacao_status)
                .iconUnselected(R.drawable.ic_solicitacao_status_unselected)
                .fragment(new SolicitacaoStatusFragment_())
                .build());
        mAdapter.addPager(PagesAdapter.PagerItem.builder()
                .title("Nova Solicitação")
                .icon(R.drawable.ic_solicitacao_nova)
                .iconUnselected(R.drawable.ic_solicitacao_nova_unselected)
                .fragment(new SolicitacaoNovaFragment_())
                .build());

        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Added after setupWithViewPager, so this listener runs alongside the one that call
        // registers.
        tabLayout.addOnTabSelectedListener(this);

        // Every tab starts with its unselected icon, and an id of 0 is skipped.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mAdapter.getIconUnselected(i) != 0) {
                tabLayout.getTabAt(i).setIcon(mAdapter.getIconUnselected(i));
            }
        }

        // Posting defers this until the tab layout has processed the current frame, then gives
        // whichever page the pager shows its selected icon.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                int position = viewPager.getCurrentItem();
                if (mAdapter.getIcon(position) != 0) {
                    tabLayout.getTabAt(position).setIcon(mAdapter.getIcon(position));
                }
            }
        });
    }

    @OptionsItem(R.id.logout)
    void logout() {
        LogoutActivity_.intent(this).start();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab's position matches the adapter index, since the tabs were created from this
        // adapter.
        final int icon = mAdapter.getIcon(tab.getPosition());
        if (icon != 0) {
            tab.setIcon(icon);
        }
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Puts the unselected icon back so only the current tab shows its selected icon.
        final int iconUnselected = mAdapter.getIconUnselected(tab.getPosition());
        if (iconUnselected != 0) {
            tab.setIcon(iconUnselected);
        }
    }

    /**
     * Reselecting the current tab changes nothing, since its icon and page are already set.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
