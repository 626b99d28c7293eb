/*
 * Checked PhxException subtype built empty, with a message, with a wrapped exception, or with
 * both, passed up unchanged.
 */
package com.jalririx.phx.framework.common.exceptions;

public class PhxILException extends PhxException {

    public PhxILException() {
    }

    public PhxILException(String msg) {
        super(msg);
    }

    public PhxILException(Exception phxException) {
        super(phxException);
    }

    public PhxILException(String msg, Exception phxException) {
        super(msg, phxException);
    }
}
