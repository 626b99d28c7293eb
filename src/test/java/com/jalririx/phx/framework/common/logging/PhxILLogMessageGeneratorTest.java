package com.jalririx.phx.framework.common.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jalririx.phx.framework.common.LogCapture;

import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class PhxILLogMessageGeneratorTest {

	@Test
	public void eachIlMessageIsLoggedUnderItsMachineAndModuleAtItsSeverity() throws Exception {
		LogCapture log = LogCapture.attach();
		new PhxILLogMessageGenerator().startTest();
		LoggingEvent emergency = log.find("LINUX 100.hwmgr 100", "This is a Test", 5000);
		assertNotNull(emergency);
		assertEquals(ILLevel.IL_EMERGENCY, emergency.getLevel());
		LoggingEvent debug = log.find("LINUX 107.hwmgr 800", "This is a Test", 5000);
		assertNotNull(debug);
		assertEquals(ILLevel.IL_DEBUG, debug.getLevel());
	}
}
