package com.lanvivik.ambev.trocatp.integration.service.bean;

import lombok.Getter;

/**
 * Every backend answer carries a status and a message.
 */
@Getter
public class BaseResponse {

    private Status status;

    private String msg;
}
