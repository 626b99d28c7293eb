/*
 * Checked PhxException subtype built empty, with a message, with a wrapped exception, or with
 * both, all passed straight up.
 */
package com.jalririx.phx.framework.common.exceptions;

public class PhxCreateException extends PhxException {

    public PhxCreateException() {
    }

    public PhxCreateException(String msg) {
        super(msg);
    }

    public PhxCreateException(Exception phxException) {
        super(phxException);
    }

    public PhxCreateException(String msg, Exception phxException) {
        super(msg, phxException);
    }
}
