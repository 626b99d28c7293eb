package com.jalririx.phx.framework.common.commands.asynccommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalririx.phx.framework.common.commands.asynccommands.test.SampleAsyncCommandGUIDelegate;
import com.jalririx.phx.framework.common.commands.asynccommands.test.SampleAsyncDownloadCommand;

import javax.swing.JProgressBar;

import org.junit.Test;

public class SampleAsyncDownloadCommandTest {

	private SampleAsyncDownloadCommand start(JProgressBar bar) throws Exception {
		SampleAsyncCommandGUIDelegate delegate = new SampleAsyncCommandGUIDelegate();
		delegate.setProgressBar(bar);
		SampleAsyncDownloadCommand download = new SampleAsyncDownloadCommand(delegate);
		download.execute();
		return download;
	}

	@Test
	public void progressReachesTheDelegateUpToCompletion() throws Exception {
		JProgressBar bar = new JProgressBar();
		SampleAsyncDownloadCommand download = start(bar);
		assertTrue(download.getCommandTarget() instanceof AsyncCommandTarget);
		download.waitForExecutionComplete(60000);
		assertEquals(AsyncTargetableCommand.COMMAND_COMPLETED, download.getCommandStatus());
		assertEquals(100, download.getDownloadPercentage());
		assertNull(download.getError());
		long end = System.currentTimeMillis() + 5000;
		while (bar.getValue() < 100 && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertEquals(100, bar.getValue());
	}

	@Test
	public void cancelLeavesTheDownloadAbortedNotCompleted() throws Exception {
		JProgressBar bar = new JProgressBar();
		SampleAsyncDownloadCommand download = start(bar);
		long end = System.currentTimeMillis() + 10000;
		while (bar.getValue() < 2 && System.currentTimeMillis() < end)
			Thread.sleep(20);
		download.setCommandStatus(AsyncTargetableCommand.COMMAND_ABORTED);
		Thread.sleep(600);
		assertEquals(AsyncTargetableCommand.COMMAND_ABORTED, download.getCommandStatus());
		assertTrue(download.getDownloadPercentage() < 100);
	}
}
