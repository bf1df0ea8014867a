/*
 * Result flag the server puts in each reply and validateResponse reads.
 */
package com.lanvivik.ambev.trocatp.integration.service.bean;

public enum Status {

    OK,

    NOK
}
