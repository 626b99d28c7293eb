package com.jalririx.phx.framework.common.bootstrap;

import static org.junit.Assert.assertNotNull;

import com.jalririx.phx.framework.common.LogCapture;

import org.junit.Test;

public class AdminBootStrapperImplTest {

	@Test
	public void bootsAndCleansUpTheListedDelegates() throws Exception {
		LogCapture log = LogCapture.attach();
		AdminBootStrapper booter = AdminBootStrapperImpl.getInstance();
		booter.doBootStrap();
		booter.doCleanUp();
		assertNotNull(log.find("", "----------------Clean Up----------------------", 0));
	}
}
