/*
 * Holds the reply to a pedido consulta on top of BaseResponse: route, carrier and shipment
 * strings, a valor, and lists of TrocaTP and Motivo. Lombok adds accessors and a builder.
 */
package com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.consultaPedido;

import com.lanvivik.ambev.trocatp.bean.pedido.Motivo;
import com.lanvivik.ambev.trocatp.bean.solicitacao.TrocaTP;
import com.lanvivik.ambev.trocatp.integration.service.bean.BaseResponse;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class ConsultaPedidoResponse extends BaseResponse {

    private String origem;

    private String destino;

    private String equipamento;

    private String codigoTransportadora;

    private String transportador;

    private String fornecimento;

    private String numDT;

    /**
     * This is a primitive, so a builder that never sets it gives 0.0, while unset lists and
     * strings stay null.
     */
    private double valor;

    private List<TrocaTP> trocaTP;

    private List<Motivo> motivos;

}
