package com.jalririx.phx.framework.common;

import com.jalririx.phx.framework.common.logging.PhxLogFactory;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects what reaches log4j's root logger, for tests that look for a log line.
 */
public class LogCapture extends AppenderSkeleton {

	/**
	 * Guarded by this. append and find's scan both lock it.
	 */
	private List events = new ArrayList();

	public static LogCapture attach() {
		// log4j is configured when the factory is first loaded, which drops the root's appenders
		PhxLogFactory.getLogger(LogCapture.class.getName());
		LogCapture capture = new LogCapture();
		Logger.getRootLogger().addAppender(capture);
		return capture;
	}

	protected synchronized void append(LoggingEvent event) {
		events.add(event);
	}

	/**
	 * The first event whose logger name and message contain the given texts, waiting up to
	 * timeoutMs for it; null when none came.
	 */
	public LoggingEvent find(String loggerName, String text, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		// The list is scanned at least once even with a timeout of 0. append does not notify, so
		// the loop polls every 20 ms.
		do {
			synchronized (this) {
				for (int i = 0; i < events.size(); i++) {
					LoggingEvent e = (LoggingEvent) events.get(i);
					// String.valueOf lets a null or non-string message be compared. An empty
					// loggerName matches every logger.
					if (e.getLoggerName().contains(loggerName) && String.valueOf(e.getMessage()).contains(text))
						return e;
				}
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		return null;
	}

	public void close() {
	}

	/**
	 * Events are stored as they are, so no layout is needed.
	 */
	public boolean requiresLayout() {
		return false;
	}
}
