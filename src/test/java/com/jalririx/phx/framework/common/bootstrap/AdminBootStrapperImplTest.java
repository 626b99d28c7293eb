/*
 * Boots the admin bootstrapper and checks that the first listener on the chassis, test-module and
 * IL-log-message queues is of the expected listener type. It then runs cleanup and looks for the
 * cleanup banner in the captured log.
 */
package com.jalririx.phx.framework.common.bootstrap;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalririx.phx.framework.common.LogCapture;
import com.jalririx.phx.framework.common.event.EventServiceFactory;
import com.jalririx.phx.framework.common.event.IEventService;
import com.jalririx.phx.framework.common.event.QueueConstant;
import com.jalririx.phx.framework.common.logging.PhxILLogConnectionEventListener;
import com.jalririx.phx.framework.common.logging.PhxILLogMessageListener;

import org.junit.Test;

public class AdminBootStrapperImplTest {

	@Test
	public void bootsAndCleansUpTheListedDelegates() throws Exception {
		LogCapture log = LogCapture.attach();
		AdminBootStrapper booter = AdminBootStrapperImpl.getInstance();
		booter.doBootStrap();
		IEventService es = EventServiceFactory.getEventService();
		// Only index 0 is checked, so each listed listener must be the first one registered on its
		// queue.
		assertTrue(es.getEventListeners(QueueConstant.CHASSIS_EVENT)[0] instanceof PhxILLogConnectionEventListener);
		assertTrue(es.getEventListeners(QueueConstant.TEST_MODULE_EVENT)[0] instanceof PhxILLogConnectionEventListener);
		assertTrue(es.getEventListeners(QueueConstant.IL_LOG_MESSGAE_TOPIC)[0] instanceof PhxILLogMessageListener);
		booter.doCleanUp();
		// An empty logger name matches any logger, since every string contains "". With a timeout
		// of 0, find checks once, sleeps 20 ms and returns null, so the banner must already be
		// logged when doCleanUp returns.
		assertNotNull(log.find("", "----------------Clean Up----------------------", 0));
	}
}
