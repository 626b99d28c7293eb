/*
 * Lifecycle contract for components the bootstrapper creates reflectively, then initializes or
 * cleans up.
 */
package com.jalririx.phx.framework.common.bootstrap;

public interface AdminBootStrappDelegate{
	
	public void initialize();
	public void cleanUp();
}
