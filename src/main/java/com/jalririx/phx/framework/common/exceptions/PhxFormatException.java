/*
 * Checked PhxException subtype with no empty constructor, so it always needs a message, a wrapped
 * exception, or both.
 */
package com.jalririx.phx.framework.common.exceptions;

public class PhxFormatException extends PhxException {

    public PhxFormatException(String msg) {
        super(msg);
    }

    public PhxFormatException(Exception phxException) {
        super(phxException);
    }

    public PhxFormatException(String msg, Exception phxException) {
        super(msg, phxException);
    }
}
