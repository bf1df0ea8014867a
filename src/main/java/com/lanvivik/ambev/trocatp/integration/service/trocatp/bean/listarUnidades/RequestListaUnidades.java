/*
 * Holds one token string, with Lombok builder, getter and setter.
 */
package com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.listarUnidades;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Setter
@Getter
public class RequestListaUnidades {

    private String token;
}
