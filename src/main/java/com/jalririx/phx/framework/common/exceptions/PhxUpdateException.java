package com.jalririx.phx.framework.common.exceptions;

public class PhxUpdateException extends PhxException {

    public PhxUpdateException() {
    }

    public PhxUpdateException(String msg) {
        super(msg);
    }

    public PhxUpdateException(Exception phxException) {
        super(phxException);
    }

    public PhxUpdateException(String msg, Exception phxException) {
        super(msg, phxException);
    }
}
