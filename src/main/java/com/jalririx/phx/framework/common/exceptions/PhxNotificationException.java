/*
 * Checked PhxException subtype that can be built empty, with a message, with a wrapped exception,
 * or with both, each passed straight up.
 */
package com.jalririx.phx.framework.common.exceptions;

public class PhxNotificationException extends PhxException {

    public PhxNotificationException() {
    }

    public PhxNotificationException(String msg) {
        super(msg);
    }

    public PhxNotificationException(Exception phxException) {
        super(phxException);
    }

    public PhxNotificationException(String msg, Exception phxException) {
        super(msg, phxException);
    }
}
