/*
 * Checked PhxException subtype built empty, with a message, with a wrapped exception, or with
 * both, all passed straight up.
 */
package com.jalririx.phx.framework.common.exceptions;

public class PhxCommonException extends PhxException {

    public PhxCommonException() {
    }

    public PhxCommonException(String msg) {
        super(msg);
    }

    public PhxCommonException(Exception phxException) {
        super(phxException);
    }

    public PhxCommonException(String msg, Exception phxException) {
        super(msg, phxException);
    }
}
