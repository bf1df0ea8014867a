/*
 * Login reply whose usuario is returned by authenticate only after validateResponse accepts the
 * status.
 */
package com.lanvivik.ambev.trocatp.integration.service.login.bean;

import com.lanvivik.ambev.trocatp.bean.login.User;
import com.lanvivik.ambev.trocatp.integration.service.bean.BaseResponse;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class ResponseLogin extends BaseResponse {

    private User usuario;
}
