/*
 * Checked PhxException subtype built empty, with a message, with a wrapped exception, or with
 * both, all passed straight up.
 */
package com.jalririx.phx.framework.common.exceptions;

public class PhxDeleteException extends PhxException {

    public PhxDeleteException() {
    }

    public PhxDeleteException(String msg) {
        super(msg);
    }

    public PhxDeleteException(Exception phxException) {
        super(phxException);
    }

    public PhxDeleteException(String msg, Exception phxException) {
        super(msg, phxException);
    }
}
