/*
 * Formats digits typed into an EditText against a mask. After each edit the watcher strips the
 * text to its digits, refills the mask's '#' slots in order and writes the result back with the
 * cursor at the end.
 */
package com.lanvivik.ambev.trocatp.toolbox;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class EditTextMask {

    /**
     * Shapes the typed digits into the mask, each '#' taking one digit: with "##/##/####",
     * 31121990 becomes 31/12/1990. The long mask is used once the digits outgrow the short one.
     */
    public static TextWatcher insert(final String mask, final String maskLong, final EditText editText) {
        return new TextWatcher() {
            // Set during the write-back, because setText fires afterTextChanged again on this same
            // watcher.
            private boolean isUpdating;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isUpdating) {
                    return;
                }
                String digits = s.toString().replaceAll("[^0-9]", "");
                // "##/##/####" holds 8 digits, so a ninth digit switches to maskLong.
                String current = digits.length() > mask.replaceAll("[^#]", "").length() ? maskLong : mask;
                StringBuilder masked = new StringBuilder();
                int i = 0;
                for (char m : current.toCharArray()) {
                    // Stopping at the last digit adds no trailing literal, so 3112 gives 31/12.
                    // Digits past the chosen mask's slots are dropped.
                    if (i >= digits.length()) {
                        break;
                    }
                    masked.append(m == '#' ? digits.charAt(i++) : m);
                }
                isUpdating = true;
                editText.setText(masked);
                editText.setSelection(masked.length());
                isUpdating = false;
            }
        };
    }
}
