/*
 * Body for the verificaAD call, holding the user's login and the shared token. The package-level
 * constructor means callers elsewhere build it through the builder.
 */
package com.lanvivik.ambev.trocatp.integration.service.login.bean;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class RequestAD {

    public String token;

    public String login;
}
