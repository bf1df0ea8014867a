package com.lanvivik.ambev.trocatp.integration.exception;

/**
 * The server answered without a status.
 */
public class DataException extends Exception {

    public DataException(String message) {
        super(message);
    }
}
