/*
 * User types whose toString gives a label, so CED prints "CED/CMP" while name() stays "CED".
 */
package com.lanvivik.ambev.trocatp.bean.solicitacao;

public enum TipoUsuario {

    AS("AS"),
    CED("CED/CMP");

    private final String text;

    private TipoUsuario(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
