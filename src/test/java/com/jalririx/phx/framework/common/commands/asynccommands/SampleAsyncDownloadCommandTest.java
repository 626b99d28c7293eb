/*
 * Drives the sample async download command. It covers progress reaching a progress bar through the
 * GUI delegate, aborting by setting the status, the async target chosen by the shared
 * DefaultTargetPolicy, and stopping a CommandUpdater without waiting out its sleep. It also checks
 * that an output worker returns itself to its pool when its run throws.
 */
package com.jalririx.phx.framework.common.commands.asynccommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalririx.phx.framework.common.commands.Command;
import com.jalririx.phx.framework.common.commands.DefaultTargetPolicy;
import com.jalririx.phx.framework.common.commands.LocalCommandTarget;
import com.jalririx.phx.framework.common.commands.SampleCommand;
import com.jalririx.phx.framework.common.commands.asynccommands.test.SampleAsyncCommandGUIDelegate;
import com.jalririx.phx.framework.common.commands.asynccommands.test.SampleAsyncDownloadCommand;

import java.util.Vector;

import javax.swing.JProgressBar;

import org.junit.Test;

public class SampleAsyncDownloadCommandTest {

	/**
	 * execute returns while the download goes on, so callers wait on the command or on the
	 * progress bar.
	 */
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
		// The bar can trail the command's own completion, so it is polled for up to 5 s in steps
		// of 20 ms.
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
		// Waiting for a bar value of at least 2 makes sure the download is under way before it is
		// aborted.
		while (bar.getValue() < 2 && System.currentTimeMillis() < end)
			Thread.sleep(20);
		// Abort is requested only by setting the status. After 600 ms the status must still read
		// aborted, not overwritten by completion, and the percentage must be below 100.
		download.setCommandStatus(AsyncTargetableCommand.COMMAND_ABORTED);
		Thread.sleep(600);
		assertEquals(AsyncTargetableCommand.COMMAND_ABORTED, download.getCommandStatus());
		assertTrue(download.getDownloadPercentage() < 100);
	}

	@Test
	public void theConfiguredAsyncTargetIsTheOneUsed() throws Exception {
		DefaultTargetPolicy policy = DefaultTargetPolicy.getDefaultTargetPolicy();
		// The policy is a shared singleton, so the finally block restores AsyncCommandTarget;
		// otherwise later commands in this JVM would run locally.
		policy.setDefaultAsyncTargetName(LocalCommandTarget.class.getName());
		try {
			assertTrue(new SampleAsyncDownloadCommand().getCommandTarget() instanceof LocalCommandTarget);
		} finally {
			policy.setDefaultAsyncTargetName(AsyncCommandTarget.class.getName());
		}
	}

	@Test
	public void stopUpdatingDoesNotWaitOutTheUpdaterSleep() throws Exception {
		// an expected duration of 1000 s gives a 10 s update interval
		CommandUpdater updater = new CommandUpdater(new SampleAsyncDownloadCommand(), null, 1000000);
		updater.startUpdating();
		// The 200 ms pause lets the updater enter its long sleep before it is stopped.
		Thread.sleep(200);
		long start = System.currentTimeMillis();
		updater.stopUpdating();
		// Stopping must return within 2 s, well under the 10 s interval. Afterwards the thread is
		// interrupted in case it is still alive.
		assertTrue(System.currentTimeMillis() - start < 2000);
		updater.interrupt();
	}

	@Test
	public void anOutputWorkerGoesBackToItsPoolWhenItsRunThrows() {
		final Vector checkedIn = new Vector();
		// The pool stub only records check-ins; checkOut returns null and the other methods do
		// nothing.
		AsyncCommandOutputWorkerThread worker = new AsyncCommandOutputWorkerThread(new AsyncCommandThreadPool() {
			public void checkIn(WorkerThread thread) {
				checkedIn.add(thread);
			}

			public WorkerThread checkOut(String type) {
				return null;
			}

			public void cleanUp() {
			}

			public void addToPendingJobsList(Command command, String type) {
			}
		});
		// A synchronous command given to an async output worker makes run throw
		// ClassCastException.
		worker.setCommand(new SampleCommand());
		try {
			worker.run();
			fail("a synchronous command was taken for an async one");
		} catch (ClassCastException expected) {
		}
		// Even so, the worker checked itself back into its pool exactly once.
		assertEquals(1, checkedIn.size());
	}
}
