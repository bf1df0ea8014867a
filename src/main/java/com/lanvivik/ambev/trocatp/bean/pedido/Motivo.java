/*
 * Pairs a reason code with its description text; both are plain strings set through setters and
 * not checked.
 */
package com.lanvivik.ambev.trocatp.bean.pedido;

import java.io.Serializable;

public class Motivo implements Serializable {

    private String codigo;

    private String motivo;

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getMotivo() {
        return motivo;
    }
}
