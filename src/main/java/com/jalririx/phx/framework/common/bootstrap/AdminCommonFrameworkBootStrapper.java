package com.jalririx.phx.framework.common.bootstrap;

import com.jalririx.phx.framework.common.event.EventServiceFactory;
import com.jalririx.phx.framework.common.event.IEventService;
import com.jalririx.phx.framework.common.event.QueueConstant;
import com.jalririx.phx.framework.common.logging.PhxILLogConnectionEventListener;
import com.jalririx.phx.framework.common.logging.PhxILLogMessageListener;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

/**
 * Boot delegate of the framework: on start it sets up IL logging, which a discovered chassis or
 * powered-up test module then asks for by itself; on cleanup it only logs.
 */
public class AdminCommonFrameworkBootStrapper implements AdminBootStrappDelegate {

	private static PhxLogger logger = PhxLogFactory.getLogger( (AdminCommonFrameworkBootStrapper.class).getName() );

	
	public void initialize() {
		IEventService es = EventServiceFactory.getEventService();
		PhxILLogConnectionEventListener connectionListener = new PhxILLogConnectionEventListener();
		es.addEventListener(QueueConstant.CHASSIS_EVENT, connectionListener);
		es.addEventListener(QueueConstant.TEST_MODULE_EVENT, connectionListener);
		es.addEventListener(QueueConstant.IL_LOG_MESSGAE_TOPIC, new PhxILLogMessageListener());
	}

	public void cleanUp() {
		logger.info("----------------Clean Up----------------------");
	
	}

}
