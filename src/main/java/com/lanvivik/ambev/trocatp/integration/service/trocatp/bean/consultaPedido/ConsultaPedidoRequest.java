/*
 * Holds the pedido, data and unidade strings of a consulta request on top of BaseRequest. Lombok
 * adds accessors and a builder, which is the only public way to create one from outside this
 * package.
 */
package com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.consultaPedido;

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
public class ConsultaPedidoRequest extends BaseRequest {

    private String pedido;

    private String data;

    private String unidade;

}
