package com.jalririx.phx.framework.bll.connect;

/**
 * Names of the messages a chassis and its test modules answer or push, and of their members; the
 * handlers and the simulated chassis both use these.
 */
public interface ChassisMessages
{
	// requests, to the chassis or a test module
	public static final String LOGIN = "login";
	/**
	 * Carries only USER.
	 */
	public static final String LOGOUT = "logout";
	public static final String GET_CHASSIS_INFO = "getChassisInfo";
	public static final String GET_TEST_MODULE_INFO = "getTestModuleInfo";
	public static final String REGISTER_CARD_STATUS = "registerCardStatus";
	public static final String UNREGISTER_CARD_STATUS = "unregisterCardStatus";
	public static final String SUBSCRIBE_RESERVATION = "subscribeReservation";
	public static final String UNSUBSCRIBE_RESERVATION = "unsubscribeReservation";
	/**
	 * The simulated chassis accepts this on the chassis and on any module endpoint.
	 */
	public static final String REGISTER_IL_LOG = "registerILLog";
	public static final String DEREGISTER_IL_LOG = "deregisterILLog";

	// notifications, pushed to the client
	public static final String CARD_STATUS = "cardStatus";
	/**
	 * Sent by SimulatedChassis with SERIAL_NUMBER, SLOT, PORT_GROUP and OWNER; CARD_STATUS carries
	 * SERIAL_NUMBER, SLOT and STATUS.
	 */
	public static final String RESERVATION_STATUS = "reservationStatus";
	/**
	 * Carries one TEXT member holding the whole line.
	 */
	public static final String IL_LOG_MESSAGE = "ilLogMessage";

	// members
	public static final String USER = "user";
	public static final String HOST = "host";
	public static final String PROCESS_ID = "processId";
	public static final String ACCESS_LEVEL = "accessLevel";
	public static final String CHASSIS_ID = "chassisId";
	/**
	 * Used both in the chassis info and in a test module's info.
	 */
	public static final String NAME = "name";
	public static final String DESCRIPTION = "description";
	public static final String CONTROLLER_HW_VERSION = "controllerHardwareVersion";
	public static final String BACKPLANE_HW_VERSION = "backplaneHardwareVersion";
	public static final String FIRMWARE_VERSION = "firmwareVersion";
	public static final String FIRMWARE_NAME = "firmwareName";
	public static final String SERIAL_NUMBER = "serialNumber";
	public static final String SMB_SUPPORT = "smbSupport";
	public static final String FAMILY = "family";
	public static final String SLOT_COUNT = "slotCount";
	/** followed by the slot number: the TestModuleAvailabilityType of that slot */
	public static final String SLOT = "slot";
	public static final String MODEL = "model";
	public static final String RCC_PORT = "rccPort";
	public static final String SYNCHED = "synched";
	public static final String PORT_GROUP_COUNT = "portGroupCount";
	/** followed by the port group id */
	public static final String PORT_COUNT = "portCount";
	/** followed by the port group id in a module's info; empty for an available port group */
	public static final String OWNER = "owner";
	/**
	 * In a RESERVATION_STATUS, PORT_GROUP and OWNER are plain names with no suffix.
	 */
	public static final String PORT_GROUP = "portGroup";
	public static final String INTERVAL = "interval";
	public static final String STATUS = "status";
	public static final String TEXT = "text";

	// card states in a CARD_STATUS notification
	public static final String CARD_POWERED_UP = "poweredUp";
	/**
	 * In SimulatedChassis, CARD_INSERTED counts as powered and CARD_REMOVED makes the slot absent.
	 */
	public static final String CARD_POWERED_DOWN = "poweredDown";
	public static final String CARD_INSERTED = "inserted";
	public static final String CARD_REMOVED = "removed";
}
