/*
 * Holds the reply to creating a troca solicitacao on top of BaseResponse: a codigo string and a
 * StatusConfirmacao. Lombok adds accessors and a builder, and any field the builder leaves unset
 * stays null.
 */
package com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.criaSolicitacaoTroca;

import com.lanvivik.ambev.trocatp.bean.confirmarsolicitacao.StatusConfirmacao;
import com.lanvivik.ambev.trocatp.integration.service.bean.BaseResponse;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class CriaSolicitacaoResponse extends BaseResponse {

    private String codigo;

    private StatusConfirmacao statusSolicitacao;

}
