/*
 * Implements ServiceMapper by posting each request object to rootUrl plus a fixed path through one
 * RestTemplate and returning the parsed body. All five calls follow the same steps: wrap the
 * request in an HttpEntity, call exchange with POST and the response class, then take getBody().
 * They share the RestTemplate, the root address and the optional RestErrorHandler.
 * setRestErrorHandler must be called before a request if failures are to be absorbed instead of
 * thrown.
 */
package com.lanvivik.ambev.trocatp.integration.service.trocatp;

import android.content.Context;

import com.lanvivik.ambev.trocatp.integration.service.TrocaTpMessageConverter;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.consultaPedido.ConsultaPedidoResponse;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.criaSolicitacaoTroca.CriaSolicitacaoResponse;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.listarPedidos.ResponseListaPedidos;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.reenviarSolicitacao.ReenviarSolicitacaoResponse;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.statusSolicitacoes.ResponseSolicitacoes;

import org.androidannotations.rest.spring.api.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public final class ServiceMapper_
    implements ServiceMapper
{

    /**
     * Shared by every call; once the constructor has run, it holds only TrocaTpMessageConverter.
     */
    private RestTemplate restTemplate;
    private String rootUrl;
    /**
     * Null until setRestErrorHandler is called; while it is null, request failures are rethrown to
     * the caller.
     */
    private RestErrorHandler restErrorHandler;

    {
        // The instance initializer runs before the constructor body, so restTemplate already
        // exists when the constructor edits its converter list.
        restTemplate = new RestTemplate();
        rootUrl = "https://portal.example/atendimento/webservice/trocaTP";
    }

    public ServiceMapper_(Context context) {
        // With the default converters removed, a body or response that TrocaTpMessageConverter
        // cannot handle makes exchange fail instead of falling back to another format.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new TrocaTpMessageConverter());
    }

    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        // Replaces any earlier handler; setting null makes failures rethrow again.
        this.restErrorHandler = restErrorHandler;
    }

    @Override
    public ResponseListaPedidos listaPedidos(BaseRequest listarPedidosRequest) {
        // Stays null if the exchange fails and the handler absorbs the error, so callers must
        // expect null as well as a parsed body.
        ResponseListaPedidos result_ = null;
        try {
            HttpEntity<BaseRequest> httpEntity_ = new HttpEntity<BaseRequest>(listarPedidosRequest);
            // For example, the request is posted to rootUrl + "/listar-pedidos" and the reply is
            // converted into ResponseListaPedidos; a reply with no body gives a null result.
            ResponseEntity<ResponseListaPedidos> responseEntity_ = restTemplate.exchange((rootUrl + "/listar-pedidos"), HttpMethod.POST, httpEntity_, com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.listarPedidos.ResponseListaPedidos.class);
            result_ = responseEntity_.getBody();
        } catch (final NestedRuntimeException runtimeException_) {
            if (restErrorHandler!= null) {
                // The handler is only notified and returns nothing, so execution falls through and
                // result_ is returned as null.
                restErrorHandler.onRestClientExceptionThrown(runtimeException_);
            } else {
                // Without a handler, the original exception reaches the caller unchanged.
                throw runtimeException_;
            }
        }
        return result_;
    }

    @Override
    public ConsultaPedidoResponse consultarPedido(BaseRequest consultarPedidoRequest) {
        ConsultaPedidoResponse result_ = null;
        try {
            HttpEntity<BaseRequest> httpEntity_ = new HttpEntity<BaseRequest>(consultarPedidoRequest);
            ResponseEntity<ConsultaPedidoResponse> responseEntity_ = restTemplate.exchange((rootUrl + "/consultar-pedido"), HttpMethod.POST, httpEntity_, com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.consultaPedido.ConsultaPedidoResponse.class);
            result_ = responseEntity_.getBody();
        } catch (final NestedRuntimeException runtimeException_) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(runtimeException_);
            } else {
                throw runtimeException_;
            }
        }
        return result_;
    }

    @Override
    public CriaSolicitacaoResponse criarSolicitacao(BaseRequest criaSolicitacaoRequest) {
        CriaSolicitacaoResponse result_ = null;
        try {
            HttpEntity<BaseRequest> httpEntity_ = new HttpEntity<BaseRequest>(criaSolicitacaoRequest);
            ResponseEntity<CriaSolicitacaoResponse> responseEntity_ = restTemplate.exchange((rootUrl + "/criar-solicitacao"), HttpMethod.POST, httpEntity_, com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.criaSolicitacaoTroca.CriaSolicitacaoResponse.class);
            result_ = responseEntity_.getBody();
        } catch (final NestedRuntimeException runtimeException_) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(runtimeException_);
            } else {
                throw runtimeException_;
            }
        }
        return result_;
    }

    @Override
    public ResponseSolicitacoes consultSolicitacao(BaseRequest consultSolicitacaoRequest) {
        ResponseSolicitacoes result_ = null;
        try {
            HttpEntity<BaseRequest> httpEntity_ = new HttpEntity<BaseRequest>(consultSolicitacaoRequest);
            ResponseEntity<ResponseSolicitacoes> responseEntity_ = restTemplate.exchange((rootUrl + "/consultar-solicitacao"), HttpMethod.POST, httpEntity_, com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.statusSolicitacoes.ResponseSolicitacoes.class);
            result_ = responseEntity_.getBody();
        } catch (final NestedRuntimeException runtimeException_) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(runtimeException_);
            } else {
                throw runtimeException_;
            }
        }
        return result_;
    }

    @Override
    public ReenviarSolicitacaoResponse reenviarSolicitacao(BaseRequest reenviarSolicitacaoRequest) {
        ReenviarSolicitacaoResponse result_ = null;
        try {
            HttpEntity<BaseRequest> httpEntity_ = new HttpEntity<BaseRequest>(reenviarSolicitacaoRequest);
            ResponseEntity<ReenviarSolicitacaoResponse> responseEntity_ = restTemplate.exchange((rootUrl + "/reenviar-solicitacao"), HttpMethod.POST, httpEntity_, com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.reenviarSolicitacao.ReenviarSolicitacaoResponse.class);
            result_ = responseEntity_.getBody();
        } catch (final NestedRuntimeException runtimeException_) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(runtimeException_);
            } else {
                throw runtimeException_;
            }
        }
        return result_;
    }

}
