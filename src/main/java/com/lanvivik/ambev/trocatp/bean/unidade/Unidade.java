/*
 * Serializable bean pairing a unit's code with its name, with Lombok accessors.
 */
package com.lanvivik.ambev.trocatp.bean.unidade;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Unidade implements Serializable {

    private String codigoUnidade;

    private String nomeUnidade;
}
