/*
 * Wraps the private SharedPreferences file named UserPrefs and gives typed access to six string
 * keys. Reads go through the top-level methods, each returning a field bound to its key with an
 * empty-string default. Writes go through edit(), whose methods return fields that chain back to
 * the same editor, so several puts can be batched before one apply. Reader and editor methods must
 * use the same key strings, or writes land where reads never look.
 */
package com.lanvivik.ambev.trocatp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class UserPrefs_
    extends SharedPreferencesHelper
{

    public UserPrefs_(Context context) {
        // Renaming this file name would make reads miss all previously saved values.
        super(context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE));
    }

    public UserPrefs_.UserPrefsEditor_ edit() {
        return new UserPrefs_.UserPrefsEditor_(getSharedPreferences());
    }

    public StringPrefField id() {
        // A missing key and a stored empty string both read as "", so callers cannot tell them
        // apart.
        return stringField("id", "");
    }

    public StringPrefField name() {
        return stringField("name", "");
    }

    public StringPrefField firstName() {
        return stringField("firstName", "");
    }

    public StringPrefField unit() {
        return stringField("unit", "");
    }

    public StringPrefField sessionTime() {
        return stringField("sessionTime", "");
    }

    public StringPrefField tipoUsuario() {
        return stringField("tipoUsuario", "");
    }

    public static final class UserPrefsEditor_
        extends EditorHelper<UserPrefs_.UserPrefsEditor_>
    {

        UserPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<UserPrefs_.UserPrefsEditor_> id() {
            return stringField("id");
        }

        public StringPrefEditorField<UserPrefs_.UserPrefsEditor_> name() {
            return stringField("name");
        }

        public StringPrefEditorField<UserPrefs_.UserPrefsEditor_> firstName() {
            return stringField("firstName");
        }

        public StringPrefEditorField<UserPrefs_.UserPrefsEditor_> unit() {
            return stringField("unit");
        }

        public StringPrefEditorField<UserPrefs_.UserPrefsEditor_> sessionTime() {
            return stringField("sessionTime");
        }

        public StringPrefEditorField<UserPrefs_.UserPrefsEditor_> tipoUsuario() {
            return stringField("tipoUsuario");
        }

    }

}
