/*
 * Chassis node that stores the attributes read from a chassis and answers queries about its child
 * nodes. Test modules and license features are read from the node's children by node type. Module
 * listing depends on the testModulesReady flag unless forced, while lookups by ID always force.
 * getAllConnectionTargets flattens the chassis, its modules and their port groups into one list.
 */
package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.connect.ConnectionTargetNodeImpl;
import com.jalririx.phx.framework.common.exceptions.PhxFindException;
import com.jalririx.phx.framework.common.firmwareManagement.TargetType;
import com.jalririx.phx.framework.common.node.NodeType;
import com.jalririx.phx.framework.common.node.NodeTypeImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ChassisNodeImpl extends ConnectionTargetNodeImpl implements ChassisNode {
    private String ipAddress = null;

    /**
     * Numeric attributes start at zero, and every setter stores a new non-null box, so the int and
     * short getters never unbox null.
     */
    private Integer chassisId = new Integer(0);

    private String chassisName = null;

    private String description = null;

    private Integer controllerHardwareVersion = new Integer(0);

    private Short backplaneHardwareVersion = new Short((short) 0);

    private Integer firmwareVersion = new Integer(0);

    private String firmwareName = null;

    private String serialNumber = null;

    private Integer smbSupport = new Integer(0);

    /**
     * Starts false, so getTestModules() returns an empty list until setTestModulesReady(true) is
     * called.
     */
    private boolean testModulesReady = false;

    /**
     * Null until set. The setter and getter pass the same array reference, with no copy made.
     */
    private TestModuleAvailabilityType[] testModuleAvailability;

    private String family = null;

    public String getIpAddress() {
        return ipAddress;
    }

    public int getChassisId() {
        return chassisId.intValue();
    }

    public String getChassisName() {
        return chassisName;
    }

    public String getDescription() {
        return description;
    }

    public int getControllerHardwareVersion() {
        return controllerHardwareVersion.intValue();
    }

    public short getBackplaneHardwareVersion() {
        return backplaneHardwareVersion.shortValue();
    }

    public int getFirmwareVersion() {
        return firmwareVersion.intValue();
    }

    public String getFirmwareName() {
        return firmwareName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getSmbSupport() {
        return smbSupport.intValue();
    }

    public TestModuleAvailabilityType[] getTestModuleAvailability() {
        return testModuleAvailability;
    }

    public List getTestModules() {
        // Default getTestModules to not force reading test modules.
        return getTestModules(false);
    }

    /**
     * Collects TESTMODULE_NODE_TYPE children only when force is true or the ready flag is set,
     * otherwise the list stays empty. Either way a fresh list is returned, so callers can change
     * it without touching the node's children.
     */
    public List getTestModules(boolean force) {
        List list = new ArrayList();
        if (force || areTestModulesReady()) {
            Iterator it = getChildrenOfType(new NodeTypeImpl(NodeType.TESTMODULE_NODE_TYPE));
            while (it.hasNext()) {
                list.add(it.next());
            }
        }
        // Sorts by the nodes' natural ordering, so child test modules must be mutually Comparable.
        Collections.sort(list);
        return list;
    }

    /**
     * Uses the forced lookup, so it can report true even while areTestModulesReady is false.
     */
    public boolean hasTestModule(int id) {
        TestModuleNode tm = getTestModuleOrNull(id);
        return (tm != null);
    }

    /**
     * With modules of IDs 1 and 3, getTestModule(3) returns the second one, and getTestModule(2)
     * throws PhxFindException naming ID 2.
     */
    public TestModuleNode getTestModule(int id) throws PhxFindException {
        TestModuleNode tm = getTestModuleOrNull(id);
        if (tm == null) {
            throw new PhxFindException("Could not find test module with ID = " + id + ".");
        }
        return tm;
    }

    /**
     * Unlike getTestModules, this ignores the ready flag and returns the license feature children
     * unsorted, in iterator order.
     */
    public List getLicenseFeatures() {
        Iterator it = getChildrenOfType(new NodeTypeImpl(NodeType.CHASSIS_LICENSE_FEATURE));
        List list = new ArrayList();
        while (it.hasNext()) {
            list.add(it.next());
        }
        return list;
    }

    public String getFamily() {
        return family;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setChassisId(int chassisId) {
        this.chassisId = new Integer(chassisId);
    }

    public void setChassisName(String chassisName) {
        this.chassisName = chassisName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setControllerHardwareVersion(int controllerHardwareVersion) {
        this.controllerHardwareVersion = new Integer(controllerHardwareVersion);
    }

    public void setBackplaneHardwareVersion(short backplaneHardwareVersion) {
        this.backplaneHardwareVersion = new Short(backplaneHardwareVersion);
    }

    public void setFirmwareVersion(int firmwareVersion) {
        this.firmwareVersion = new Integer(firmwareVersion);
    }

    public void setFirmwareName(String firmwareName) {
        this.firmwareName = firmwareName;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSmbSupport(int smbSupport) {
        this.smbSupport = new Integer(smbSupport);
    }

    public void setTestModuleAvailability(TestModuleAvailabilityType[] testModuleAvailability) {
        this.testModuleAvailability = testModuleAvailability;
    }

    public TargetType getTargetType() {
        return (TargetType.CHASSIS);
    }

    public boolean areTestModulesReady() {
        return (testModulesReady);
    }

    public void setTestModulesReady(boolean testModulesReady) {
        this.testModulesReady = testModulesReady;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    /**
     * Linear scan over the sorted, forced module list that stops at the first matching ID. With
     * duplicate IDs, the module that sorts first wins; when nothing matches, it returns null.
     */
    private TestModuleNode getTestModuleOrNull(int id) {
        TestModuleNode returnTm = null;

        Iterator tmIt = getTestModules(true).iterator();
        while (tmIt.hasNext()) {
            TestModuleNode tm = (TestModuleNode) tmIt.next();
            if (tm.getTestModuleId() == id) {
                returnTm = tm;
                break;
            }
        }

        return returnTm;
    }

    /**
     * Builds a flat list with the chassis first, then each test module followed at once by its
     * port groups. Two ready modules with three port groups each yield 1 + 2 + 6 = 9 targets. If
     * the modules are not ready, only the chassis is returned, because getTestModules() does not
     * force.
     */
    public Iterator getAllConnectionTargets() {
        List targetList = new ArrayList();

        // Add ourself to list.
        targetList.add(this);

        // Add all the test modules and their PGs.
        Iterator tmIt = getTestModules().iterator();
        while (tmIt.hasNext()) {
            TestModuleNode tm = (TestModuleNode) tmIt.next();

            // Copy the test module to the list.
            targetList.add(tm);

            // Copy the port groups under the test module to the list.
            Iterator pgIt = tm.getPortGroups().iterator();
            while (pgIt.hasNext()) {
                targetList.add(pgIt.next());
            }
        }

        return targetList.iterator();
    }

    /**
     * Produces "ChassisNode - " followed by the IP address (printed as null if unset), a comma and
     * the FQN.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer("ChassisNode - ");
        buf.append(getIpAddress());
        buf.append(", ");
        buf.append(getFqn());
        return buf.toString();
    }
}
