/*
 * BaseResponse carrying a pedidos list of Pedido, with Lombok builder, getter and setter; pedidos
 * stays null unless assigned.
 */
package com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.listarPedidos;

import com.lanvivik.ambev.trocatp.bean.pedido.Pedido;
import com.lanvivik.ambev.trocatp.integration.service.bean.BaseResponse;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Setter
@Getter
public class ResponseListaPedidos extends BaseResponse {

    private List<Pedido> pedidos;
}
