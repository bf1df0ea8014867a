/*
 * Declares the five POST calls of the exchange-request web service, each sending a BaseRequest
 * body and reading a typed response through TrocaTpMessageConverter. ServiceMapper_ implements it
 * with a RestTemplate, and TrocaTPService fills in the user and token before every call. Error
 * handling comes from RestClientErrorHandling: the handler that is set decides whether failures
 * are thrown or turned into a null result.
 */
package com.lanvivik.ambev.trocatp.integration.service.trocatp;

import com.lanvivik.ambev.trocatp.integration.service.TrocaTpMessageConverter;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.consultaPedido.ConsultaPedidoResponse;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.criaSolicitacaoTroca.CriaSolicitacaoResponse;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.listarPedidos.ResponseListaPedidos;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.reenviarSolicitacao.ReenviarSolicitacaoResponse;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.statusSolicitacoes.ResponseSolicitacoes;

import org.androidannotations.rest.spring.annotations.Body;
import org.androidannotations.rest.spring.annotations.Post;
import org.androidannotations.rest.spring.annotations.Rest;
import org.androidannotations.rest.spring.api.RestClientErrorHandling;

/**
 * Each path below is appended to this rootUrl, and because TrocaTpMessageConverter is the only
 * converter listed, request bodies and responses are written and read only by it.
 */
@Rest(converters = {TrocaTpMessageConverter.class}, rootUrl = "https://portal.example/atendimento/webservice/trocaTP")
public interface ServiceMapper extends RestClientErrorHandling {

    @Post("/consultar-solicitacao")
    ResponseSolicitacoes consultSolicitacao(@Body BaseRequest consultSolicitacaoRequest);

    @Post("/consultar-pedido")
    ConsultaPedidoResponse consultarPedido(@Body BaseRequest consultarPedidoRequest);

    @Post("/criar-solicitacao")
    CriaSolicitacaoResponse criarSolicitacao(@Body BaseRequest criaSolicitacaoRequest);

    @Post("/listar-pedidos")
    ResponseListaPedidos listaPedidos(@Body BaseRequest listarPedidosRequest);

    @Post("/reenviar-solicitacao")
    ReenviarSolicitacaoResponse reenviarSolicitacao(@Body BaseRequest reenviarSolicitacaoRequest);
}
