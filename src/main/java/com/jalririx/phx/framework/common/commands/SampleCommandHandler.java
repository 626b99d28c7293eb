/*
 * Executes a SampleCommand by setting its A to 100; other command types throw ClassCastException.
 */
package com.jalririx.phx.framework.common.commands;

public class SampleCommandHandler implements CommandHandler {
	
    public void performExecute(TargetableCommand command) throws Exception {
        SampleCommand sample = (SampleCommand)command;
        sample.setA(100);
    }
}
