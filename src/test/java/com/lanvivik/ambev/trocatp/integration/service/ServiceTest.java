/*
 * Exercises the service layer directly, without any screen. The login and request services are
 * taken as singletons built from the test application and called against the backend. A bare base
 * service and Gson are used to check response validation and the login-type rule. The inherited
 * setup resets the singletons before each test, and the request listing needs a stored session
 * first.
 */
package com.lanvivik.ambev.trocatp.integration.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.lanvivik.ambev.trocatp.AppTestSupport;
import com.lanvivik.ambev.trocatp.bean.login.LoginType;
import com.lanvivik.ambev.trocatp.bean.pedido.Pedido;
import com.lanvivik.ambev.trocatp.integration.exception.ConnectionException;
import com.lanvivik.ambev.trocatp.integration.exception.DataException;
import com.lanvivik.ambev.trocatp.integration.exception.ServerException;
import com.lanvivik.ambev.trocatp.integration.service.bean.BaseResponse;
import com.lanvivik.ambev.trocatp.integration.service.login.LoginServiceMapper_;
import com.lanvivik.ambev.trocatp.integration.service.login.bean.ResponseAD;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.TrocaTPService_;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest extends AppTestSupport {

    @Test
    public void loginServiceAnswersOverTls() throws Exception {
        // getInstance_ with the application gives the shared login service; looking up this id
        // must come back as a document login.
        ResponseAD response = LoginServiceMapper_.getInstance_(RuntimeEnvironment.getApplication()).requestAD("maria.souza");
        assertEquals(LoginType.DOCUMENT, response.getLoginType());
    }

    @Test
    public void trocaTPServiceAnswersOverTls() throws Exception {
        // The session is stored first, so the service has a user when it lists the orders.
        session("1002", "Maria Souza", "CDD Campinas", "CED/CMP");
        // Lists the orders for 10/12/2026 with an empty second argument; the backend answers two,
        // the first being order 4500001.
        List<Pedido> pedidos = TrocaTPService_.getInstance_(RuntimeEnvironment.getApplication()).listarPedidos("10/12/2026", "");
        assertEquals(2, pedidos.size());
        assertEquals("4500001", pedidos.get(0).getPedido());
    }

    @Test
    public void nokComesBackAsServerExceptionWithTheServersMessage() {
        // A NOK answer reaches the caller as ServerException carrying the server's own message
        // text.
        ServerException e = assertThrows(ServerException.class,
                () -> LoginServiceMapper_.getInstance_(RuntimeEnvironment.getApplication()).requestAD("ninguem"));
        assertEquals("Usuário não encontrado.", e.getMessage());
    }

    @Test
    public void missingResponseOrStatusIsRejected() {
        // An empty anonymous subclass is enough to reach validateResponse, which the base class
        // implements.
        BaseTrocaTPService service = new BaseTrocaTPService() {
        };
        // No response at all counts as a connection failure, while a response without its status
        // counts as a data error.
        assertThrows(ConnectionException.class, () -> service.validateResponse(null));
        assertThrows(DataException.class, () -> service.validateResponse(new BaseResponse()));
    }

    @Test
    public void onlyAnAdUserOutsideTheTableLogsInWithDocument() {
        // Only usuarioAd true with ad '0' and loginTerceiro 0 gives DOCUMENT; changing any one of
        // the three fields gives PASSWORD.
        assertEquals(LoginType.DOCUMENT, loginType("{usuarioAd:true, ad:'0', loginTerceiro:0}"));
        assertEquals(LoginType.PASSWORD, loginType("{usuarioAd:false, ad:'0', loginTerceiro:0}"));
        assertEquals(LoginType.PASSWORD, loginType("{usuarioAd:true, ad:'1', loginTerceiro:0}"));
        assertEquals(LoginType.PASSWORD, loginType("{usuarioAd:true, ad:'0', loginTerceiro:1}"));
    }

    private static LoginType loginType(String json) {
        // Gson.fromJson on a String reads leniently, so the unquoted keys and single-quoted values
        // parse, and the login-type rule is tested without the network.
        return new Gson().fromJson(json, ResponseAD.class).getLoginType();
    }
}
