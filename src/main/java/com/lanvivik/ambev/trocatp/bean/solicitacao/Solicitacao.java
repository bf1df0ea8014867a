/*
 * Holds one request's code, forecast and request dates, solution text and status. The dates stay
 * as strings and are not parsed here, so their format is whatever the source supplies. When Gson
 * handles this bean, the status field is matched through the @SerializedName texts in
 * StatusSolicitacao.
 */
package com.lanvivik.ambev.trocatp.bean.solicitacao;

import java.io.Serializable;

public class Solicitacao implements Serializable {

    private String codigo;

    private String dataPrevisao;

    private String dataSolicitacao;

    private String solucao;

    private StatusSolicitacao statusSolicitacao;

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setDataPrevisao(String dataPrevisao) {
        this.dataPrevisao = dataPrevisao;
    }

    public void setDataSolicitacao(String dataSolicitacao) {
        this.dataSolicitacao = dataSolicitacao;
    }

    public void setSolucao(String solucao) {
        this.solucao = solucao;
    }

    public void setStatusSolicitacao(StatusSolicitacao statusSolicitacao) {
        this.statusSolicitacao = statusSolicitacao;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDataSolicitacao() {
        return dataSolicitacao;
    }

    public String getDataPrevisao() {
        return dataPrevisao;
    }

    public StatusSolicitacao getStatusSolicitacao() {
        return statusSolicitacao;
    }

    public String getSolucao() {
        return solucao;
    }
}
