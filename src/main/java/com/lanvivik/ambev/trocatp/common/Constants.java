/*
 * Shared static values that the login service copies into its outgoing requests.
 */
package com.lanvivik.ambev.trocatp.common;

public class Constants {

    public static String TOKEN = "YOUR_API_TOKEN";
    public static String TIPO_AUTENTICACAO = "MOBILE";
}
