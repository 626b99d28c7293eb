/*
 * Swing delegate that mirrors a sample download command's percentage onto a progress bar: each
 * doUpdate reads the percentage from the inherited command, paints it on the bar and logs it to
 * the console, cleaning up first once it reaches 100.
 */
package com.jalririx.phx.framework.common.commands.asynccommands.test;

import com.jalririx.phx.framework.common.commands.asynccommands.AsyncCommandDelegateImpl;

import javax.swing.JProgressBar;

public class SampleAsyncCommandGUIDelegate extends AsyncCommandDelegateImpl 
{
	
	private int downloadPercentage = 0;
	private JProgressBar progressBar = null;

	public SampleAsyncCommandGUIDelegate() 
	{
		super();
	}
	
	
	public void setProgressBar( JProgressBar pBar)
	{
		progressBar = pBar;
		
	}
	public JProgressBar getProgressBar()
	{
		return progressBar;
	}

	/**
	 * Needs setProgressBar to have been called first, and the inherited asyncCommand must be a
	 * SampleAsyncDownloadCommand or the cast fails; at 100 or more the bar is still set after
	 * doCleanUp runs.
	 */
	public void doUpdate()
	{
		if (((SampleAsyncDownloadCommand)asyncCommand).getDownloadPercentage() >= 100)
		{
			doCleanUp();
		}
		
		progressBar.setValue (((SampleAsyncDownloadCommand)asyncCommand).getDownloadPercentage());
		progressBar.setStringPainted(true);
		System.out.println ("------------------The Download % -------------------->" + ((SampleAsyncDownloadCommand)asyncCommand).getDownloadPercentage());
	}
	

}
