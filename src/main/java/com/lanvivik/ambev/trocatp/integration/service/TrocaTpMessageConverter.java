package com.lanvivik.ambev.trocatp.integration.service;

import org.springframework.http.converter.json.GsonHttpMessageConverter;

/**
 * Reads and writes the request and response beans as JSON with Gson.
 */
public class TrocaTpMessageConverter extends GsonHttpMessageConverter {
}
