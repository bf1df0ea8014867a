/*
 * Carries the six string fields of a troca solicitacao creation request on top of BaseRequest.
 * Lombok generates the builder and accessors, and a field left unset on the builder is null.
 */
package com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.criaSolicitacaoTroca;

import com.lanvivik.ambev.trocatp.integration.service.trocatp.BaseRequest;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class CriaSolicitacaoTrocaRequest extends BaseRequest {

    private String pedido;

    private String data;

    private String codigo;

    private String unidade;

    private String equipamento;

    private String motivo;

}
