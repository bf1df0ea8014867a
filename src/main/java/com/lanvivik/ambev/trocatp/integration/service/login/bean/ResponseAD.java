package com.lanvivik.ambev.trocatp.integration.service.login.bean;

import com.google.gson.annotations.SerializedName;
import com.lanvivik.ambev.trocatp.bean.login.LoginType;
import com.lanvivik.ambev.trocatp.integration.service.bean.BaseResponse;

import lombok.Getter;

@Getter
public class ResponseAD extends BaseResponse {

    @SerializedName("usuarioAd")
    private boolean isAD;

    private String ad;

    @SerializedName("loginTerceiro")
    private int thirdPartLogin;

    public LoginType getLoginType() {
        // LOGIN AD + NA TABELA FICA = 0 ...tem que entrar com CPF + Dta Nascimento
        // LOGIN AD + NA TABELA FICA = 1 ...tem que entrar com Login + Senha

        if (isAD()
            && getAd().equals("0")
            && getThirdPartLogin() == 0) {

            return LoginType.DOCUMENT;
        } else {
            return LoginType.PASSWORD;
        }

    }
}
