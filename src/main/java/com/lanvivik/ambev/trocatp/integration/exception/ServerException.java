package com.lanvivik.ambev.trocatp.integration.exception;

/**
 * The server answered NOK; the message is the server's.
 */
public class ServerException extends Exception {

    public ServerException(String message) {
        super(message);
    }
}
