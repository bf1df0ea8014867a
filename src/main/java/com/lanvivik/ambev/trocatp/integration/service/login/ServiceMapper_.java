/*
 * RestTemplate-based client for ServiceMapper. Each method wraps its request body in an
 * HttpEntity, POSTs it to rootUrl plus the endpoint path and returns the decoded body. On a Spring
 * NestedRuntimeException, a method rethrows when no handler is set. Otherwise it gives the
 * exception to the handler and returns null, so callers see a null reply. The error handler field
 * is shared by both methods and is set once through setRestErrorHandler.
 */
package com.lanvivik.ambev.trocatp.integration.service.login;

import android.content.Context;

import com.lanvivik.ambev.trocatp.integration.service.TrocaTpMessageConverter;
import com.lanvivik.ambev.trocatp.integration.service.login.bean.RequestAD;
import com.lanvivik.ambev.trocatp.integration.service.login.bean.RequestLogin;
import com.lanvivik.ambev.trocatp.integration.service.login.bean.ResponseAD;
import com.lanvivik.ambev.trocatp.integration.service.login.bean.ResponseLogin;

import org.androidannotations.rest.spring.api.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public final class ServiceMapper_
    implements ServiceMapper
{

    private RestTemplate restTemplate;
    private String rootUrl = LoginServiceMapper.BASE_URL;
    private RestErrorHandler restErrorHandler;

    /**
     * Clearing the default converters leaves TrocaTpMessageConverter as the only one, so all
     * bodies in both directions go through it.
     */
    public ServiceMapper_(Context context) {
        restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new TrocaTpMessageConverter());
    }

    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }

    /**
     * Posts to rootUrl + "/verificaAD". The result stays null if the handler swallows a failure.
     */
    public ResponseAD checkAD(RequestAD request) {
        ResponseAD _result = null;
        try {
            HttpEntity<RequestAD> _httpEntity = new HttpEntity<RequestAD>(request);
            ResponseEntity<ResponseAD> _responseEntity = restTemplate.exchange((rootUrl +"/verificaAD"), HttpMethod.POST, _httpEntity, ResponseAD.class);
            _result = _responseEntity.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler == null) {
                throw e;
            } else {
                restErrorHandler.onRestClientExceptionThrown(e);
            }
        }
        return _result;
    }

    /**
     * Same flow as checkAD, for rootUrl + "/login".
     */
    public ResponseLogin login(RequestLogin request) {
        ResponseLogin _result = null;
        try {
            HttpEntity<RequestLogin> _httpEntity = new HttpEntity<RequestLogin>(request);
            ResponseEntity<ResponseLogin> _responseEntity = restTemplate.exchange((rootUrl +"/login"), HttpMethod.POST, _httpEntity, ResponseLogin.class);
            _result = _responseEntity.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler == null) {
                throw e;
            } else {
                restErrorHandler.onRestClientExceptionThrown(e);
            }
        }
        return _result;
    }
}
