/*
 * Declares six string preferences, each defaulting to empty; AndroidAnnotations generates
 * UserPrefs_ from it, and UNIQUE scope names the file after the interface.
 */
package com.lanvivik.ambev.trocatp.prefs;

import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface UserPrefs {

    @DefaultString("")
    String id();
    @DefaultString("")
    String name();
    @DefaultString("")
    String firstName();
    @DefaultString("")
    String unit();
    @DefaultString("")
    String sessionTime();
    @DefaultString("")
    String tipoUsuario();
}
