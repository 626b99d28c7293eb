/*
 * Command that recovers connection targets after a reboot, run either synchronously or through an
 * async delegate. Whenever the target is set, in a constructor or setTarget, it is expanded
 * through getAllConnectionTargets into a list of FQN keys, leaving out chassis nodes and, when
 * skipDownTargets is on, any target whose state is not UP. The createAndExecute overloads build,
 * run and return the command; the waitForResponse form either runs synchronously and turns a
 * COMMAND_ERROR status into a CommandException, or runs with a delegate whose updates do nothing.
 */
package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.asynccommands.AsyncCommandDelegate;
import com.jalririx.phx.framework.common.commands.asynccommands.AsyncCommandDelegateImpl;
import com.jalririx.phx.framework.common.commands.asynccommands.AsyncTargetableCommandImpl;
import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.connect.TargetState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecoverFromRebootCmd extends AsyncTargetableCommandImpl {

	/**
	 * In milliseconds: 40 * 1000 * 60 = 2,400,000.
	 */
	public static final int COMMAND_TIMEOUT = 40 * 1000 * 60;      // 40 minutes...

	
	private ConnectionTargetNode target = null;
	private boolean skipDownTargets = true;
	private List targetKeyList = new ArrayList();

	
	public RecoverFromRebootCmd() {
		
		super();
	}
	
	public RecoverFromRebootCmd(ConnectionTargetNode target, boolean skipDownTargets, AsyncCommandDelegate delegate) {

		super(delegate);

		this.target = target;
		this.skipDownTargets = skipDownTargets;

		// No delegate means synchronous mode; with one, the execution mode is left as the
		// superclass sets it.
		if (delegate == null) {
			setExecutionMode(SYNC_EXECUTION_MODE);
		}
		
		// Runs after skipDownTargets is assigned because the filter reads that field; target must
		// not be null, since it is expanded right away.
		initTargetKeyList(target);
	}
	public RecoverFromRebootCmd(ConnectionTargetNode target, boolean skipDownTargets) {
		
		this(target, skipDownTargets, null);
	}
	
	public static RecoverFromRebootCmd createAndExecute(ConnectionTargetNode target) throws CommandException {
		
		RecoverFromRebootCmd cmd = new RecoverFromRebootCmd(target, true, null);
		return (RecoverFromRebootCmd) cmd.execute();
	}
	
	public static RecoverFromRebootCmd createAndExecute(ConnectionTargetNode target, AsyncCommandDelegate delegate) throws CommandException {
		RecoverFromRebootCmd cmd = new RecoverFromRebootCmd(target, true, delegate);
		return (RecoverFromRebootCmd) cmd.execute();
	}
	
	public static RecoverFromRebootCmd createAndExecute(ConnectionTargetNode target, boolean skipDownTargets, AsyncCommandDelegate delegate) throws CommandException {
		RecoverFromRebootCmd cmd = new RecoverFromRebootCmd(target, skipDownTargets, delegate);
		return (RecoverFromRebootCmd) cmd.execute();
	}
		

	public static RecoverFromRebootCmd createAndExecute(ConnectionTargetNode target, boolean waitForResponse) throws CommandException {
		
		return createAndExecute(target, true /*skipDownTargets = true*/, waitForResponse);
	}
	
	public static RecoverFromRebootCmd createAndExecute(ConnectionTargetNode target, boolean skipDownTargets, boolean waitForResponse) throws CommandException {

		RecoverFromRebootCmd cmd = null;
		
		if (waitForResponse) {

			cmd = new RecoverFromRebootCmd(target, skipDownTargets, null);
			cmd = (RecoverFromRebootCmd)cmd.execute();
	
			if (cmd.getCommandStatus().equals(COMMAND_ERROR)) {
				throw new CommandException(cmd.getError());
			}
		} else {
	
			// A non-null delegate keeps the constructor from forcing synchronous mode; the updates
			// it receives are ignored.
			AsyncCommandDelegate delegate = new AsyncCommandDelegateImpl() {
				
				public void doUpdate() {
					// Do nothing...;	
				}
			};
			
			cmd = createAndExecute(target, skipDownTargets, delegate);
		}
		
		return cmd;
	}

	
	public void setTarget(ConnectionTargetNode target)
	{
		this.target = target;
		
		// The key list is rebuilt using the current skipDownTargets value, so call
		// setSkipDownTargets first if it should apply to this target.
		initTargetKeyList(target);
	}

	public ConnectionTargetNode getTarget()
	{
		return target;
	}

	
	public void setSkipDownTargets(boolean skipDownTargets)
	{
		this.skipDownTargets = skipDownTargets;
	}

	public boolean skipDownTargets()
	{
		return skipDownTargets;
	}


	public List getTargetKeyList() {
		
		return targetKeyList;
	}
	
	
	// Bean implementation
	public boolean isReadyToCallExecute()
	{
		return  target != null;
	}

	public void reset()
	{
		target = null;
		skipDownTargets = true;
	}
	
	
	private void initTargetKeyList(ConnectionTargetNode mainTarget) {
		
		targetKeyList = new ArrayList();
		
		Iterator targetIt = mainTarget.getAllConnectionTargets();
		
		while(targetIt.hasNext()) {
			ConnectionTargetNode target = (ConnectionTargetNode) targetIt.next();
			// Example: a chassis with one UP and one DOWN port group yields one key when skipping
			// down targets and two when not; the chassis itself never adds a key.
			if (!(target instanceof ChassisNode)
					&& (target.getTargetState().equals(TargetState.UP) || !(skipDownTargets))) {		
				targetKeyList.add(target.getFqn());
			}
		}
	}
}
