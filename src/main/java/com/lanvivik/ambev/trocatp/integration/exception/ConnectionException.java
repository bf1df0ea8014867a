package com.lanvivik.ambev.trocatp.integration.exception;

/**
 * No answer came back from the server.
 */
public class ConnectionException extends Exception {
}
