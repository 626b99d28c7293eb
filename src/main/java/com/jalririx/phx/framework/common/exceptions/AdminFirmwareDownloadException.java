/*
 * Checked admin exception that can be built empty or with a message, which goes up through
 * AdminException.
 */
package com.jalririx.phx.framework.common.exceptions;

public class AdminFirmwareDownloadException extends AdminException {

    public AdminFirmwareDownloadException() {
    }

    public AdminFirmwareDownloadException(String msg) {
        super(msg);
    }
}
