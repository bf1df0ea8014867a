/*
 * Adds data and unidade strings to BaseRequest; the Lombok builder sets only these two, not
 * inherited fields.
 */
package com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.listarPedidos;

import com.lanvivik.ambev.trocatp.integration.service.trocatp.BaseRequest;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Setter
@Getter
public class RequestListaPedidos extends BaseRequest {

    private String data;
    private String unidade;
}
