/*
 * Backs a ViewPager with an ordered list of PagerItem entries, each holding a fragment, a title
 * and selected and unselected icon resource ids. addPager appends items, creating the list on
 * first use and notifying the pager; all lookups by position index into that list in insertion
 * order.
 */
package com.lanvivik.ambev.trocatp.ui.solicitacoes;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

public class PagesAdapter extends FragmentPagerAdapter {

    private List<PagerItem> items;

    public PagesAdapter(FragmentManager fm) {
        this(fm, null);
    }

    public PagesAdapter(FragmentManager fm, List<PagerItem> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position).fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never calls getItem before the first
        // addPager.
        return items != null ? items.size() : 0;
    }

    public void addPager(PagerItem pager) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // A position of 0 becomes size plus one, so the first item added gets 1 and the second
        // gets 2. Lookups use the list index, not this value.
        if (pager.position == 0) {
            pager.position = this.items.size() + 1;
        }
        this.items.add(pager);
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }

    public int getIcon(int position) {
        return items.get(position).icon;
    }

    public int getIconUnselected(int position) {
        return items.get(position).iconUnselected;
    }

    /**
     * Lombok supplies the getters, setters and a builder for the constructor. An icon id left at 0
     * means no icon, and SolicitacoesActivity checks for that before setting one.
     */
    @Setter
    @Getter
    public static class PagerItem {

        private String title;
        private Fragment fragment;
        int position;
        private int icon;

        private int iconUnselected;

        @Builder
        PagerItem(String title, Fragment fragment, int position, int icon, int iconUnselected) {
            this.title = title;
            this.fragment = fragment;
            this.position = position;
            this.icon = icon;
            this.iconUnselected = iconUnselected;
        }
    }

}
