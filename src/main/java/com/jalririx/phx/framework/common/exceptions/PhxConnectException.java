/*
 * Checked PhxException subtype built empty, with a message, with a wrapped exception, or with
 * both, all passed straight up.
 */
package com.jalririx.phx.framework.common.exceptions;

public class PhxConnectException extends PhxException {

    public PhxConnectException() {
    }

    public PhxConnectException(String msg) {
        super(msg);
    }

    public PhxConnectException(Exception phxException) {
        super(phxException);
    }

    public PhxConnectException(String msg, Exception phxException) {
        super(msg, phxException);
    }
}
