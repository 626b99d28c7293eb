/*
 * Checks that PhxLogFactory loggers write through log4j under their source name at the matching
 * level. It also checks that the console appender uses the pattern in config/log4j.properties and
 * that the threads of LoggerTest log both an error line and a fatal line.
 */
package com.jalririx.phx.framework.common.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jalririx.phx.framework.common.LogCapture;

import java.io.FileInputStream;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class PhxLogFactoryTest {

	@Test
	public void logsThroughLog4jUnderTheSourceWithTheConfiguredLayout() throws Exception {
		LogCapture log = LogCapture.attach();
		PhxLogFactory.getLogger("phx.test.source").fatal("fatal line");

		LoggingEvent event = log.find("phx.test.source", "fatal line", 0);
		assertNotNull(event);
		assertEquals(Level.FATAL, event.getLevel());

		Properties file = new Properties();
		// The pattern is read straight from the file, so the check follows whatever pattern that
		// file holds.
		file.load(new FileInputStream("config/log4j.properties"));
		PatternLayout layout = (PatternLayout) Logger.getRootLogger().getAppender("console").getLayout();
		assertEquals(file.getProperty("log4j.appender.console.layout.ConversionPattern"), layout.getConversionPattern());
	}

	@Test
	public void loggerTestThreadsLogErrorAndFatal() throws Exception {
		LogCapture log = LogCapture.attach();
		new LoggerTest().testBean();
		try {
			assertNotNull(log.find("", "ERROR CONDITION", 3000));
			assertNotNull(log.find("", "FATAL CONDITION", 3000));
		} finally {
			// The flag is reset in finally, so it ends up false even when an assertion above
			// fails.
			LoggerTest.alwaystrue = false;
		}
	}
}
