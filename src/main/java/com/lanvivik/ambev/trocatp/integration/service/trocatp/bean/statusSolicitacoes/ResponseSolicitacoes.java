/*
 * BaseResponse exposing a getter-only list of Solicitacao; no setter or constructor here fills it,
 * so it reads null until assigned.
 */
package com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.statusSolicitacoes;

import com.lanvivik.ambev.trocatp.bean.solicitacao.Solicitacao;
import com.lanvivik.ambev.trocatp.integration.service.bean.BaseResponse;

import java.util.List;

public class ResponseSolicitacoes extends BaseResponse {

    private List<Solicitacao> solicitacao;

    public List<Solicitacao> getSolicitacao() {
        return solicitacao;
    }
}
