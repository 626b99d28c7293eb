/*
 * Test driver that fires eight fixed syslog-style text lines onto the event service's IL log
 * message topic, where a PhxILLogMessageListener registered in the constructor turns each line
 * into a log call. startTest fires one batch. startGenerator runs that batch from four threads,
 * each repeating it once a second without end. main builds the generator and starts those threads.
 */
package com.jalririx.phx.framework.common.logging;

import com.jalririx.phx.framework.common.event.EventServiceFactory;
import com.jalririx.phx.framework.common.event.EventServiceImpl;
import com.jalririx.phx.framework.common.event.QueueConstant;

public class PhxILLogMessageGenerator {
	
	private PhxILLogMessageListener listener = null;
	
	private EventServiceImpl es = null;
	/**
	 * The cast fails with ClassCastException if the factory returns another EventService
	 * implementation. startTest uses the service stored here.
	 */
	public PhxILLogMessageGenerator()  {
		 listener = new PhxILLogMessageListener();
		 es = (EventServiceImpl)EventServiceFactory.getEventService();
		 // A second listener is registered here, not the one kept in the listener field.
		 es.addEventListener(QueueConstant.IL_LOG_MESSGAE_TOPIC, new PhxILLogMessageListener());
		
	}
	
	public void startTest() {
		// The eight lines differ in the numbers after LINUX and hwmgr, in the digit 0 to 7 before
		// the last "<>", and in the spaces around "This is a Test".
		es.fireEvent(QueueConstant.IL_LOG_MESSGAE_TOPIC, new PhxLogMessageEvent("Jan  1 01:56:04 169 PHX_FWIM: <>LINUX 100<>hwmgr 100<>0<> This is a Test "));

		es.fireEvent(QueueConstant.IL_LOG_MESSGAE_TOPIC, new PhxLogMessageEvent("Jan  1 01:56:04 169 PHX_FWIM: <>LINUX 101<>hwmgr 200<>1<>This is a Test"));
		es.fireEvent(QueueConstant.IL_LOG_MESSGAE_TOPIC, new PhxLogMessageEvent("Jan  1 01:56:04 169 PHX_FWIM: <>LINUX 102<>hwmgr 300<>2<>This is a Test"));
		es.fireEvent(QueueConstant.IL_LOG_MESSGAE_TOPIC, new PhxLogMessageEvent("Jan  1 01:56:04 169 PHX_FWIM: <>LINUX 103<>hwmgr 400<>3<>This is a Test "));
		es.fireEvent(QueueConstant.IL_LOG_MESSGAE_TOPIC, new PhxLogMessageEvent("Jan  1 01:56:04 169 PHX_FWIM: <>LINUX 104<>hwmgr 500<>4<> This is a Test "));
		es.fireEvent(QueueConstant.IL_LOG_MESSGAE_TOPIC, new PhxLogMessageEvent("Jan  1 01:56:04 169 PHX_FWIM: <>LINUX 105<>hwmgr 600<>5<>This is a Test "));
		es.fireEvent(QueueConstant.IL_LOG_MESSGAE_TOPIC, new PhxLogMessageEvent("Jan  1 01:56:04 169 PHX_FWIM: <>LINUX 106<>hwmgr 700<>6<> This is a Test"));
		es.fireEvent(QueueConstant.IL_LOG_MESSGAE_TOPIC, new PhxLogMessageEvent("Jan  1 01:56:04 169 PHX_FWIM: <>LINUX 107<>hwmgr 800<>7<>This is a Test"));
	
	}
	
	/**
	 * Four identical threads each fire a batch and then sleep one second, so about 32 events a
	 * second reach the topic. The threads are not daemons and an interrupt only prints a stack
	 * trace, so the loops never end and the JVM keeps running.
	 */
	public void startGenerator() {
		final Thread thread1 = new Thread(new Runnable() {
			
			public void run() {
				while ( true ) {
					startTest();
					try {
						Thread.sleep(1000);
					} catch ( InterruptedException ie ) {
						ie.printStackTrace();
					}
				}
				
			}
			
		});
		
		
		thread1.start();
		
		Thread thread2 = new Thread(new Runnable() {
			
			public void run() {
				while ( true ) {
					startTest();
					try {
						Thread.sleep(1000);
					} catch ( InterruptedException ie ) {
						ie.printStackTrace();
					}
				}
				
			}
			
		});
		
		
		thread2.start();
		
		Thread thread3 = new Thread(new Runnable() {
			
			public void run() {
				while ( true ) {
					startTest();
					try {
						Thread.sleep(1000);
					} catch ( InterruptedException ie ) {
						ie.printStackTrace();
					}
				}
				
			}
			
		});
		
		
		thread3.start();
		
		Thread thread4 = new Thread(new Runnable() {
			
			public void run() {
				while ( true ) {
					startTest();
					try {
						Thread.sleep(1000);
					} catch ( InterruptedException ie ) {
						ie.printStackTrace();
					}
				}
				
			}
			
		});
		
		
		
	thread4.start();	
	}
	
	/**
	 * Returns as soon as the threads have started, while the threads keep the process alive.
	 */
	public static void main ( String args[] ) {
		PhxILLogMessageGenerator gen = new PhxILLogMessageGenerator();
		gen.startGenerator();
		
	}
}
