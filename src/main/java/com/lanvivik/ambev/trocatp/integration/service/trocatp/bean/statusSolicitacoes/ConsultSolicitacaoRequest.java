/*
 * Adds an int pagina to BaseRequest; if the builder never sets it, pagina is 0.
 */
package com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.statusSolicitacoes;

import com.lanvivik.ambev.trocatp.integration.service.trocatp.BaseRequest;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Setter
@Getter
public class ConsultSolicitacaoRequest extends BaseRequest {

    private int pagina;
}
