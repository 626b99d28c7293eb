/*
 * Runs a command in the current JVM. It asks the shared CommandManager for the handler registered
 * under the command's name, passes the command to that handler, and returns the same command
 * object.
 */
package com.jalririx.phx.framework.common.commands;

import com.jalririx.phx.framework.common.exceptions.PhxException;

import java.rmi.RemoteException;

public class LocalCommandTarget implements CommandTarget {

    public TargetableCommand executeCommand(TargetableCommand cmd) throws RemoteException,
            CommandException {
        try {
            CommandManager cm = CommandManager.getPhxCommandManager();

            CommandHandler commandHandler = cm.getCommandHandler(cmd.getCommandName());
            commandHandler.performExecute(cmd);
        } catch (Exception e) {
            CommandException ce =
                    new CommandException("Local target failed to execute command "
                            + cmd.getClass().getName());
            ce.initCause(e);

            if (e instanceof PhxException) {
                PhxException pe = (PhxException) e;
                ce.setId(pe.getId());
            }

            throw ce;
        }

        return cmd;
    }

}
