/*
 * Sample asynchronous command whose only state is a download percentage that a handler writes and
 * a GUI delegate reads; it always reports itself ready to execute and has nothing to reset.
 */
package com.jalririx.phx.framework.common.commands.asynccommands.test;

import com.jalririx.phx.framework.common.commands.asynccommands.AsyncCommandDelegate;
import com.jalririx.phx.framework.common.commands.asynccommands.AsyncTargetableCommandImpl;

public class SampleAsyncDownloadCommand extends AsyncTargetableCommandImpl 
{
	
	 private int downloadPercentage = 0;

	public SampleAsyncDownloadCommand() {
		super();
	}

	public SampleAsyncDownloadCommand(AsyncCommandDelegate delegate) {
		super(delegate);
	}

   public void setDownloadPercentage( int percentage)
   {
   	 downloadPercentage = percentage;
   }
   public int getDownloadPercentage()
   {
		return downloadPercentage;
   }
   
   public boolean isReadyToCallExecute()
   {
   	return true;
   }
   
   public void reset() {
	   
   }
   
   /**
    * Runs one execution with no delegate and prints any exception thrown instead of letting it end
    * the program.
    */
   public static void main(String[] args)
   {
   	SampleAsyncDownloadCommand sample = new SampleAsyncDownloadCommand(null);
		try {
			sample.execute();
		} catch (Exception e) {
			 System.out.println (e);
		}
   }
}
