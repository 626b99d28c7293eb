/*
 * Stores the metadata of one firmware bundle as a PhxNode child, and answers which devices it
 * affects and whether it fits a given target. Plain fields are set one by one through setters.
 * getTargetType and appliesToTarget walk the package metadata list, asking each
 * PackageMetaInfoNode for its own target type or fit. The agile-number map is keyed by a
 * five-character slice of each number, so the setter and the lookup both pass through
 * filterAgileNumber. toString prints only the fields that are set.
 */
package com.jalririx.phx.framework.common.firmwareManagement;

import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.discovery.PortGroupNode;
import com.jalririx.phx.framework.common.discovery.TestModuleNode;
import com.jalririx.phx.framework.common.exceptions.PhxException;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;
import com.jalririx.phx.framework.common.node.PhxNodeChildSupportImpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BundleMetaInfoNodeImpl extends PhxNodeChildSupportImpl implements BundleMetaInfoNode {

    /**
     * Shared by all instances; it receives warnings for agile numbers too short to filter.
     */
    private static PhxLogger log = PhxLogFactory.getLogger(BundleMetaInfoNodeImpl.class.getName());
    private String name = null;
    private String canonicalPathName = null;
    private String bundleType = null;
    private String bundleSizeUnit = null;
    /**
     * -1 marks an unset size, and toString prints the size only when it is 0 or more.
     */
    private long bundleSize = -1;
    private String buildType = null;
    private String userName = null;
    private String machineName = null;
    private String compileTime = null;
    private String releaseTime = null;
    private String version = null;
    /**
     * Elements are cast to PackageMetaInfoNode by getTargetType, appliesToTarget and toString;
     * null means no packages.
     */
    private List pkgMetaInfoList = null;
    /**
     * Keys are filtered five-character agile slices and values are family strings; stays null
     * until an entry is added or a map is set.
     */
    private Map agileNumberToFamilyMap = null;
    // indicates whether this bundle is valid for the target device on which
    // it is to be installed
    private boolean valid = true;
    // indicates whether the packages inside this bundle map to the same
    // packageType or not; default is true
    private boolean exclusive = true;


    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setCanonicalPathName(String canonicalPathName) {
        this.canonicalPathName = canonicalPathName;
    }

    public String getCanonicalPathName() {
        return canonicalPathName;
    }

    public void setBundleType(String bundleType) {
        this.bundleType = bundleType;
    }

    public String getBundleType() {
        return bundleType;
    }

    public void setBundleSizeUnit(String bundleSizeUnit) {
        this.bundleSizeUnit = bundleSizeUnit;
    }

    public String getBundleSizeUnit() {
        return bundleSizeUnit;
    }

    public void setBundleSize(long bundleSize) {
        this.bundleSize = bundleSize;
    }

    public long getBundleSize() {
        return bundleSize;
    }

    public void setBuildType(String buildType) {
        this.buildType = buildType;
    }

    public String getBuildType() {
        return buildType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    public String getMachineName() {
        return machineName;
    }

    public void setCompileTime(String compileTime) {
        this.compileTime = compileTime;
    }

    public String getCompileTime() {
        return compileTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
    
    /**
     * Joins with a hyphen, so name os and version 2.1 give os-2.1; a null part appears as null.
     */
    public String getMetaInfoName() {
        return name + '-' + version;
    }
    
    /**
     * Same pair joined by a space, so os and 2.1 give "os 2.1".
     */
    public String getFullName() {
        return name + ' ' + version;
    }

    public void setPackageMetaInfoList(List pkgMetaInfoList) {
        this.pkgMetaInfoList = pkgMetaInfoList;
    }

    public List getPackageMetaInfoList() {
        return pkgMetaInfoList;
    }

    public boolean hasAgileToFamilyMap() {
        return (agileNumberToFamilyMap != null);
    }

    public void setAgileToFamilyMapEntry(String agileNumber, String family) {
        // Filtering runs before the map is created, so a rejected number leaves no empty map
        // behind and hasAgileToFamilyMap stays false. A number shorter than eight characters is
        // logged as a warning and dropped. A null number throws NullPointerException, which this
        // catch does not cover. A number sharing the same five-character slice as an earlier one
        // overwrites its family.
        try {
            String filtered = this.filterAgileNumber(agileNumber);
            if (agileNumberToFamilyMap == null) {
                agileNumberToFamilyMap = new HashMap<String, String>();
            }
            agileNumberToFamilyMap.put(filtered, family);
        } catch (PhxException ex) {
            log.warn(ex.getMessage(), ex);
        }
    }

    /*
     * look up the family for the filtered agile number, or null if there is
     * no map or no matching entry
     */
    public String getAgileToFamilyMapEntry(String agileNumber) {
        String family = null;
        if (agileNumberToFamilyMap != null) {
            // Lookup uses the same filtered key as the setter, so ABCDEFGH and xyzDEFGHij reach
            // the same entry; a short number is logged and leaves the result null.
            try {
                family = (String) agileNumberToFamilyMap.get(
                        this.filterAgileNumber(agileNumber));
            } catch (PhxException ex) {
                log.warn(ex.getMessage(), ex);
            }
        }
        return family;
    }

    /**
     * Replaces any existing map with the caller's map as given. Lookups filter their argument, so
     * this map's keys must already be five-character slices to be found.
     */
    public void setAgileNumberToFamilyMap(Map agileNumberToFamilyMap) {
        this.agileNumberToFamilyMap = agileNumberToFamilyMap;
    }

    public Map getAgileNumberToFamilyMap() {
        return agileNumberToFamilyMap;
    }

    /**
     * Needs at least eight characters and returns characters 3 to 7, so ABCDEFGHIJ gives DEFGH.
     * Shorter input throws PhxException, which both callers catch and log.
     */
    private String filterAgileNumber(String agileNumber) throws PhxException {
        // the key is the five characters starting at index 3
        if (agileNumber.length() < 8) {
            throw new PhxException("Invalid Agile number in bundle meta-info.");
        }

        return agileNumber.substring(3, 8);
        
    }

    /**
     * this is used to determine the resources that are affected by 
     * a given bundle. a bundle download / activation addresses supports 
     * chassis, test module, and port group downloads. this categorizes
     * the packages inside this bundle, and determines the highest causality
     * @return
     */
    public TargetType getTargetType() {
        // UNKNOWN is returned when the list is null, empty, or holds no package of the three
        // recognised types.
        TargetType type = TargetType.UNKNOWN;
        
        boolean hasPortGroupPkg = false;
        boolean hasTestModulePkg = false;
        boolean hasChassisPkg = false;
        // Read through the getter into a local of the same name, which shadows the field.
        List pkgMetaInfoList = this.getPackageMetaInfoList();
        
        if (pkgMetaInfoList != null) {
            Iterator pkgMetaInfoIt = pkgMetaInfoList.iterator();
            
            while (pkgMetaInfoIt.hasNext()) {
                PackageMetaInfoNode pkgMetaInfo = (PackageMetaInfoNode) 
                    pkgMetaInfoIt.next();
                
                TargetType pkgType = pkgMetaInfo.getTargetType();
                
                if (pkgType.equals(TargetType.PORT_GROUP)) {
                    hasPortGroupPkg = true;
                } else if (pkgType.equals(TargetType.TEST_MODULE)) {
                    hasTestModulePkg = true;
                } else if (pkgType.equals(TargetType.CHASSIS)) {
                    hasChassisPkg = true;
                }
            }
        }
        
        // Priority is test module, then chassis, then port group, whatever the package order. A
        // bundle with port group and chassis packages yields CHASSIS, and adding one test module
        // package makes it TEST_MODULE.
        if (hasTestModulePkg) {
            type = TargetType.TEST_MODULE;
        } else if (hasChassisPkg){
            type = TargetType.CHASSIS;
        } else if (hasPortGroupPkg) {
            type = TargetType.PORT_GROUP;
        }
        
        return type;
    }
    
    /** used when determining the bundle download plan to determine
     * if a firmware bundle is valid for upgrade for a given device.
     * 
     * @param target
     * @return true if this bundle can be installed on the
     * target device
     */
    public boolean appliesToTarget(ConnectionTargetNode target) {
        boolean applies = false;
        
        // bundleType must be set before this call, since equalsIgnoreCase is called on it. These
        // two type checks veto the target without looking at any package; only otherwise does the
        // package loop run.
        if (bundleType.equalsIgnoreCase(BundleNode.OS) && target instanceof PortGroupNode) {
            // os bundle can't apply to port group
            applies = false;
        } else if (bundleType.equalsIgnoreCase(BundleNode.CONTENT) && target instanceof TestModuleNode) {
            // app (i.e. application) bundle can't apply to test module
            applies = false;
        } else {
            
            // The first package that accepts the target, given this bundle as well, makes the
            // answer true and ends the loop; a null or empty list leaves it false.
            if (pkgMetaInfoList != null) {
                Iterator pkgMetaInfoIt = pkgMetaInfoList.iterator();

                while (pkgMetaInfoIt.hasNext()) {
                    PackageMetaInfoNode pkgMetaInfo = (PackageMetaInfoNode)
                            pkgMetaInfoIt.next();

                    if (pkgMetaInfo.appliesToTarget(target, this)) {
                        applies = true;
                        break;
                    }
                }
            }
        }
        
        return applies;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();

        // Each optional field is printed only when non-null, and bundleSize only when not -1,
        // while the FQN is always printed; newlines split the output into groups.
        buf.append("\n BundleNode: \n");
        if (name != null) {
            buf.append(" name: ");
            buf.append(name);
        }
        buf.append(" FQN: ");
        buf.append(this.getFqn());
        if (canonicalPathName != null) {
            buf.append("\n canonicalPathName: ");
            buf.append(canonicalPathName);
        }
        if (bundleType != null) {
            buf.append(" bundleType: ");
            buf.append(bundleType);
        }
        if (bundleSizeUnit != null) {
            buf.append(" bundleSizeUnit: ");
            buf.append(bundleSizeUnit);
        }
        if (bundleSize > -1) {
            buf.append(" bundleSize: ");
            buf.append(bundleSize);
        }
        if (buildType != null) {
            buf.append(" buildType: ");
            buf.append(buildType);
        }
        if (userName != null) {
            buf.append("\n userName: ");
            buf.append(userName);
        }
        if (machineName != null) {
            buf.append(" machineName: ");
            buf.append(machineName);
        }
        if (compileTime != null) {
            buf.append("\n compileTime: ");
            buf.append(compileTime);
        }
        if (releaseTime != null) {
            buf.append(" releaseTime: ");
            buf.append(releaseTime);
        }
        if (version != null) {
            buf.append(" version: ");
            buf.append(version);
        }
        // Lists each package by name; every element must be a PackageMetaInfoNode, or the cast
        // throws ClassCastException.
        if (pkgMetaInfoList != null && pkgMetaInfoList.size() > 0) {
            buf.append("\n packageNodes: ");
            for (int i = 0; i < pkgMetaInfoList.size(); i++) {
                buf.append(" " + ((PackageMetaInfoNode) pkgMetaInfoList.get(i)).getName());
            }
        }

        return buf.toString();
    }
}
