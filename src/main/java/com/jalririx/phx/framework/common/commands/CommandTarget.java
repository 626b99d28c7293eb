package com.jalririx.phx.framework.common.commands;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Extends Remote so an implementation may run out of process, hence RemoteException.
 */
public interface CommandTarget extends Remote
{
    
    /**
     * Executes the given command and returns it.
     * 
     * @param cmd the command to execute
     * @exception CommandException 
     */
    public TargetableCommand executeCommand(TargetableCommand cmd)
            throws RemoteException, CommandException;
}
