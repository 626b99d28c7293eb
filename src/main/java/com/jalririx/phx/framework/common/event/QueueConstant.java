/*
 * Shared string names for queues and events, so publishers and subscribers can name the same queue
 * through one constant instead of repeating the literal.
 */
package com.jalririx.phx.framework.common.event;

/**
 * Fields of an interface are implicitly public static final, and implementing classes can use
 * these names unqualified.
 */
public interface QueueConstant {

  public static final String DEFAULT_QUEUE = "DEFAULT_QUEUE";
  
  /**
   * In this group each value equals its constant's name.
   */
  public static final String ADD_QUEUE ="ADD_QUEUE";
  public static final String DELETE_QUEUE ="DELETE_QUEUE";
  public static final String UPDATE_QUEUE ="UPDATE_QUEUE";
  public static final String CONNECTION_QUEUE ="CONNECTION_QUEUE";

  public static final String TESTMODULE_CONNECTION_ACCESSLEVEL_CHANGE_QUEUE_IL = "TESTMODULE_CONNECTION_ACCESSLEVEL_CHANGE_QUEUE_IL";
  public static final String PORTGROUP_CONNECTION_ACCESSLEVEL_CHANGE_QUEUE_IL = "PORTGROUP_CONNECTION_ACCESSLEVEL_CHANGE_QUEUE_IL";

  public static final String PORTGROUP_RESERVATION_QUEUE = "PORTGROUP_RESERVATION_QUEUE";
  public static final String PORTGROUP_RESERVATION_QUEUE_IL = "PORTGROUP_RESERVATION_QUEUE_IL";

  /**
   * This value differs from the constant's name, so callers must use the constant; lookups by name
   * match only the exact string.
   */
  public static final String IL_LOG_MESSGAE_TOPIC = "LOG MESSGAGE TOPIC";
  
  public static final String REBOOT_QUEUE = "Reboot_Queue";
  
  public static final String SCAN_QUEUE="SCAN_QUEUE";
  
  /**
   * These values contain spaces and mixed case, and a map key must match them exactly, spacing and
   * case included.
   */
  public static final String TEST_MODULE_EVENT = "Test Module Event Queue";
  public static final String CHASSIS_EVENT = "Chassis Event Queue";
  public static final String USER_LOGIN_QUEUE = "USER_LOGIN_QUEUE";

  public static final String CHASSIS_SYNC_EVENT = "Chassis Sync Event";
  public static final String TEST_MODULE_SYNC_EVENT = "Test Module Sync Event";
  
  public static final String IL_CARD_STATUS_EVENT_QUEUE = "IL Card Status Event Queue";
  public static final String IL_RCM_EVENT_QUEUE = "IL RCM event queue";

  public static final String BLL_RCM_EVENT_QUEUE = "BLL RCM event queue";
  public static final String BLL_THERMAL_EVENT_QUEUE = "Bll Thermal Event Queue";
}
