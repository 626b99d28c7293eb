/*
 * Asks a chassis or test module to begin IL logging once it is connected. Chassis events trigger a
 * request whenever the chassis target state is UP. Test-module events trigger one only for an ADD
 * event with status ADD_CARD_POWERED_UP and a module that is UP. Any other event is ignored.
 */
package com.jalririx.phx.framework.common.logging;

import com.jalririx.phx.framework.common.connect.TargetState;
import com.jalririx.phx.framework.common.discovery.ChassisEvent;
import com.jalririx.phx.framework.common.discovery.ChassisNode;
import com.jalririx.phx.framework.common.discovery.TestModuleEvent;
import com.jalririx.phx.framework.common.discovery.TestModuleNode;
import com.jalririx.phx.framework.common.event.Event;
import com.jalririx.phx.framework.common.event.EventListener;

public class PhxILLogConnectionEventListener implements EventListener {
	 private static PhxLogger logger =
	    PhxLogFactory.getLogger(PhxILLogConnectionEventListener.class.getName());
	 public void handleEvent(Event event) {
		 if (event instanceof ChassisEvent) {
			 handleChassisEvent((ChassisEvent)event);
		 } else if (event instanceof TestModuleEvent) {
			 handleTestModuleEvent((TestModuleEvent)event);
		 }
		  
	    }
	 private void handleTestModuleEvent(TestModuleEvent tmEvent) {
		    // Both the event type and the power-up status must match before the module state is
		    // checked.
		    if (tmEvent.getEventType().equals(Event.ADD_EVENT) && tmEvent.getStatus().equals(TestModuleEvent.ADD_CARD_POWERED_UP)) {
		    	TestModuleNode tm = tmEvent.getTestModuleNode();
		    	if (tm.getTargetState().equals(TargetState.UP)) {
		    		
			    	PhxILLoggingRequestCommand.createAndExecute(tm);
		    	}
		    }
	 }
	 /**
	  * The chassis event type is not checked, so every chassis event that arrives while the
	  * chassis is UP issues another logging request.
	  */
	 private void handleChassisEvent(ChassisEvent ce) {
		    
		 	
		    ChassisNode chassis = ce.getChassis();
		    if (chassis.getTargetState().equals(TargetState.UP)) {
		    	logger.info("-----------Connected to the Chassis --------------"+chassis.getIpAddress());
		    	PhxILLoggingRequestCommand.createAndExecute(chassis);
		    }
		    

		  }
	
}
