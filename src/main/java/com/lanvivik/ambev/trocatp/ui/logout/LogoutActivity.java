/*
 * Shows the signed-in user's name and unit from UserPrefs_. On the logout button it clears all
 * those preferences and opens the login screen in a new task, with the old task cleared, so the
 * signed-in screens leave the back stack.
 */
package com.lanvivik.ambev.trocatp.ui.logout;

import android.content.Intent;
import android.widget.TextView;

import com.lanvivik.ambev.trocatp.R;
import com.lanvivik.ambev.trocatp.prefs.UserPrefs_;
import com.lanvivik.ambev.trocatp.ui.ToolbarActivity;
import com.lanvivik.ambev.trocatp.ui.login.LoginActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.activity_logout)
public class LogoutActivity extends ToolbarActivity {

    @ViewById
    TextView nomeUsuario;

    @ViewById
    TextView unidadeUsuario;

    @Pref
    UserPrefs_ userPrefs;

    @AfterViews
    void init() {

        initToolbarWithoutHomeButton();
        setSubtitle(userPrefs.name().get(), userPrefs.unit().get());

        nomeUsuario.setText(userPrefs.name().get());
        unidadeUsuario.setText(userPrefs.unit().get());
    }

    @Click(R.id.btnLogout)
    void logout() {
        // Clearing runs before the login screen starts, so that screen finds empty preferences.
        userPrefs.clear();

        Intent it = new Intent(this, LoginActivity_.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(it);
    }
}
