/*
 * Contract for the metadata of a firmware bundle: its descriptive fields, the package metadata it
 * contains, and a map from agile number to family. It also covers checks for which kind of device
 * the bundle targets and whether it fits a given connection target. BundleMetaInfoNodeImpl is the
 * implementation in this package, and the behaviour noted on these methods comes from it.
 */
package com.jalririx.phx.framework.common.firmwareManagement;

import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.node.PhxNodeChildSupport;

import java.util.List;
import java.util.Map;

public interface BundleMetaInfoNode extends PhxNodeChildSupport {

    public void setName(String name);

    public String getName();

    public void setCanonicalPathName(String canonicalPathName);

    public String getCanonicalPathName();

    public void setBundleType(String bundleType);

    public String getBundleType();


    public void setBundleSizeUnit(String bundleSizeUnit);

    public String getBundleSizeUnit();

    public void setBundleSize(long bundleSize);

    public long getBundleSize();

    public void setBuildType(String buildType);

    public String getBuildType();

    public void setUserName(String userName);

    public String getUserName();

    public void setMachineName(String machineName);

    public String getMachineName();

    public void setCompileTime(String compileTime);

    public String getCompileTime();

    public void setReleaseTime(String releaseTime);

    public String getReleaseTime();

    public void setVersion(String version);

    public String getVersion();
    
    /**
     * BundleMetaInfoNodeImpl joins name and version with a hyphen here, while getFullName joins
     * them with a space.
     */
    public String getMetaInfoName();
    
    public String getFullName();

    public void setPackageMetaInfoList(List pkgMetaInfoList);

    public List getPackageMetaInfoList();

    /**
     * In BundleMetaInfoNodeImpl this is true once a map exists, either from the first accepted
     * setAgileToFamilyMapEntry or from setAgileNumberToFamilyMap.
     */
    public boolean hasAgileToFamilyMap();

    public void setAgileToFamilyMapEntry(String agileNumber, String family);

    public String getAgileToFamilyMapEntry(String agileNumber);

    public void setAgileNumberToFamilyMap(Map agileNumberToFamilyMap);

    public Map getAgileNumberToFamilyMap();

    /**
     * Sums up the package target types as one, with test module ranking above chassis and chassis
     * above port group.
     */
    public TargetType getTargetType();
    
    /** used when determining the bundle download plan to determine
     * if a firmware bundle is valid for upgrade for a given device.
     * 
     * @param target
     * @return true if this bundle can be installed on the 
     * target device
     */
    public boolean appliesToTarget(ConnectionTargetNode target);
    
    public boolean isValid();

    public void setValid(boolean valid);
    
    public boolean isExclusive();

    public void setExclusive(boolean exclusive);
    
    public String toString();
    
    

}
