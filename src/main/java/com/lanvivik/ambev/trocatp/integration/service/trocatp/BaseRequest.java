package com.lanvivik.ambev.trocatp.integration.service.trocatp;

import lombok.Getter;
import lombok.Setter;

/**
 * Every request carries the app's token and the signed-in user's id.
 */
@Getter
@Setter
public class BaseRequest {

    private String token;

    private String usuario;
}
