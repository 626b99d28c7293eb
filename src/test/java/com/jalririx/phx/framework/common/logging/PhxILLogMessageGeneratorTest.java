/*
 * Checks the IL logging path from end to end. Messages arrive as <>-separated event text, and the
 * listener logs each one under a logger named after its machine and module, at the ILLevel of its
 * severity. A threshold on that logger filters lines by that level. The message objects come from
 * a shared pool, which must get them back even when parsing fails. LogCapture records the log4j
 * events that the assertions look up.
 */
package com.jalririx.phx.framework.common.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.jalririx.phx.framework.common.LogCapture;

import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class PhxILLogMessageGeneratorTest {

	@Test
	public void eachIlMessageIsLoggedUnderItsMachineAndModuleAtItsSeverity() throws Exception {
		LogCapture log = LogCapture.attach();
		new PhxILLogMessageGenerator().startTest();
		// The generator's lines are looked up by logger name and text, each find waiting up to
		// five seconds for them to appear.
		LoggingEvent emergency = log.find("LINUX 100.hwmgr 100", "This is a Test", 5000);
		assertNotNull(emergency);
		assertEquals(ILLevel.IL_EMERGENCY, emergency.getLevel());
		LoggingEvent debug = log.find("LINUX 107.hwmgr 800", "This is a Test", 5000);
		assertNotNull(debug);
		assertEquals(ILLevel.IL_DEBUG, debug.getLevel());
	}

	@Test
	public void aThresholdKeepsMoreSevereIlLinesAndDropsLessSevereOnes() throws Exception {
		LogCapture log = LogCapture.attach();
		// Against a WARNING threshold, severity 0 must map to a level that passes and severity 7
		// to one that is dropped.
		Logger.getLogger("THRESHOLD.hwmgr").setLevel(ILLevel.IL_WARNING);
		PhxILLogMessageListener listener = new PhxILLogMessageListener();
		listener.handleEvent(new PhxLogMessageEvent("x: <>THRESHOLD<>hwmgr<>0<>emergency line"));
		listener.handleEvent(new PhxLogMessageEvent("x: <>THRESHOLD<>hwmgr<>7<>debug line"));
		assertNotNull(log.find("THRESHOLD.hwmgr", "emergency line", 0));
		assertNull(log.find("THRESHOLD.hwmgr", "debug line", 0));
	}

	@Test
	public void aMalformedMessageGoesBackToThePoolAndAnEmptyPoolStillLogs() throws Exception {
		PhxILLogMessagePool pool = PhxILLogMessagePool.getInstance();
		PhxILLogMessageListener listener = new PhxILLogMessageListener();
		// Taking the top message and returning it at once makes the message that handleEvent
		// checks out next a known object.
		PhxILLogMessage top = pool.checkOut();
		pool.checkIn(top);
		try {
			// There is no text field after the severity, so handling throws NullPointerException.
			// The checkOut below returning the same object shows that the failed message still
			// went back to the pool.
			listener.handleEvent(new PhxLogMessageEvent("x: <>POOL<>hwmgr<>3"));
			fail("a message without its text was logged");
		} catch (NullPointerException expected) {
		}
		assertSame(top, pool.checkOut());
		pool.checkIn(top);

		LogCapture log = LogCapture.attach();
		Vector drained = new Vector();
		// Draining the pool forces the listener to make its own message; the finally block returns
		// every drained message.
		for (PhxILLogMessage m; (m = pool.checkOut()) != null;)
			drained.add(m);
		try {
			listener.handleEvent(new PhxLogMessageEvent("x: <>POOL<>hwmgr<>3<>logged from an empty pool"));
		} finally {
			for (int i = 0; i < drained.size(); i++)
				pool.checkIn((PhxILLogMessage) drained.get(i));
		}
		assertNotNull(log.find("POOL.hwmgr", "logged from an empty pool", 0));
	}
}
