/*
 * Request statuses; Gson maps each @SerializedName text, such as "Pendente aprovação", to its
 * constant, here PENDENTE.
 */
package com.lanvivik.ambev.trocatp.bean.solicitacao;

import com.google.gson.annotations.SerializedName;

public enum StatusSolicitacao {

    @SerializedName("Concluída")
    CONCLUIDA,

    @SerializedName("Pendente aprovação")
    PENDENTE,

    @SerializedName("Reprovada")
    REPROVADA,

    @SerializedName("Erro")
    ERRO,

    @SerializedName("Erro processamento")
    ERRO_PROCESSAMENTO;
}
