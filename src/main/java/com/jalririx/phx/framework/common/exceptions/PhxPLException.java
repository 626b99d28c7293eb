/*
 * Checked PhxException subtype built empty, with a message, with a wrapped exception, or with
 * both, passed up unchanged.
 */
package com.jalririx.phx.framework.common.exceptions;

public class PhxPLException extends PhxException {

    public PhxPLException() {
    }

    public PhxPLException(String msg) {
        super(msg);
    }

    public PhxPLException(Exception phxException) {
        super(phxException);
    }

    public PhxPLException(String msg, Exception phxException) {
        super(msg, phxException);
    }
}
