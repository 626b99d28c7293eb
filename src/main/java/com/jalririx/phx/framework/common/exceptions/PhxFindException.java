/*
 * Checked PhxException subtype built empty, with a message, with a wrapped exception, or with
 * both, all passed straight up.
 */
package com.jalririx.phx.framework.common.exceptions;

public class PhxFindException extends PhxException {

    public PhxFindException() {
    }

    public PhxFindException(String msg) {
        super(msg);
    }

    public PhxFindException(Exception phxException) {
        super(phxException);
    }

    public PhxFindException(String msg, Exception phxException) {
        super(msg, phxException);
    }
}
