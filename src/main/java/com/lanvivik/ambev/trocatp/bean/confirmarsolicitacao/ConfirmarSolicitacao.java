/*
 * Holds the details of a request confirmation: order, origin and destination, equipment, carrier
 * code and name, supply, unit, three monetary values, a number, the chosen TrocaTP and a Motivo.
 * Instances are built through builder(). Each of the builder's fluent methods stores one value and
 * returns the same builder, and build() then copies those values into a new object. The object
 * stays mutable through its setters, and it is Serializable, as are the TrocaTP and Motivo types
 * it holds.
 */
package com.lanvivik.ambev.trocatp.bean.confirmarsolicitacao;

import com.lanvivik.ambev.trocatp.bean.pedido.Motivo;
import com.lanvivik.ambev.trocatp.bean.solicitacao.TrocaTP;

import java.io.Serializable;

public class ConfirmarSolicitacao implements Serializable {

    /**
     * The fields have no access modifier, so classes in the same package can read and write them
     * directly without going through the setters.
     */
    String data;

    String pedido;

    String origem;

    String destino;

    String equipamento;

    String codigoTransportadora;

    String transportadora;

    String fornecimento;

    String unidade;

    /**
     * valorDiferenca is stored exactly as supplied; nothing here computes it from valorAtual and
     * valorFutura, so callers must keep the three consistent themselves.
     */
    double valorDiferenca;

    double valorAtual;

    double valorFutura;

    String numero;

    /**
     * transportador is a separate object from the codigoTransportadora and transportadora strings;
     * setting one does not update the others.
     */
    TrocaTP transportador;

    Motivo motivo;

    /**
     * The constructor is package-private, so code outside this package can create instances only
     * through builder(). Parameters are taken by position, so their order here must match the
     * argument order in build().
     */
    ConfirmarSolicitacao(String data, String pedido, String origem, String destino, String equipamento,
            String codigoTransportadora, String transportadora, String fornecimento, String unidade, double valorDiferenca,
            double valorAtual, double valorFutura, String numero, TrocaTP transportador, Motivo motivo) {
        this.data = data;
        this.pedido = pedido;
        this.origem = origem;
        this.destino = destino;
        this.equipamento = equipamento;
        this.codigoTransportadora = codigoTransportadora;
        this.transportadora = transportadora;
        this.fornecimento = fornecimento;
        this.unidade = unidade;
        this.valorDiferenca = valorDiferenca;
        this.valorAtual = valorAtual;
        this.valorFutura = valorFutura;
        this.numero = numero;
        this.transportador = transportador;
        this.motivo = motivo;
    }

    /**
     * Each setter replaces one field without validation, so null and negative values are accepted.
     */
    public void setCodigoTransportadora(String codigoTransportadora) {
        this.codigoTransportadora = codigoTransportadora;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDestino(String destino) {
        this.destino = destino;
    }

    public void setEquipamento(String equipamento) {
        this.equipamento = equipamento;
    }

    public void setFornecimento(String fornecimento) {
        this.fornecimento = fornecimento;
    }

    public void setMotivo(Motivo motivo) {
        this.motivo = motivo;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public void setOrigem(String origem) {
        this.origem = origem;
    }

    public void setPedido(String pedido) {
        this.pedido = pedido;
    }

    public void setTransportador(TrocaTP transportador) {
        this.transportador = transportador;
    }

    public void setTransportadora(String transportadora) {
        this.transportadora = transportadora;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    public void setValorAtual(double valorAtual) {
        this.valorAtual = valorAtual;
    }

    public void setValorDiferenca(double valorDiferenca) {
        this.valorDiferenca = valorDiferenca;
    }

    public void setValorFutura(double valorFutura) {
        this.valorFutura = valorFutura;
    }

    public String getData() {
        return data;
    }

    public String getPedido() {
        return pedido;
    }

    public String getOrigem() {
        return origem;
    }

    public String getDestino() {
        return destino;
    }

    public String getEquipamento() {
        return equipamento;
    }

    public String getCodigoTransportadora() {
        return codigoTransportadora;
    }

    public String getTransportadora() {
        return transportadora;
    }

    public String getFornecimento() {
        return fornecimento;
    }

    public String getUnidade() {
        return unidade;
    }

    public double getValorDiferenca() {
        return valorDiferenca;
    }

    public double getValorAtual() {
        return valorAtual;
    }

    public double getValorFutura() {
        return valorFutura;
    }

    public String getNumero() {
        return numero;
    }

    public TrocaTP getTransportador() {
        return transportador;
    }

    public Motivo getMotivo() {
        return motivo;
    }

    /**
     * Returns a fresh builder on each call, so separate builds do not share pending values.
     */
    public static ConfirmarSolicitacaoBuilder builder() {
        return new ConfirmarSolicitacaoBuilder();
    }

    /**
     * Collects values before construction. Any value never set stays at the Java default: null for
     * strings and objects, 0.0 for the doubles.
     */
    public static class ConfirmarSolicitacaoBuilder {
        private String data;
        private String pedido;
        private String origem;
        private String destino;
        private String equipamento;
        private String codigoTransportadora;
        private String transportadora;
        private String fornecimento;
        private String unidade;
        private double valorDiferenca;
        private double valorAtual;
        private double valorFutura;
        private String numero;
        private TrocaTP transportador;
        private Motivo motivo;

        ConfirmarSolicitacaoBuilder() {
        }

        /**
         * Each fluent method overwrites one pending value and returns this builder, so calls can
         * be chained in any order, and a repeated call keeps the last value.
         */
        public ConfirmarSolicitacaoBuilder codigoTransportadora(String codigoTransportadora) {
            this.codigoTransportadora = codigoTransportadora;
            return this;
        }

        public ConfirmarSolicitacaoBuilder data(String data) {
            this.data = data;
            return this;
        }

        public ConfirmarSolicitacaoBuilder destino(String destino) {
            this.destino = destino;
            return this;
        }

        public ConfirmarSolicitacaoBuilder equipamento(String equipamento) {
            this.equipamento = equipamento;
            return this;
        }

        public ConfirmarSolicitacaoBuilder fornecimento(String fornecimento) {
            this.fornecimento = fornecimento;
            return this;
        }

        public ConfirmarSolicitacaoBuilder motivo(Motivo motivo) {
            this.motivo = motivo;
            return this;
        }

        public ConfirmarSolicitacaoBuilder numero(String numero) {
            this.numero = numero;
            return this;
        }

        public ConfirmarSolicitacaoBuilder origem(String origem) {
            this.origem = origem;
            return this;
        }

        public ConfirmarSolicitacaoBuilder pedido(String pedido) {
            this.pedido = pedido;
            return this;
        }

        public ConfirmarSolicitacaoBuilder transportador(TrocaTP transportador) {
            this.transportador = transportador;
            return this;
        }

        public ConfirmarSolicitacaoBuilder transportadora(String transportadora) {
            this.transportadora = transportadora;
            return this;
        }

        public ConfirmarSolicitacaoBuilder unidade(String unidade) {
            this.unidade = unidade;
            return this;
        }

        public ConfirmarSolicitacaoBuilder valorAtual(double valorAtual) {
            this.valorAtual = valorAtual;
            return this;
        }

        public ConfirmarSolicitacaoBuilder valorDiferenca(double valorDiferenca) {
            this.valorDiferenca = valorDiferenca;
            return this;
        }

        public ConfirmarSolicitacaoBuilder valorFutura(double valorFutura) {
            this.valorFutura = valorFutura;
            return this;
        }

        /**
         * Passes the pending values to the constructor in its parameter order; two String
         * arguments swapped here would still compile but would store values in the wrong fields.
         * For example, builder().pedido("123").valorAtual(10.0).build() yields pedido "123" and
         * valorAtual 10.0, with valorFutura and valorDiferenca at 0.0 and every other field null.
         * The builder keeps its values afterwards, so calling build() again yields another object
         * with the same contents.
         */
        public ConfirmarSolicitacao build() {
            return new ConfirmarSolicitacao(data, pedido, origem, destino, equipamento, codigoTransportadora,
                    transportadora, fornecimento, unidade, valorDiferenca, valorAtual, valorFutura, numero, transportador,
                    motivo);
        }

        /**
         * Describes the pending values, not a built object. transportador and motivo appear
         * through their own toString, which TrocaTP and Motivo do not override, so they print as
         * class name and hash.
         */
        @Override
        public String toString() {
            return "ConfirmarSolicitacao.ConfirmarSolicitacaoBuilder(data=" + this.data + ", pedido=" + this.pedido + ", origem=" + this.origem + ", destino=" + this.destino + ", equipamento=" + this.equipamento + ", codigoTransportadora=" + this.codigoTransportadora + ", transportadora=" + this.transportadora + ", fornecimento=" + this.fornecimento + ", unidade=" + this.unidade + ", valorDiferenca=" + this.valorDiferenca + ", valorAtual=" + this.valorAtual + ", valorFutura=" + this.valorFutura + ", numero=" + this.numero + ", transportador=" + this.transportador + ", motivo=" + this.motivo + ")";
        }
    }
}
