/*
 * Body for the login call, with Gson names on its keys. Either the password or the CPF and birth
 * date are filled, depending on which authenticate overload built it. The token and type are set
 * afterwards by createRequest.
 */
package com.lanvivik.ambev.trocatp.integration.service.login.bean;

import com.google.gson.annotations.SerializedName;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.BaseRequest;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class RequestLogin extends BaseRequest{

    @SerializedName("USUARIO")
    private String userId;

    @SerializedName("SENHA")
    private String password;

    @SerializedName("NUM_CPF")
    private String cpf;

    @SerializedName("DAT_NASCIMENTO")
    private String birthdate;

    private ResponseAD dataCheck;

    @SerializedName("tipo")
    private String type;
}
