/*
 * Lists the two login kinds, PASSWORD and DOCUMENT.
 */
package com.lanvivik.ambev.trocatp.bean.login;

public enum LoginType {
    PASSWORD,
    DOCUMENT
}
