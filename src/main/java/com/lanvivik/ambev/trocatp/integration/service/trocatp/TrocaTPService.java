/*
 * Offers the app's exchange-request operations: list orders, look up one order, create a request,
 * resend one and page through existing ones. Each method builds a typed request and passes it
 * through createRequest to stamp the stored user id and the token. It then sends the request with
 * serviceMapper and passes the response to validateResponse. When validation fails, the method
 * returns null (false for reenviarSolicitacao) instead of data. init must run after injection and
 * before any request, because it installs the mapper's error handler.
 */
package com.lanvivik.ambev.trocatp.integration.service.trocatp;

import android.content.Context;

import com.lanvivik.ambev.trocatp.bean.confirmarsolicitacao.ConfirmarSolicitacao;
import com.lanvivik.ambev.trocatp.bean.pedido.Pedido;
import com.lanvivik.ambev.trocatp.bean.solicitacao.Solicitacao;
import com.lanvivik.ambev.trocatp.common.Constants;
import com.lanvivik.ambev.trocatp.integration.exception.ConnectionException;
import com.lanvivik.ambev.trocatp.integration.exception.DataException;
import com.lanvivik.ambev.trocatp.integration.exception.ServerException;
import com.lanvivik.ambev.trocatp.integration.service.BaseTrocaTPService;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.consultaPedido.ConsultaPedidoRequest;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.consultaPedido.ConsultaPedidoResponse;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.criaSolicitacaoTroca.CriaSolicitacaoResponse;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.criaSolicitacaoTroca.CriaSolicitacaoTrocaRequest;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.listarPedidos.RequestListaPedidos;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.listarPedidos.ResponseListaPedidos;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.reenviarSolicitacao.ReenviarSolicitacaoRequest;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.reenviarSolicitacao.ReenviarSolicitacaoResponse;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.statusSolicitacoes.ConsultSolicitacaoRequest;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.bean.statusSolicitacoes.ResponseSolicitacoes;
import com.lanvivik.ambev.trocatp.prefs.UserPrefs_;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.androidannotations.rest.spring.annotations.RestService;
import org.androidannotations.rest.spring.api.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;

/**
 * One shared instance per application, so the mapper and its handler are configured once.
 */
@EBean(scope = EBean.Scope.Singleton)
public class TrocaTPService extends BaseTrocaTPService {

	/**
	 * The same root address that ServiceMapper uses; requests in this class go through
	 * serviceMapper, not through this constant.
	 */
	public static final String BASE_URL = "https://portal.example/atendimento/webservice/trocaTP";

	@RootContext
	Context context;

	/**
	 * Assigned before init runs; init dereferences it, so it must already be set there.
	 */
	@RestService
	ServiceMapper serviceMapper;
	
	/**
	 * Source of the user id that createRequest copies into each request.
	 */
	@Pref
	UserPrefs_ userPrefs;
	
	@AfterInject
	protected void init() {
		// Errors are swallowed; the mapper then returns null and validateResponse handles it
		serviceMapper.setRestErrorHandler(new RestErrorHandler() {
			public void onRestClientExceptionThrown(NestedRuntimeException throwable) {
			}
		});
	}

	/**
	 * pagina is sent unchanged as the page to fetch; the method returns that page's solicitations,
	 * or null when validation fails.
	 */
	public List<Solicitacao> consultarSolicitacoes(int pagina) throws DataException, ServerException, ConnectionException {
		final ConsultSolicitacaoRequest request = ConsultSolicitacaoRequest.builder()
				.pagina(pagina)
				.build();
		final ResponseSolicitacoes response = serviceMapper.consultSolicitacao(createRequest(request));
		return validateResponse(response) ? response.getSolicitacao() : null;
	}


	/**
	 * getMotivo() and getTransportador() are dereferenced while the request is built, so both must
	 * be non-null.
	 */
	public CriaSolicitacaoResponse criarSolicitacao(final ConfirmarSolicitacao solicitacao) throws DataException, ServerException, ConnectionException {
		final CriaSolicitacaoTrocaRequest request = CriaSolicitacaoTrocaRequest.builder()
				.codigo(solicitacao.getCodigoTransportadora())
				.data(solicitacao.getData())
				.unidade(solicitacao.getUnidade())
				.motivo(solicitacao.getMotivo().getCodigo())
				.equipamento(solicitacao.getTransportador().getEquipamento())
				.pedido(solicitacao.getPedido())
				.build();
		final CriaSolicitacaoResponse response = serviceMapper.criarSolicitacao(createRequest(request));
		// Returns the validated response object itself, not a field of it, or null.
		return validateResponse(response) ? response : null;
	}

	/**
	 * data and unidade are sent as given; the method returns the response's pedidos, or null when
	 * validation fails.
	 */
	public List<Pedido> listarPedidos(final String data, final String unidade) throws DataException, ServerException, ConnectionException {
		final RequestListaPedidos request = RequestListaPedidos.builder()
				.data(data)
				.unidade(unidade)
				.build();
		final ResponseListaPedidos response = serviceMapper.listaPedidos(createRequest(request));
		return validateResponse(response) ? response.getPedidos(): null;
	}

	/**
	 * The protocol number goes into the request's pedido field.
	 */
	public boolean reenviarSolicitacao(final String protocoloSolicitacao) throws DataException, ServerException, ConnectionException {
		final ReenviarSolicitacaoRequest request = ReenviarSolicitacaoRequest.builder().
				pedido(protocoloSolicitacao)
				.build();
		final ReenviarSolicitacaoResponse response = serviceMapper.reenviarSolicitacao(createRequest(request));
		// The && short-circuits, so isStatusSolicitacao is read only after validation passes, and
		// the result is true only when both hold.
		return validateResponse(response) && response.isStatusSolicitacao();
	}

	/**
	 * Sends pedido, data and unidade together and returns the validated response, or null.
	 */
	public ConsultaPedidoResponse consultarPedidos(final String pedido,
			final String data, final String unidade)
			throws DataException, ServerException, ConnectionException {
		final ConsultaPedidoRequest request = ConsultaPedidoRequest.builder()
				.pedido(pedido).data(data).unidade(unidade).build();
		final ConsultaPedidoResponse response = serviceMapper.consultarPedido(createRequest(request));
		return validateResponse(response) ? response : null;
	}

	/**
	 * Mutates and returns the same object, so each caller's typed request gains the user id from
	 * preferences and Constants.TOKEN before it is sent; calling it twice just rewrites both
	 * fields.
	 */
	private BaseRequest createRequest(final BaseRequest request){
		request.setUsuario(userPrefs.id().get());
		request.setToken(Constants.TOKEN);
		return request;
	}

}
