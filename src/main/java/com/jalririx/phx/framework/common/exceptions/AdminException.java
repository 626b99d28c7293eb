/*
 * Base of the admin exceptions, passing an optional message straight to PhxException.
 */
package com.jalririx.phx.framework.common.exceptions;

public class AdminException extends PhxException {

    public AdminException() {
    }

    public AdminException(String msg) {
        super(msg);
    }
}
