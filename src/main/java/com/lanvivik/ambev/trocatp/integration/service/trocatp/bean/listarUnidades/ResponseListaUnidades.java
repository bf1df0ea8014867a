/*
 * BaseResponse with a package-private unidade list of Unidade; Lombok still generates builder,
 * getUnidade and setUnidade for it.
 */
package com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.listarUnidades;

import com.lanvivik.ambev.trocatp.bean.unidade.Unidade;
import com.lanvivik.ambev.trocatp.integration.service.bean.BaseResponse;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Setter
@Getter
public class ResponseListaUnidades extends BaseResponse {

    List<Unidade> unidade;

}
