/*
 * Fetches the list of units through unidadeMapper. listarUnidade builds the request, createRequest
 * sets the token, and validateResponse decides between returning the unit list and returning null.
 * Unlike TrocaTPService, no user id is added. init installs the mapper's error handler once the
 * mapper has been injected.
 */
package com.lanvivik.ambev.trocatp.integration.service.trocatp;

import android.content.Context;

import com.lanvivik.ambev.trocatp.bean.unidade.Unidade;
import com.lanvivik.ambev.trocatp.common.Constants;
import com.lanvivik.ambev.trocatp.integration.exception.ConnectionException;
import com.lanvivik.ambev.trocatp.integration.exception.DataException;
import com.lanvivik.ambev.trocatp.integration.exception.ServerException;
import com.lanvivik.ambev.trocatp.integration.service.BaseTrocaTPService;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.listarUnidades.RequestListaUnidades;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.listarUnidades.ResponseListaUnidades;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.rest.spring.annotations.RestService;
import org.androidannotations.rest.spring.api.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;

@EBean(scope = EBean.Scope.Singleton)
public class UnidadeService extends BaseTrocaTPService {

	/**
	 * The same root address that UnidadeMapper uses; the call itself goes through unidadeMapper.
	 */
	public static final String BASE_URL = "https://portal.example/atendimento/webservice";

	@RootContext
	Context context;

	@RestService
	UnidadeMapper unidadeMapper;

	@AfterInject
	protected void init() {
		// Errors are swallowed; the mapper then returns null and validateResponse handles it
		unidadeMapper.setRestErrorHandler(new RestErrorHandler() {

			public void onRestClientExceptionThrown(NestedRuntimeException throwable) {
			}
		});
	}

	/**
	 * Returns the units from a validated response, or null when validation fails.
	 */
	public List<Unidade> listarUnidade(final String token) throws DataException, ServerException, ConnectionException {
		final RequestListaUnidades request = RequestListaUnidades.builder()
				.token(token)
				.build();

		final ResponseListaUnidades response = unidadeMapper.listaUnidades(createRequest(request));
		return validateResponse(response) ? response.getUnidade() : null;
	}
	
	/**
	 * Sets Constants.TOKEN on the request in place and returns the same object.
	 */
	private RequestListaUnidades createRequest(final RequestListaUnidades request){
		request.setToken(Constants.TOKEN);
		return request;
	}
}
