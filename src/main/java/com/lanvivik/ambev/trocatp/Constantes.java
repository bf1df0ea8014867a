/*
 * Shared date format patterns: a full timestamp and a day-only form.
 */
package com.lanvivik.ambev.trocatp;

public class Constantes {

    public static String MASCARA_DATA = "yyyy-MM-dd HH:mm:ss";
    public static String MASCARA_DATA_DIA = "dd/MM/yyyy";

}
