/*
 * Login flow that turns a user's input into requests, sends them through the ServiceMapper REST
 * client and validates each reply. A caller first sends requestAD with the user id, then passes
 * the returned ResponseAD to one of the authenticate overloads. The dataCheck travels inside the
 * login request. The empty error handler set in init makes the client return null on REST
 * failures. validateResponse then reports that null as ConnectionException rather than letting the
 * Spring exception escape. The instance is a singleton, so the client and its handler are shared
 * by every caller.
 */
package com.lanvivik.ambev.trocatp.integration.service.login;

import android.content.Context;

import com.lanvivik.ambev.trocatp.bean.login.LoginType;
import com.lanvivik.ambev.trocatp.bean.login.User;
import com.lanvivik.ambev.trocatp.common.Constants;
import com.lanvivik.ambev.trocatp.integration.exception.ConnectionException;
import com.lanvivik.ambev.trocatp.integration.exception.DataException;
import com.lanvivik.ambev.trocatp.integration.exception.ServerException;
import com.lanvivik.ambev.trocatp.integration.service.BaseTrocaTPService;
import com.lanvivik.ambev.trocatp.integration.service.login.bean.RequestAD;
import com.lanvivik.ambev.trocatp.integration.service.login.bean.RequestLogin;
import com.lanvivik.ambev.trocatp.integration.service.login.bean.ResponseAD;
import com.lanvivik.ambev.trocatp.integration.service.login.bean.ResponseLogin;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.rest.spring.annotations.RestService;
import org.androidannotations.rest.spring.api.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;

@EBean(scope = EBean.Scope.Singleton)
public class LoginServiceMapper extends BaseTrocaTPService {

    public final static String BASE_URL = "https://service.example/atendimento/mobile";

    /**
     * Assigned by LoginServiceMapper_.init_ before init runs.
     */
    @RestService
    ServiceMapper serviceMapper;

    @RootContext
    Context context;

    /**
     * Runs after injection, so serviceMapper is already set. The handler ignores the exception, so
     * checkAD and login return null instead of throwing.
     */
    @AfterInject
    protected void init(){
        serviceMapper.setRestErrorHandler(new RestErrorHandler() {
            @Override
            public void onRestClientExceptionThrown(NestedRuntimeException e) {
            }
        });
    }

    /**
     * Sends the id with the shared token to verificaAD. It returns the reply when the status is
     * OK, or throws from validateResponse.
     */
    public ResponseAD requestAD(String id) throws DataException, ServerException, ConnectionException{

        RequestAD request = RequestAD.builder().login(id).token(Constants.TOKEN).build();
        ResponseAD response = serviceMapper.checkAD(request);

        return validateResponse(response) ? response : null;
    }

    /**
     * Password path: the dataCheck from requestAD is carried along in the login request.
     */
    public User authenticate(String user, String password, ResponseAD dataCheck) throws DataException, ServerException, ConnectionException{
        RequestLogin request = RequestLogin.builder().userId(user).password(password).dataCheck(dataCheck).build();

        return authenticate(request);
    }

    /**
     * Document path: CPF and birth date replace the password.
     */
    public User authenticate(String user, String numCpf, String datNascimento, ResponseAD dataCheck) throws DataException, ServerException, ConnectionException{
        RequestLogin request = RequestLogin.builder().userId(user).cpf(numCpf).birthdate(datNascimento).dataCheck(dataCheck).build();

        return authenticate(request);
    }

    /**
     * Token and type are added just before sending. Returns the reply's user only after
     * validateResponse accepts the reply.
     */
    private User authenticate(RequestLogin requestLogin) throws DataException, ServerException, ConnectionException{

        ResponseLogin response = serviceMapper.login(createRequest(requestLogin));

        return validateResponse(response) ? response.getUsuario() : null;
    }

    /**
     * Changes the given request in place and returns it, so the builders in the public overloads
     * need not set token or type.
     */
    private RequestLogin createRequest(RequestLogin requestLogin){
        requestLogin.setToken(Constants.TOKEN);
        requestLogin.setType(Constants.TIPO_AUTENTICACAO);
        return requestLogin;
    }

    /**
     * DOCUMENT only when isAD is true, ad is "0" and thirdPartLogin is 0. For example, isAD true
     * with ad "1" gives PASSWORD. The rule is the same as ResponseAD.getLoginType.
     */
    private LoginType getLoginType(ResponseAD response) {
        // LOGIN AD + NA TABELA FICA = 0 ...tem que entrar com CPF + Dta Nascimento
        // LOGIN AD + NA TABELA FICA = 1 ...tem que entrar com Login + Senha

        if (response.isAD()
            && response.getAd().equals("0")
            && response.getThirdPartLogin() == 0) {

            return LoginType.DOCUMENT;
        } else {
            return LoginType.PASSWORD;
        }

    }
}
