/*
 * Concrete subclass that carries out SolicitacoesActivity's annotations. It creates the user
 * preferences, binds the tab layout and view pager, and calls init once the layout is set. It also
 * inflates menu_solicitacoes as the options menu and routes that menu's logout item to logout.
 * IntentBuilder_ starts the screen from any Context.
 */
package com.lanvivik.ambev.trocatp.ui.solicitacoes;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.lanvivik.ambev.trocatp.R;
import com.lanvivik.ambev.trocatp.prefs.UserPrefs_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SolicitacoesActivity_
    extends SolicitacoesActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap limits the listener registration in init_ to this activity; the
        // previous notifier returns after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, so views are bound and init runs once the layout
        // exists.
        setContentView(R.layout.activity_solicitacoes);
    }

    private void init_(Bundle savedInstanceState) {
        this.userPrefs = new UserPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SolicitacoesActivity_.IntentBuilder_ intent(Context context) {
        return new SolicitacoesActivity_.IntentBuilder_(context);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_solicitacoes, menu);
        // The base class's result is returned, so the base class decides whether the menu is
        // shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class gets the first chance; only an item it leaves unhandled reaches the
        // logout check.
        boolean handled = super.onOptionsItemSelected(item);
        if (handled) {
            return true;
        }
        int itemId_ = item.getItemId();
        if (itemId_ == R.id.logout) {
            logout();
            return true;
        }
        // Any other item is reported as not handled.
        return false;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.tabLayout = hasViews.internalFindViewById(R.id.tabLayout);
        this.viewPager = hasViews.internalFindViewById(R.id.viewPager);
        // Runs after both views are bound.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SolicitacoesActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, SolicitacoesActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An Activity context receives the result; any other context starts the screen without
            // one.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
