/*
 * Holds the descriptive data of one firmware package, filled in through setters after
 * construction, and decides which hardware targets the package can be installed on. getTargetType
 * and appliesToTarget both key off cpuType. appliesToTarget dispatches on the concrete kind of
 * target and, for test modules and port groups, consults the bundle's agile-to-family map through
 * appliesToTargetForBundle. getMetaInfoName derives a name from fileName on first read when none
 * was set, and keeps it. toString renders only the fields that are set, plus the names of the
 * related message sets and packages.
 */
package com.jalririx.phx.framework.common.firmwareManagement;

import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.discovery.ChassisNode;
import com.jalririx.phx.framework.common.discovery.PortGroupNode;
import com.jalririx.phx.framework.common.discovery.TestModuleNode;
import com.jalririx.phx.framework.common.node.PhxNodeChildSupportImpl;

import java.util.List;

/**
 * PackageMetaInfoNodeImpl encapsulates information of a package that will be used for downloading firmware bundles
 * to test tools.
 * 
 *
 */
public class PackageMetaInfoNodeImpl extends PhxNodeChildSupportImpl implements PackageMetaInfoNode {
     
    private String name = null;
    // Canonical path name of F/W package. 
    private String canonicalPathName = null; 
    // Fully qualified file name of F/W package. 
    private String fileName = null;
    // meta info name, derived from fileName when not set explicitly
    private String metaInfoName = null;
    private String version = null;
    /**
     * Alternative to family when matching an agile-to-family map entry for a test module.
     */
    private String boardName = null;
    /**
     * Compared case-insensitively with a chassis family or an agile-to-family map entry in
     * appliesToTarget; null or empty matches every chassis.
     */
    private String family = null;
    /**
     * Drives getTargetType and appliesToTarget, compared case-insensitively with
     * PackageNode.CHASSIS, TEST_MODULE and PORT_GROUP.
     */
    private String cpuType = null;
    private String boardType = null;
    /**
     * Only checked for null in appliesToTarget; while it is null the package applies to no target.
     */
    private String packageType = null;
    private boolean packageGUISuppress = false;
    private String packageSizeUnit = null;
    /**
     * Stays -1 until setPackageSize is called; toString prints it either way.
     */
    private long packageSize = -1;
    private String packageBuildType = null;
    private String userName = null;
    private String machineName = null;
    private String compileTime = null;
    /**
     * Stays -1 until set; like packageSize, it is always printed by toString.
     */
    private long changeListNumber = -1;
    /**
     * Raw lists: toString casts elements of the three message-set lists to MessageSetNode and of
     * the two package lists to PackageNode, so they must hold those types. Null or empty lists are
     * left out of toString. The setters store the given list reference itself.
     */
    private List messageSetNodesList = null; 
    private List dependentMessageSetNodesList = null; 
    private List exclusiveMessageSetNodesList = null; 
    private List parentPackageNodesList = null; 
    private List childPackageNodesList = null; 
    //for atmel sub-pkg info
    private boolean isAtmel = false;
    private String atmelVersion = null;
    
    
    /**
     * All fields start unset (null, false or -1) and are filled in through the setters.
     */
    public PackageMetaInfoNodeImpl() {
        
    }
    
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
    
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    
    public String getFileName() {
        return fileName;
    }

    public void setMetaInfoName(String metaInfoName) {
        this.metaInfoName = metaInfoName;
    }
    
    /**
     * Derives the name from fileName on the first call and stores it through setMetaInfoName, so
     * later changes to fileName have no effect until setMetaInfoName(null) is called. A null
     * fileName derives "", which is stored too, so the derivation is not retried.
     */
    public String getMetaInfoName() {
        if (metaInfoName == null) {
            setMetaInfoName(extractPackageMetaInfoName(this.getFileName()));
        }
        return metaInfoName;
    }
    
    public void setVersion(String version) {
        this.version = version;
    }
    
    public String getVersion() {
        return version;
    }

    /**
     * @return full name of the package which is a concatenation of 
     * the name and the version.
     */
    public String getFullName() {
        // Plain concatenation, so unset parts print as "null": name "fw" with version "2.0" gives
        // "fw 2.0", and with no version gives "fw null".
        return name + " " + version;
    }
    
    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }
    
    public String getBoardName() {
        return boardName;
    }
    
    public void setFamily(String family) {
        this.family = family;
    }
    
    public String getFamily() {
        return family;
    }
    
    public void setCpuType(String cpuType) {
        this.cpuType = cpuType;
    }
    
    public String getCpuType() {
        return cpuType;
    }
    
    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }
    
    public String getBoardType() {
        return boardType;
    }
    
    public void setPackageType(String pkgType) {
        this.packageType = pkgType;
    }
    
    public String getPackageType() {
        return packageType;
    }
    
    public void setPackageGUISuppress(boolean packageGUISuppress) {
        this.packageGUISuppress = packageGUISuppress;
    }
    
    
    public boolean isPackageGUISuppress() {
        return packageGUISuppress;
    }
    
    public void setPackageSizeUnit(String packageSizeUnit) {
        this.packageSizeUnit = packageSizeUnit;
    }
    
    public String getPackageSizeUnit() {
        return packageSizeUnit;
    }
    
    public void setPackageSize(long packageSize) {
        this.packageSize = packageSize;
    }
    
    public long getPackageSize() {
        return packageSize;
    }
    
    public void setPackageBuildType(String packageBuildType) {
        this.packageBuildType = packageBuildType;
    }
    
    public String getPackageBuildType() {
        return packageBuildType;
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
    
    public void setChangeListNumber(long changeListNumber) {
        this.changeListNumber = changeListNumber;
    }
    
    public long getChangeListNumber() {
        return changeListNumber;
    }
   
    public void setMessageSetNodesList(List messageSetNodesList) {
        this.messageSetNodesList = messageSetNodesList;
    }
    
    public List getMessageSetNodesList() {
        return messageSetNodesList;
    }
    
    public void setDependentMessageSetNodesList(List dependentMessageSetNodesList) {
        this.dependentMessageSetNodesList = dependentMessageSetNodesList;
    }
    
    public List getDependentMessageSetNodesList() {
        return dependentMessageSetNodesList;
    }
    
    public void setExclusiveMessageSetNodesList(List exclusiveMessageSetNodesList) {
        this.exclusiveMessageSetNodesList = exclusiveMessageSetNodesList;
    }
    
    public List getExclusiveMessageSetNodesList() {
        return exclusiveMessageSetNodesList;
    }
    
    public void setParentPackageNodesList(List parentPackageNodesList) {
        this.parentPackageNodesList = parentPackageNodesList;
    }
    
    public List getParentPackageNodesList() {
        return parentPackageNodesList;
    }
    
    public void setChildPackageNodesList(List childPackageNodesList) {
        this.childPackageNodesList = childPackageNodesList;
    }
    
    public List getChildPackageNodesList() {
        return childPackageNodesList;
    }
    
    /**
     * Maps cpuType to a TargetType by case-insensitive comparison with the PackageNode constants:
     * "mcpu" gives TEST_MODULE, "CCPU" gives PORT_GROUP and "Chassis" gives CHASSIS. A null or any
     * other value gives UNKNOWN. The atmel flag is not considered here.
     */
    public TargetType getTargetType() {
        TargetType type = TargetType.UNKNOWN;
        String cpuType = getCpuType();
        if (cpuType != null) {
            if (cpuType.equalsIgnoreCase(PackageNode.CHASSIS))
                type = TargetType.CHASSIS;
            else if (cpuType.equalsIgnoreCase(PackageNode.TEST_MODULE))
                   type = TargetType.TEST_MODULE;
            else if (cpuType.equalsIgnoreCase(PackageNode.PORT_GROUP))
                type = TargetType.PORT_GROUP;
        }
        
        return type;
    }

    /**
     * @param target a target to check.
     * @param bundle bundle to check.
     * @return true iff package update is valid for given target constraints.
     */ 
    public boolean appliesToTarget(ConnectionTargetNode target, BundleNode bundle) {
        // Unwraps the bundle's meta info and uses the overload below; bundle must be non-null or
        // this throws NullPointerException.
        return appliesToTarget(target, bundle.getBundleMetaInfo());
    }
    
    /**
     * Return true iff package update is valid for given target
     * constraints with taking agileToFamily map of the bundleMetaInfo
     * into account.
     * currently defined target types are as follows:
     *  CHASSIS: package applies to chassis targets whose family matches,
     *  or to any chassis if the package has no family
     *  TEST_MODULE: MCPU, CCPU and atmel packages apply to test modules,
     *  subject to the agileToFamily map specified in bundle metainfo
     *  PORT_GROUP: CCPU packages apply to port groups, checked against
     *  the test module of the port group
     *  
     * @param target target to check
     * @param bundleMetaInfo metainfo node of bundle that
     * package node is part of
     * @return true iff package update is valid for given target and agileToFamily constraints
     */ 
    public boolean appliesToTarget(ConnectionTargetNode target, BundleMetaInfoNode bundleMetaInfo) {

        boolean applies = false;
        // Both cpuType and packageType must be set; packageType is not examined any further.
        if (cpuType == null || packageType == null) 
            return applies;
        
        // Branches are tried in order and only the first matching kind of target is evaluated; any
        // other kind of target yields false.
        if (target instanceof ChassisNode) {
            ChassisNode chassis = (ChassisNode)target;
            // Example: cpuType "CHASSIS" with family "x" applies to a chassis whose getFamily() is
            // "X"; with family null or "" it applies to every chassis. The bundle meta info plays
            // no part for chassis.
            applies = cpuType.equalsIgnoreCase(PackageNode.CHASSIS) &&
                 (family == null || family.equals("") || family.equalsIgnoreCase(chassis.getFamily()));
        }
        else if (target instanceof TestModuleNode ) {
            // A test module takes MCPU and CCPU packages and, through the atmel flag, packages of
            // any other cpuType; the final decision comes from the bundle's agile-to-family map.
            if (cpuType.equalsIgnoreCase(PackageNode.TEST_MODULE) ||
                    cpuType.equalsIgnoreCase(PackageNode.PORT_GROUP) ||
                     isAtmel()) {
                TestModuleNode testModule = (TestModuleNode)target;
                applies = appliesToTargetForBundle(testModule, bundleMetaInfo);
            }           
        } 
        else if (target instanceof PortGroupNode) { 
            // A port group takes only CCPU packages, and the map check is made against the test
            // module the port group belongs to.
            if (cpuType.equalsIgnoreCase(PackageNode.PORT_GROUP)) {
                PortGroupNode portGroup = (PortGroupNode)target;
                
                // need to get test module node to get bundleMetaInfo information
                TestModuleNode testModule = portGroup.getTestModule();       
                applies = appliesToTargetForBundle(testModule, bundleMetaInfo);
            }       
        }       
        
        return applies;
        
    }
    
    /**
     * Returns true when there is no bundle meta info or it has no agile-to-family map, so without
     * a map every cpu-type match is accepted. Otherwise the test module's product id attribute is
     * read as a String and looked up in the map; an id with no entry rejects the package.
     */
    private boolean appliesToTargetForBundle(TestModuleNode testModule, BundleMetaInfoNode bundleMetaInfo) {
        
        boolean applies = true;

        if (bundleMetaInfo != null && bundleMetaInfo.hasAgileToFamilyMap()) {
            // agile to family map exists
            String tmAgileNumber = 
                (String)testModule.getAttribute(TestModuleNode.TEST_MODULE_PRODUCT_ID).getValue();
            // Example: if the map gives "famA" for the module's id, a package whose family or
            // boardName is "FAMA" applies. The comparison ignores case, and a null family or
            // boardName never matches.
            String tmFamily = bundleMetaInfo.getAgileToFamilyMapEntry(tmAgileNumber);
            if (tmFamily == null) {
                applies = false;
            }
            else {
                // tmFamily can be board family or board name
                applies = tmFamily.equalsIgnoreCase(family) || tmFamily.equalsIgnoreCase(boardName);
            }
        }

        return applies;
    }
    
    public boolean isAtmel() {
        return isAtmel;
    }
    
    public void setAtmel(boolean isAtmel) {
        this.isAtmel = isAtmel;
    }

    public String getAtmelVersion() {
        return this.atmelVersion;
    }
    
    public void setAtmelVersion(String atmelVersion) {
        this.atmelVersion = atmelVersion;
    }
    
    /**
     * Builds multi-line text. The header and FQN always appear, each string field only when
     * non-null, and the primitive fields always, so -1 shows an unset size or change list number.
     * Related lists appear as space-separated names. metaInfoName is printed as stored and is not
     * derived here.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("\n PackageNode: \n");
        if (name != null) {
            buf.append(" name: ");
            buf.append(name);
        }
       
        buf.append(" FQN: ");
        buf.append(getFqn());
        
        
        if (canonicalPathName != null) {
            buf.append("\n canonicalPathName: ");
            buf.append(canonicalPathName);
        }
       
        if (fileName != null) {
            buf.append("\n fileName: ");
            buf.append(fileName);
        }
        
        if (metaInfoName != null) {
            buf.append(" metaInfoName: ");
            buf.append(metaInfoName);
        }
        
        if (version != null) {
            buf.append(" version: ");
            buf.append(version);
        }
        
        if (boardName != null) {
            buf.append("\n boardName: ");
            buf.append(boardName);
        }
        
        if (cpuType != null) {
            buf.append(" cpuType: ");
            buf.append(cpuType);
        }
       
        if (boardType != null) {
            buf.append(" boardType: ");
            buf.append(boardType);
        }
       
        if (family != null) {
            buf.append(" family: ");
            buf.append(family);
        }
        
        if (packageType != null) {
            buf.append(" packageType: ");
            buf.append(packageType);
        }
        
        buf.append(" packageGUISuppress: ");
        buf.append(packageGUISuppress);
        
        if (packageSizeUnit != null) {
            buf.append(" packageSizeUnit: ");
            buf.append(packageSizeUnit);
        }
        
        buf.append(" packageSize: ");
        buf.append(packageSize);
        
        if (packageBuildType != null) {
            buf.append(" packageBuildType: ");
            buf.append(packageBuildType);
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
            buf.append(" compileTime: ");
            buf.append(compileTime);
        }
         
        buf.append(" changeListNumber: ");
        buf.append(changeListNumber);
        
        // Each list block is skipped when the list is null or empty; each element contributes a
        // leading space and its getName value.
        if (messageSetNodesList != null && messageSetNodesList.size() > 0) {
            buf.append("\n messageSetNodesList: ");
            for (int i = 0; i<messageSetNodesList.size(); i++) {
               buf.append(new StringBuffer()
                       .append(" ")
                       .append(((MessageSetNode)messageSetNodesList.get(i)).getName())
                       .toString());
            }
        }
       if (dependentMessageSetNodesList != null && dependentMessageSetNodesList.size() > 0) {
           buf.append("\n dependentMessageSetNodesList: ");
            for (int i = 0; i<dependentMessageSetNodesList.size(); i++) {
               buf.append(new StringBuffer()
                       .append(" ")
                       .append(((MessageSetNode)dependentMessageSetNodesList.get(i)).getName())
                       .toString());
            }
       }
       if (exclusiveMessageSetNodesList != null && exclusiveMessageSetNodesList.size() > 0) {
           buf.append("\n exclusiveMessageSetNodesList: ");
            for (int i = 0; i<exclusiveMessageSetNodesList.size(); i++) {
               buf.append(new StringBuffer()
                       .append(" ")
                       .append(((MessageSetNode)exclusiveMessageSetNodesList.get(i)).getName())
                       .toString());
            }
       }
       if (parentPackageNodesList != null && parentPackageNodesList.size() > 0) {
           buf.append("\n parentPackageNodes: ");
            for (int i = 0; i<parentPackageNodesList.size(); i++) {
               buf.append(new StringBuffer()
                       .append(" ")
                       .append(((PackageNode)parentPackageNodesList.get(i)).getName())
                       .toString());
            }
       }
       if (childPackageNodesList != null && childPackageNodesList.size() > 0) {
           buf.append("\n childPackageNodes: ");
            for (int i = 0; i<childPackageNodesList.size(); i++) {
               buf.append(new StringBuffer()
                       .append(" ")
                       .append(((PackageNode)childPackageNodesList.get(i)).getName())
                       .toString());
            }
       }
   
        return buf.toString();
    }
    
    /**
     * extract package meta info name from fileName.
     * 
     * @param pkgFileName the fully qualified fileName 
     * @return the text between the first "/" and the last "-" of the file name,
     * the whole file name if there is no such range, or "" for null.
     */
    private String extractPackageMetaInfoName(String pkgFileName) {
        // Example: "dir/board-7.1.pkg" gives start 4 and end 9, so "board". "board-7" has no
        // slash, starts at 0 and also gives "board". With no "-" the end is -1 and the whole name
        // is returned. Only the first slash is skipped, so "a/b/c-1" gives "b/c".
        String metaInfoName = "";
        if (pkgFileName != null) {
            int startPos = pkgFileName.indexOf("/") + 1;
            int endPos = pkgFileName.lastIndexOf("-");
            metaInfoName = (startPos < endPos) ? pkgFileName.substring(startPos, endPos) : pkgFileName;
        }
        return metaInfoName;
    }

}
