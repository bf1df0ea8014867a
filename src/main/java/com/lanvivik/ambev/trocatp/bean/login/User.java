/*
 * Holds a user's data: identifier, full and first name, session time, user type and unit, all kept
 * as strings.
 */
package com.lanvivik.ambev.trocatp.bean.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * Gson reads and writes this field under the JSON key "ID"; the other fields carry no
     * annotation and map by Gson's configured field naming policy.
     */
    @SerializedName("ID")
    private String id;

    private String nome;

    private String primeiroNome;

    /**
     * sessionTime and tipoUsuario are plain strings; they are not parsed here or checked against
     * TipoUsuario.
     */
    private String sessionTime;

    private String tipoUsuario;

    private String unidade;

    public void setId(String id) {
        this.id = id;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setPrimeiroNome(String primeiroNome) {
        this.primeiroNome = primeiroNome;
    }

    public void setSessionTime(String sessionTime) {
        this.sessionTime = sessionTime;
    }

    public void setTipoUsuario(String tipoUsuario) {
        this.tipoUsuario = tipoUsuario;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    public String getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public String getPrimeiroNome() {
        return primeiroNome;
    }

    public String getUnidade() {
        return unidade;
    }

    public String getSessionTime() {
        return sessionTime;
    }

    public String getTipoUsuario() {
        return tipoUsuario;
    }
}
