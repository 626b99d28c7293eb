/*
 * Checks how commands reach handlers. A mapped command runs through its handler, and an unmapped
 * name has no handler and fails to execute. The demo mapping is looked up apart from the normal
 * one and leaves it unchanged. A command that says it is not ready is refused before its handler
 * runs.
 */
package com.jalririx.phx.framework.common.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalririx.phx.framework.common.connect.ConnectCmd;

import org.junit.Test;

public class CommandManagerTest {

	@Test
	public void sampleCommandRunsThroughItsMappedHandler() throws Exception {
		SampleCommand sample = new SampleCommand();
		sample.setA(5);
		sample.execute();
		// The field goes from 5 to 100, which shows the mapped handler ran; the target is the
		// local one for a synchronous command.
		assertEquals(100, sample.getA());
		assertTrue(sample.getCommandTarget() instanceof LocalCommandTarget);
		// This JVM is not in demo mode, unlike the one DemoModeTest runs in.
		assertFalse(CommandManager.getPhxCommandManager().isDemoMode());
	}

	@Test
	public void unmappedCommandHasNoHandlerAndFailsToExecute() throws Exception {
		assertNull(CommandMappings.getCommandHandlerForCommand("no.such.Command"));
		assertNull(CommandManager.getPhxCommandManager().getCommandHandler("no.such.Command"));
		// The anonymous command reports itself ready, so the failure below can come only from the
		// missing mapping.
		TargetableCommandImpl unmapped = new TargetableCommandImpl() {
			public boolean isReadyToCallExecute() {
				return true;
			}

			public void reset() {
			}
		};
		try {
			unmapped.execute();
			fail("an unmapped command ran");
		} catch (CommandException expected) {
		}
	}

	@Test
	public void demoMappingOverridesOnlyItsOwnCommands() {
		String connect = ConnectCmd.class.getName();
		assertEquals("com.jalririx.phx.framework.bll.connect.ConnectCmdHandler",
				CommandMappings.getCommandHandlerForCommand(connect));
		// After the demo table is loaded, connect maps to the simulated handler there while its
		// normal mapping, checked again below, stays the same.
		CommandMappings.initDemoCommands();
		assertEquals("com.jalririx.phx.framework.bll.connect.SimConnectCmdHandler",
				CommandMappings.getDemoCommandHandlerForCommand(connect));
		assertEquals(SampleCommandHandler.class.getName(),
				CommandMappings.getDemoCommandHandlerForCommand(SampleCommand.class.getName()));
		assertEquals("com.jalririx.phx.framework.bll.connect.ConnectCmdHandler",
				CommandMappings.getCommandHandlerForCommand(connect));
	}

	@Test
	public void notReadyCommandIsRefused() {
		// getCommandName is overridden so the anonymous subclass still finds the sample handler.
		// The refusal then comes from isReadyToCallExecute alone.
		SampleCommand notReady = new SampleCommand() {
			public boolean isReadyToCallExecute() {
				return false;
			}

			public String getCommandName() {
				return SampleCommand.class.getName();
			}
		};
		notReady.setA(5);
		try {
			notReady.execute();
			fail("a command that is not ready ran");
		} catch (CommandException expected) {
			// The field is still 5, so the handler never ran.
			assertEquals(5, notReady.getA());
		}
	}
}
