package com.jalririx.phx.framework.common.bootstrap;

import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

/**
 * Boot delegate that does nothing on start and only logs on cleanup.
 */
public class AdminCommonFrameworkBootStrapper implements AdminBootStrappDelegate {

	private static PhxLogger logger = PhxLogFactory.getLogger( (AdminCommonFrameworkBootStrapper.class).getName() );

	
	public void initialize() {
	}

	public void cleanUp() {
		logger.info("----------------Clean Up----------------------");
	
	}

}
