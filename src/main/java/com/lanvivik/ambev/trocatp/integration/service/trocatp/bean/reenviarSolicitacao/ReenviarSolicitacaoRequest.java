/*
 * Adds one pedido string to BaseRequest; the Lombok builder sets only pedido, not inherited
 * fields.
 */
package com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.reenviarSolicitacao;

import com.lanvivik.ambev.trocatp.integration.service.trocatp.BaseRequest;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Builder
@Setter
public class ReenviarSolicitacaoRequest extends BaseRequest {

    private String pedido;
}
