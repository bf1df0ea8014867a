/*
 * Holds one carrier option: code, carrier name, value, equipment and packaging, with a getter that
 * shortens the name to 32 characters.
 */
package com.lanvivik.ambev.trocatp.bean.solicitacao;

import java.io.Serializable;

public class TrocaTP implements Serializable {

    private String codigo;

    private String transportador;

    private double valor;

    private String equipamento;

    private String embalagem;

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setEmbalagem(String embalagem) {
        this.embalagem = embalagem;
    }

    public void setEquipamento(String equipamento) {
        this.equipamento = equipamento;
    }

    public void setTransportador(String transportador) {
        this.transportador = transportador;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getTransportador() {
        return transportador;
    }

    public double getValor() {
        return valor;
    }

    public String getEquipamento() {
        return equipamento;
    }

    public String getEmbalagem() {
        return embalagem;
    }

    /**
     * Returns at most the first 32 characters of transportador: a 40-character name yields
     * characters 0 to 31, and a 10-character name is returned whole. transportador must be set,
     * since a null value throws NullPointerException.
     */
    public String getTrasportadorLimitado() {
        return transportador.substring(0, Math.min(transportador.length(), 32));
    }
}
