/*
 * Declares the single POST call that lists units, sending RequestListaUnidades and reading
 * ResponseListaUnidades through TrocaTpMessageConverter. UnidadeMapper_ implements it, and the
 * handler set through RestClientErrorHandling decides whether failures are thrown or yield null.
 */
package com.lanvivik.ambev.trocatp.integration.service.trocatp;

import com.lanvivik.ambev.trocatp.integration.service.TrocaTpMessageConverter;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.listarUnidades.RequestListaUnidades;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.listarUnidades.ResponseListaUnidades;

import org.androidannotations.rest.spring.annotations.Body;
import org.androidannotations.rest.spring.annotations.Post;
import org.androidannotations.rest.spring.annotations.Rest;
import org.androidannotations.rest.spring.api.RestClientErrorHandling;

@Rest(converters = {TrocaTpMessageConverter.class}, rootUrl = "https://portal.example/atendimento/webservice")
public interface UnidadeMapper extends RestClientErrorHandling {

    @Post("/listar-unidades")
    ResponseListaUnidades listaUnidades(@Body RequestListaUnidades listarUnidadesRequest);
}
