/*
 * The single operation through which a targetable command is actually carried out.
 */
package com.jalririx.phx.framework.common.commands;

public interface CommandHandler {

    public void performExecute(TargetableCommand command) throws Exception;

}
