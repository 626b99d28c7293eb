package com.jalririx.phx.framework.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalririx.phx.framework.common.commands.CommandManager;
import com.jalririx.phx.framework.common.commands.asynccommands.AsyncTargetableCommand;
import com.jalririx.phx.framework.common.commands.asynccommands.test.DemoSampleAsyncCommandHandler;
import com.jalririx.phx.framework.common.commands.asynccommands.test.SampleAsyncDownloadCommand;
import com.jalririx.phx.framework.common.properties.AdminPropertyRegistry;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs with ADMIN_APP_MODE=DEMO, set on the loaded settings before the command manager
 * reads them; this class runs in a JVM of its own.
 */
public class DemoModeTest {

	@BeforeClass
	public static void demoMode() {
		AdminPropertyRegistry.getInstance().getPropertiesBundle(AdminPropertyRegistry.ADMIN_APP_PROPERTIES)
				.setProperty(CommandManager.ADMIN_APP_MODE, CommandManager.ADMIN_APP_DEMO_MODE);
		assertTrue(CommandManager.getPhxCommandManager().isDemoMode());
	}

	@Test
	public void sampleDownloadRunsThroughTheDemoHandler() throws Exception {
		SampleAsyncDownloadCommand download = new SampleAsyncDownloadCommand(null);
		assertTrue(CommandManager.getPhxCommandManager().getCommandHandler(download.getCommandName())
				instanceof DemoSampleAsyncCommandHandler);
		download.execute();
		download.waitForExecutionComplete(5000);
		assertEquals(AsyncTargetableCommand.COMMAND_COMPLETED, download.getCommandStatus());
		assertEquals(100, download.getDownloadPercentage());
	}
}
