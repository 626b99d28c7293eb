/*
 * A Runnable contract that adds a single doFinished callback method.
 */
package com.jalririx.phx.framework.common.commands.asynccommands;

public interface WorkerThread  extends Runnable{
	public void doFinished();
}
