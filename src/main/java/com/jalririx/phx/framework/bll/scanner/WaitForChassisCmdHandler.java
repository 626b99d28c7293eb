/*
 * Checks the listed addresses with answers, which it inherits, until every one has answered at
 * least once, and reports progress between rounds.
 */
package com.jalririx.phx.framework.bll.scanner;

import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.commands.asynccommands.AsyncTargetableCommand;
import com.jalririx.phx.framework.common.exceptions.PhxException;
import com.jalririx.phx.framework.common.scanner.WaitForChassisCmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Completes once every listed chassis answers, trying again after each delay; ends in error,
 * naming those that never answered, when the timeout runs out. Both are in seconds; -1 means
 * WaitForChassisCmd.DEFAULT_TIMEOUT and DEFAULT_DELAY.
 */
public class WaitForChassisCmdHandler extends ScanChassisCmdHandler
{
	/**
	 * In seconds, used when the command's delay is -1.
	 */
	public static final int DEFAULT_DELAY = 1;

	public void performExecute(TargetableCommand command) throws Exception
	{
		WaitForChassisCmd cmd = (WaitForChassisCmd)command;
		int timeout = cmd.getTimeout() == -1 ? WaitForChassisCmd.DEFAULT_TIMEOUT : cmd.getTimeout();
		int delay = cmd.getDelay() == -1 ? DEFAULT_DELAY : cmd.getDelay();
		// Multiplying by 1000L keeps the arithmetic in long, so a large timeout in seconds does
		// not overflow int.
		long end = System.currentTimeMillis() + timeout * 1000L;
		// A copy is used, so the command's list stays whole for the progress figure.
		List waiting = new ArrayList(cmd.getChassisList());
		while (true) {
			// An address that answers once is removed and is not checked again.
			for (Iterator it = waiting.iterator(); it.hasNext();)
				if (answers((String)it.next()))
					it.remove();
			if (waiting.isEmpty())
				break;
			// An abort ends in the same exception as a timeout.
			if (System.currentTimeMillis() >= end || cmd.isAborted())
				throw new PhxException("no answer from " + waiting + " in " + timeout + " s");
			// Progress is the percentage that has answered, so 4 listed with 1 still waiting gives
			// 75. An empty list breaks out above before this division.
			postUpdate(cmd, AsyncTargetableCommand.COMMAND_PENDING,
					100 * (cmd.getChassisList().size() - waiting.size()) / cmd.getChassisList().size());
			// The sleep is capped at the time left, so a 5 s delay with 2 s left sleeps 2 s. Time
			// already past is clamped to 0.
			Thread.sleep(Math.min(delay * 1000L, Math.max(0, end - System.currentTimeMillis())));
		}
		postUpdate(cmd, AsyncTargetableCommand.COMMAND_COMPLETED, 100);
	}
}
