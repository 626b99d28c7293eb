/*
 * Checked admin exception that can be built empty or with a message, which AdminException keeps.
 */
package com.jalririx.phx.framework.common.exceptions;

public class AdminCompactFlashMemoryException extends AdminException {

    public AdminCompactFlashMemoryException() {
    }

    public AdminCompactFlashMemoryException(String msg) {
        super(msg);
    }
}
