/*
 * BaseResponse adding codigo and statusSolicitacao with getters only; nothing here assigns them,
 * so they read null and false unless set elsewhere.
 */
package com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.reenviarSolicitacao;

import com.lanvivik.ambev.trocatp.integration.service.bean.BaseResponse;

public class ReenviarSolicitacaoResponse extends BaseResponse {

    private String codigo;
    private boolean statusSolicitacao;

    public String getCodigo() {
        return codigo;
    }

    public boolean isStatusSolicitacao() {
        return statusSolicitacao;
    }
}
