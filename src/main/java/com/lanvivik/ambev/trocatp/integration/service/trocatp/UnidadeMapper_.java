/*
 * Implements UnidadeMapper with one RestTemplate: listaUnidades posts the request to rootUrl plus
 * /listar-unidades and returns the converted body. It uses the same converter setup and error path
 * as ServiceMapper_, with its own handler set through setRestErrorHandler.
 */
package com.lanvivik.ambev.trocatp.integration.service.trocatp;

import android.content.Context;

import com.lanvivik.ambev.trocatp.integration.service.TrocaTpMessageConverter;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.listarUnidades.RequestListaUnidades;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.listarUnidades.ResponseListaUnidades;

import org.androidannotations.rest.spring.api.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public final class UnidadeMapper_
    implements UnidadeMapper
{

    private RestTemplate restTemplate;
    private String rootUrl;
    private RestErrorHandler restErrorHandler;

    {
        restTemplate = new RestTemplate();
        rootUrl = "https://portal.example/atendimento/webservice";
    }

    public UnidadeMapper_(Context context) {
        // Leaves TrocaTpMessageConverter as the only converter, so both the request and the
        // response must be in the format it handles.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new TrocaTpMessageConverter());
    }

    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }

    @Override
    public ResponseListaUnidades listaUnidades(RequestListaUnidades listarUnidadesRequest) {
        // Null when the reply has no body, or when a failure was passed to the handler.
        ResponseListaUnidades result_ = null;
        try {
            HttpEntity<RequestListaUnidades> httpEntity_ = new HttpEntity<RequestListaUnidades>(listarUnidadesRequest);
            ResponseEntity<ResponseListaUnidades> responseEntity_ = restTemplate.exchange((rootUrl + "/listar-unidades"), HttpMethod.POST, httpEntity_, com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.listarUnidades.ResponseListaUnidades.class);
            result_ = responseEntity_.getBody();
        } catch (final NestedRuntimeException runtimeException_) {
            // With a handler set, the exception is reported to it and not rethrown, so null is
            // returned.
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(runtimeException_);
            } else {
                // Without a handler, the Spring exception reaches the caller unchanged.
                throw runtimeException_;
            }
        }
        return result_;
    }

}
