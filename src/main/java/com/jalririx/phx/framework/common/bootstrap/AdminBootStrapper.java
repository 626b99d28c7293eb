/*
 * Entry points to start up and later clean up the configured components.
 */
package com.jalririx.phx.framework.common.bootstrap;

public interface AdminBootStrapper {

	public void doBootStrap();
	public void doCleanUp();
}
