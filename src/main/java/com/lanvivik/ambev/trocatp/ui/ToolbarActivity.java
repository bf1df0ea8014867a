package com.lanvivik.ambev.trocatp.ui;

import android.support.v7.app.AppCompatActivity;

import com.lanvivik.ambev.trocatp.R;

/**
 * A screen whose layout holds a toolbar with the id toolbar, put up as its action bar.
 */
public abstract class ToolbarActivity extends AppCompatActivity {

    protected void initToolbarWithoutHomeButton() {
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    protected void setSubtitle(String name, String unit) {
        getSupportActionBar().setSubtitle(name + " - " + unit);
    }
}
