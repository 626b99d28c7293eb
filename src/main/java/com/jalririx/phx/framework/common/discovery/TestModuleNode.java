package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.exceptions.PhxFindException;

import java.util.List;

/**
 * The TestModuleNode Interface represents a test module in the Framework Node Tree.  It
 * is owned by a chassis node.
 */
public interface TestModuleNode extends ConnectionTargetNode, Comparable
{
    /**
     * Key for accessing the test module slot in a Map.
     */
    static final String TEST_MODULE_SLOT = "Location";
    /**
     * Key for accessing the test module type in a Map.
     */
    static final String TEST_MODULE_TYPE = "Type";
    /**
     * Key for accessing the test module product id in a Map.
     */
    static final String TEST_MODULE_PRODUCT_ID = "Product ID";
    /**
     * Key for accessing the test module name in a Map.
     */
    static final String TEST_MODULE_NAME = "Description";
    /**
     * Key for accessing the test module id in a Map.
     */
    static final String TEST_MODULE_ID = "Model";
    /**
     * Key for accessing the test module product family in a Map.
     */
    static final String TEST_MODULE_PRODUCTFAMILY = "Product Family";
    /**
     * Key for accessing the test module serial number in a Map.
     */
    static final String TEST_MODULE_SERIAL_NUMBER = "Serial Number";
    /**
     * Key for accessing the test module hardware revision number in a Map.
     */
    static final String TEST_MODULE_HARDWARE_REV_NUMBER = "Hardware Revision";
    /**
     * Key for accessing the last test module status in a Map.
     */
    static final String TEST_MODULE_LAST_STATUS = "Last Status";
    /**
     * Key for accessing the test module firmware name in a Map.
     */
    static final String TEST_MODULE_FIRMWARE_NAME = "Firmware Name";
    /**
     * Key for accessing the test module firmware version in a Map.
     */
    static final String TEST_MODULE_FIRMWARE_VERSION = "Firmware Version";

    /**
     * Returns the slot occupied by the test module.
     */
    int getTestModuleId();

    /**
     * Returns the test module ID, an actual model number.
     */
    int getModel();

    /**
     * Returns a meaningful string name for the test module.
     */
    String getTestModuleName();

    /**
     * @return A List of PortGroupNodes.
     */
    List getPortGroups();

    /**
     * @return True if the TestModuleNode has a port group with the given id.
     */
    boolean hasPortGroup(int portGroupId);

    /**
     * @return The PortGroupNode with the given id.
     */
    PortGroupNode getPortGroup(int portGroupId) throws PhxFindException;

    /**
     * @return The ChassisNode this TestModuleNode is attached to.
     */
    ChassisNode getChassis();

    /**
     * Sets the slot number, which is also the sort key used by compareTo.
     */
    void setTestModuleId(int testModuleId);

    /**
     * Sets the model number that getModel() returns.
     */
    void setModel(int idVal);

    void setTestModuleName(String testModuleName);

    /**
     * Sets the sync status
     */
    void setSyncState(SyncState syncState);

    /**
     * Gets the sync status of the node. In order to determine a tree's state you may need to query the tree from the
     * topmost node like the chassis and use getCumulativeSyncState() to determine synch status for entire tree
     */
    SyncState getSyncState();

    /**
     * Gets the sync status of the card and its port groups
     */
    SyncState getCumulativeSyncState();
}
