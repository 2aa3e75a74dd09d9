package com.allavan.rfc.auth;

import java.io.IOException;

/**
 * RWCallBackHandler fills in the call backs that a login module asks for.
 *
 */
public interface RWCallBackHandler {

    /**
     * Handles collected call backs.
     *
     * @param callbacks an array of call backs.
     *
     * @exception IOException thrown when the information can't be read.
     * @exception RWAuthException thrown when unsupported call back encountered.
     *
     */
    void handle( RWCallBack[] callbacks ) throws IOException, RWAuthException;

}
