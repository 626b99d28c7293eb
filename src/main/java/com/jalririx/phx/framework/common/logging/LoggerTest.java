/*
 * Starts two threads that each log a message through PhxLogger once a second. One logs at error
 * and the other at fatal, under logger names that end in "Client#1" and "Client#2", so that two
 * clients write to the logging setup at the same time.
 */
package com.jalririx.phx.framework.common.logging;

public class LoggerTest {

	/**
	 * Both loops test this static flag on each pass.
	 */
	public static boolean alwaystrue = true;
	
	Thread thread2 = null;
	
	Thread thread1 = null;
	
	public void testBean() {
	
		
		
		
		// This local variable hides the thread1 field, so the field stays null, while thread2
		// below is stored in its field.
		Thread thread1 = new Thread(new Runnable() {

			public void run () {
				PhxLogger logger = PhxLogFactory.getLogger(LoggerTest.class.getName().concat("Client#1"));
				while ( alwaystrue ) {
					try {
						logger.error("------ERROR CONDITION!!!! PLEASE LOG!!!!");
							Thread.sleep(1000);
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					}
				}
			}
		});
		
		thread2 = new Thread(new Runnable() {

			public void run () {
				PhxLogger logger = PhxLogFactory.getLogger(LoggerTest.class.getName().concat("Client#2"));
				while ( alwaystrue ) {
					try {
						logger.fatal("------FATAL CONDITION!!!! PLEASE LOG!!!!");
							Thread.sleep(1000);
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					}
				}
			}
		});
		
		thread1.start();
		thread2.start();

	}
	
	public static void main ( String args[] ) {
		LoggerTest test = new LoggerTest();
		test.testBean();
		
	}
	
	
	
}
