package com.jalririx.phx.framework.common.commands.asynccommands.test;

import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.commands.asynccommands.AsyncCommandHandlerImpl;
import com.jalririx.phx.framework.common.commands.asynccommands.AsyncTargetableCommand;

/**
 * Demo mode's handler of the sample download: the download is simulated in ten quick steps,
 * with the same updates, cancel and completion as the real one.
 */
public class DemoSampleAsyncCommandHandler extends AsyncCommandHandlerImpl
{
	public void performExecute(TargetableCommand command) throws Exception
	{
		SampleAsyncDownloadCommand download = (SampleAsyncDownloadCommand)command;
		// Steps run 0, 10, ..., 100. That is eleven updates about 50 ms apart, and the loop stops
		// early once the status turns aborted.
		for (int x = 0; x <= 100 && !download.getCommandStatus().equals(AsyncTargetableCommand.COMMAND_ABORTED); x += 10)
		{
			Thread.sleep(50);
			download.setDownloadPercentage(x);
			download.setPercentComplete(x);
			postUpdate(download);
		}
		// An aborted run keeps its aborted status and is not marked completed.
		if (!download.getCommandStatus().equals(AsyncTargetableCommand.COMMAND_ABORTED))
			download.setCommandStatus(AsyncTargetableCommand.COMMAND_COMPLETED);
	}
}
