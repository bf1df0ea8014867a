/*
 * REST client contract for the two login endpoints, both POST under BASE_URL. Request and reply
 * bodies pass through TrocaTpMessageConverter. Extending RestClientErrorHandling adds
 * setRestErrorHandler, which LoginServiceMapper uses to control how failures surface.
 */
package com.lanvivik.ambev.trocatp.integration.service.login;

import com.lanvivik.ambev.trocatp.integration.service.TrocaTpMessageConverter;
import com.lanvivik.ambev.trocatp.integration.service.login.bean.RequestAD;
import com.lanvivik.ambev.trocatp.integration.service.login.bean.RequestLogin;
import com.lanvivik.ambev.trocatp.integration.service.login.bean.ResponseAD;
import com.lanvivik.ambev.trocatp.integration.service.login.bean.ResponseLogin;

import org.androidannotations.rest.spring.annotations.Body;
import org.androidannotations.rest.spring.annotations.Post;
import org.androidannotations.rest.spring.annotations.Rest;
import org.androidannotations.rest.spring.api.RestClientErrorHandling;

@Rest(rootUrl = LoginServiceMapper.BASE_URL, converters = TrocaTpMessageConverter.class)
public interface ServiceMapper extends RestClientErrorHandling {

    /**
     * Sends RequestAD and decodes the reply into ResponseAD.
     */
    @Post(value = "/verificaAD")
    ResponseAD checkAD(@Body RequestAD request);

    /**
     * Sends RequestLogin and decodes the reply into ResponseLogin.
     */
    @Post(value = "/login")
    ResponseLogin login(@Body RequestLogin request);

}
