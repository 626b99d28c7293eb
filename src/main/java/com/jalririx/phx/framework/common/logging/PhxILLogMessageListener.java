/*
 * Turns each IL log event into a log4j call. The event source text goes through
 * PhxILMessageConverterImpl, and the resulting fields MN, MDN, MSG and SV are read. The logger is
 * named "MN.MDN" and the level is looked up from SV.
 */
package com.jalririx.phx.framework.common.logging;

import com.jalririx.phx.framework.common.event.Event;
import com.jalririx.phx.framework.common.event.EventListener;

import java.util.HashMap;

import org.apache.log4j.Priority;

public class PhxILLogMessageListener implements EventListener {
	
	/**
	 * Maps the syslog severities "0" to "7" onto IL_EMERGENCY through IL_DEBUG.
	 */
	private HashMap sysLogToLog4JMap = null;
	
	public PhxILLogMessageListener() {
		sysLogToLog4JMap = new HashMap();
		sysLogToLog4JMap.put("0",ILLevel.IL_EMERGENCY );
		sysLogToLog4JMap.put("1",ILLevel.IL_ALERT );
		sysLogToLog4JMap.put("2",ILLevel.IL_CRITICAL );
		sysLogToLog4JMap.put("3",ILLevel.IL_ERROR );
		sysLogToLog4JMap.put("4",ILLevel.IL_WARNING );
		sysLogToLog4JMap.put("5",ILLevel.IL_NOTICE );
		sysLogToLog4JMap.put("6",ILLevel.IL_INFO );
		sysLogToLog4JMap.put("7",ILLevel.IL_DEBUG );
	}
	
	
	/**
	 * A missing MN, MDN, MSG or SV field throws a NullPointerException from toString, which
	 * reaches the caller after the finally block has run.
	 */
	private void handleLogMessage(String message) {
		PhxILLogMessage logMessage = PhxILMessageConverterImpl.convertILMessage(message);
		try {
			String machineName = (logMessage.getAttributeValue("MN")).toString();
			String moduleName = (logMessage.getAttributeValue("MDN")).toString();
			String msg = (logMessage.getAttributeValue("MSG")).toString();
			
			
			// Parsing and then String.valueOf turns " 3 " into "3", which maps to IL_ERROR. Text
			// that is not an integer throws NumberFormatException, and a number outside 0 to 7
			// finds no entry in the map.
			int slevel = Integer.parseInt((logMessage.getAttributeValue("SV")).toString().trim());
			
			PhxLogger logger = PhxLogFactory.getLogger(machineName.concat(".").concat(moduleName));
			logger.log((Priority)sysLogToLog4JMap.get(String.valueOf(slevel)), msg);
		} finally {
			// Returns the message to the pool, also when a field is missing; it must not be used
			// after this.
			PhxILLogMessagePool.getInstance().checkIn(logMessage);
		}
	}
	
	
	public void handleEvent(Event event) {
		String logMessage = event.getSource().toString();
		handleLogMessage(logMessage);
		
	}
	
}
