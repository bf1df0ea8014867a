/*
 * Builds a TextWatcher that removes spaces from an EditText after each edit and moves the cursor
 * to the end.
 */
package com.lanvivik.ambev.trocatp.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class Mask {

    /**
     * Drops every space as it is typed.
     */
    public static TextWatcher blockSpace(final EditText editText) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.contains(" ")) {
                    // The write-back calls this watcher again, but the new text has no space, so
                    // the second pass changes nothing and ends.
                    editText.setText(text.replace(" ", ""));
                    editText.setSelection(editText.getText().length());
                }
            }
        };
    }
}
