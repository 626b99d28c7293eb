/*
 * Declares a package's meta information as setter and getter pairs. These cover its identity
 * (name, canonical path, file and meta-info names, version), the hardware it fits (board name,
 * family, CPU and board type), its size and build details, and lists of message sets and related
 * packages. Two appliesToTarget overloads decide whether the package fits a connection target,
 * given either the bundle's meta info or the bundle node.
 */
package com.jalririx.phx.framework.common.firmwareManagement;

import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.node.PhxNodeChildSupport;

import java.util.List;

/**
 * Represents a packages meta information.
 *
 */
public interface PackageMetaInfoNode extends  PhxNodeChildSupport {

    void setName(String name);
    String getName();

    void setCanonicalPathName(String nodeName);
    String getCanonicalPathName();

    void setFileName(String fileName);
    String getFileName();

    void setMetaInfoName(String metaInfoName);
    String getMetaInfoName();

    void setVersion(String nodeVersion);
    String getVersion();

    String getFullName();

    void setBoardName(String boardName);
    String getBoardName();

    void setFamily(String family);
    String getFamily();

    void setCpuType(String cpuType);
    String getCpuType();

    void setBoardType(String boardType);
    String getBoardType();

    void setPackageType(String packageType);
    String getPackageType();

    void setPackageGUISuppress(boolean packageGUISuppress);
    boolean isPackageGUISuppress();

    /**
     * The size number and its unit are separate values, so getPackageSize alone does not give a
     * size without getPackageSizeUnit.
     */
    void setPackageSizeUnit(String packageSizeUnit);
    String getPackageSizeUnit();

    void setPackageSize(long packageSize);
    long getPackageSize();

    void setPackageBuildType(String packageBuildType);
    String getPackageBuildType();

    void setUserName(String userName);
    String getUserName();

    void setMachineName(String machineName);
    String getMachineName();

    void setCompileTime(String compileTime);
    String getCompileTime();

    void setChangeListNumber(long changeListNumber);
    long getChangeListNumber();

    /**
     * These list setters take raw Lists, so the element types are not fixed by the signatures and
     * callers must agree on what each list holds.
     */
    void setMessageSetNodesList(List messageSetNodesList);
    List getMessageSetNodesList();

    void setDependentMessageSetNodesList(List dependentMessageSetNodesList);
    List getDependentMessageSetNodesList();

    void setExclusiveMessageSetNodesList(List exclusiveMessageSetNodesList);
    List getExclusiveMessageSetNodesList();

    void setParentPackageNodesList(List parentPackageNodesList);
    List getParentPackageNodesList();

    void setChildPackageNodesList(List childPackageNodesList);
    List getChildPackageNodesList();

    TargetType getTargetType();

    /**
     * Both overloads take the connection target together with bundle context, so the answer may
     * depend on the bundle as well as on the package.
     */
    boolean appliesToTarget(ConnectionTargetNode connectionTargetNode, BundleMetaInfoNode bundleMetaInfo);

    boolean appliesToTarget(ConnectionTargetNode connectionTargetNode, BundleNode bundleNode);

    /**
     * The atmel flag and its own version string are kept separate from getVersion.
     */
    boolean    isAtmel();
    void       setAtmel(boolean atmel);

    String        getAtmelVersion();
    void            setAtmelVersion(String atmelVersion);

    String     toString();
}
