/*
 * Base for service classes that check a decoded server reply before using it. Subclasses pass each
 * reply to validateResponse, which either allows it or throws a typed exception. Callers then
 * handle connection, data and server failures separately.
 */
package com.lanvivik.ambev.trocatp.integration.service;

import com.lanvivik.ambev.trocatp.integration.exception.ConnectionException;
import com.lanvivik.ambev.trocatp.integration.exception.DataException;
import com.lanvivik.ambev.trocatp.integration.exception.ServerException;
import com.lanvivik.ambev.trocatp.integration.service.bean.BaseResponse;

public abstract class BaseTrocaTPService {

    /**
     * A null reply throws ConnectionException, and a null status throws DataException with the
     * reply's message. OK returns true and NOK throws ServerException with the message. Any other
     * status returns false.
     */
    protected boolean validateResponse(BaseResponse response) throws ServerException, DataException, ConnectionException{

        if (response == null) {
            throw new ConnectionException();
        } else if (response.getStatus() == null){
            throw new DataException(response.getMsg());
        }

        boolean result;

        switch (response.getStatus()) {
            case OK:
                result = true;
                break;

            case NOK:
                throw new ServerException(response.getMsg());

            default:
                result = false;
        }

        return result;
    }
}
