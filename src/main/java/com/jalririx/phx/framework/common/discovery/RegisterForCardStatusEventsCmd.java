/*
 * Command carrying the chassis whose card status events are to be registered for. createAndExecute
 * builds and runs it in one step and casts the result back, while the bean methods treat a null
 * chassis as not ready and clear it on reset.
 */
package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.TargetableCommandImpl;

public class RegisterForCardStatusEventsCmd extends TargetableCommandImpl {

	private ChassisNode chassis = null;

	
	public RegisterForCardStatusEventsCmd() {
		
		super();
	}
	
	public RegisterForCardStatusEventsCmd(ChassisNode chassis) {
		
		this.chassis = chassis;
	}
	
	public static RegisterForCardStatusEventsCmd createAndExecute(ChassisNode chassis) throws CommandException {
		RegisterForCardStatusEventsCmd cmd = new RegisterForCardStatusEventsCmd(chassis);
		return (RegisterForCardStatusEventsCmd) cmd.execute();
	}
	
	public void setChassis(ChassisNode chassis) {
		
		this.chassis = chassis;
	}
	
	public ChassisNode getChassis() {
		return chassis;
	}
	
	// Bean implementation
	public boolean isReadyToCallExecute() {
		
		return chassis != null;
	}

	public void reset() {
		
		chassis = null;
	}
}
