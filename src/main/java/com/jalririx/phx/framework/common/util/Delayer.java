package com.jalririx.phx.framework.common.util;

/**
 * This class provides constant delay values to be used by clients.
 * Every delay is capped by a configurable maximum duration.
 */
public class Delayer {
	
	private final int duration;
	
	/**
	 * 60 * 60 * 1000 = 3,600,000 ms, the starting cap applied to every delay.
	 */
	private static final int defaultMaxDuration = 60 * 60 * 1000;	// 60 minutes, 1 hour
	/**
	 * Static and shared by every Delayer, so setMaxDuration changes all of them at once.
	 */
	private static int maxDuration = defaultMaxDuration;
	
	private Delayer(int duration) {
		this.duration = duration;
	}
	
	public int getDuration() {
		// Returns the smaller of the two; e.g. CHASSIS_BOOT gives 600000 ms normally, or 5000 ms
		// if the cap is set to 5000.
		return Math.min(duration, maxDuration);
	}
	
	/** Constant to use for prepare download.
	 */
	public static final Delayer PREPARE_DOWNLOAD = new Delayer(60000);		// 1 minutes
	
	/** Constant to use for chassis download.
	 */
	public static final Delayer CHASSIS_DOWNLOAD = new Delayer(240000);		// 4 minutes
	
	/** Constant to use for test module download.
	 */
	public static final Delayer TEST_MODULE_DOWNLOAD = new Delayer(300000);		// 5 minutes
	
	/** Constant to use for port group download.
	 */
	public static final Delayer PORT_GROUP_DOWNLOAD = new Delayer(180000);		// 3 minutes
	
	/** Constant to use for chassis activate.
	 */
	public static final Delayer CHASSIS_ACTIVATE = new Delayer(300000);		// 5 minutes

	/** Constant to use for test module activate.
	 */
	public static final Delayer TEST_MODULE_ACTIVATE = new Delayer(420000);		// 7 minutes
	
	/** Constant to use for port group activate.
	 */
	public static final Delayer PORT_GROUP_ACTIVATE = new Delayer(90000);		// 1.5 minutes
	
	/** Constant to use for port group boot.
	 */
	public static final Delayer PORT_GROUP_BOOT = new Delayer(120000);			// 2 minutes
	
	/** Constant to use for test module boot.
	 */
	public static final Delayer TEST_MODULE_BOOT = new Delayer(360000);			// 6 minutes
	
	/** Constant to use for chassis boot.
	 */
	public static final Delayer CHASSIS_BOOT = new Delayer(600000);			// 10 minutes
	
	/** Constant to use for package cleanup.
	 */
	public static final Delayer PACKAGE_CLEANUP = new Delayer(60000);		// 1 minutes
	public static final Delayer CHASSIS_SHUTDOWN = new Delayer(30000);		// 30 seconds
	
	public static void setMaxDuration(int newMaxDuration) {
		// A negative value makes Thread.sleep throw IllegalArgumentException inside delay.
		maxDuration = newMaxDuration;
	}
	
	public static void defaultMaxDuration() {
		// Restores the one-hour cap.
		maxDuration = defaultMaxDuration;
	}
	
	public void delay() {
		try {
			// Sleeps the capped duration; an interrupt ends the delay early, and the interrupt is
			// swallowed.
			Thread.sleep(getDuration());
		}
		catch (InterruptedException ex) {
		}
	}
	
}
