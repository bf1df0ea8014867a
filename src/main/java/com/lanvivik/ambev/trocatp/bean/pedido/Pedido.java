/*
 * Wraps a single order identifier string with a setter and a getter.
 */
package com.lanvivik.ambev.trocatp.bean.pedido;

import java.io.Serializable;

public class Pedido implements Serializable {

    private String pedido;

    public void setPedido(String pedido) {
        this.pedido = pedido;
    }

    public String getPedido() {
        return pedido;
    }
}
