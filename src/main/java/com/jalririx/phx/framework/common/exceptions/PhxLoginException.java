/*
 * Checked PhxException subtype built empty, with a message, with a wrapped exception, or with
 * both, all passed straight up.
 */
package com.jalririx.phx.framework.common.exceptions;

public class PhxLoginException extends PhxException {

    public PhxLoginException() {
    }

    public PhxLoginException(String msg) {
        super(msg);
    }

    public PhxLoginException(Exception phxException) {
        super(phxException);
    }

    public PhxLoginException(String msg, Exception phxException) {
        super(msg, phxException);
    }
}
