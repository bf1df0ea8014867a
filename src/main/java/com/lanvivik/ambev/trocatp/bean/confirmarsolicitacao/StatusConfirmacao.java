/*
 * Confirmation outcomes: Gson maps the JSON text in each @SerializedName to a constant, and
 * getNome gives display text, which SOLUCIONADO and AGUARDANDO share.
 */
package com.lanvivik.ambev.trocatp.bean.confirmarsolicitacao;

import com.google.gson.annotations.SerializedName;

public enum StatusConfirmacao {

    @SerializedName("Solucionado")
    SOLUCIONADO("Concluído!"),

    @SerializedName("Aguardando aprovação")
    AGUARDANDO("Concluído!"),

    @SerializedName("Erro TP")
    ERRO("Erro!");

    private String nome;

    StatusConfirmacao(String nome) {
        this.nome = nome;
    }

    public String getNome() {
        return this.nome;
    }
}
