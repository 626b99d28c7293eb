package com.jalririx.phx.framework.common.firmwareManagement;

import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.node.PhxNodeChildSupport;

import java.util.List;

/**
 * PackageNode encapsulation of single package that will be uploaded onto the target.
 * PackageNode wraps a PackageMetaInfoNode
 * 
 * @see PackageMetaInfoNode
 *
 */
public interface PackageNode extends PhxNodeChildSupport {
    
    /**
     * These values are compared against cpuType ignoring case. "MCPU" marks test-module packages
     * and "CCPU" marks port-group packages.
     */
    public static final String TEST_MODULE = "MCPU";
    public static final String PORT_GROUP = "CCPU";
    public static final String CHASSIS = "chassis";
    public static final String KILO_BYTES = "KB";
    public static final String MEGA_BYTES = "MB";
    public static final String OS = "os";
    public static final String CONTENT = "content";
    public static final String ATMEL = "atmel";
    
    public PackageMetaInfoNode getPackageMetaInfo();
    public void setPackageMetaInfo(PackageMetaInfoNode pkgMetaInfo);

    public ActivationState getActivationState();
    public void setActivationState(ActivationState state);
    
    /**
     * Returns -1 until a port group is set.
     */
    public int getPortGroupId();
    public void setPortGroupId(int portGroupId);

   
    /**
     * @return metainfo name of the package
     */
    public String getMetaInfoName();
    /**
     * In PackageNodeImpl this value is stored separately from the wrapped meta info's name, with
     * no derivation from the file name.
     */
    public void setMetaInfoName(String metaInfoName);
      
    public String getName();
    public String getCanonicalPathName();
    public String getFileName();
    public String getVersion();
    public String getFullName();  
    public String getBoardName();
    public String getFamily();
    public String getCpuType();
    public String getBoardType();
    public String getPackageType();
    public String getPackageSizeUnit();
    public long getPackageSize();
    public String getPackageBuildType();
    public String getUserName();
    public String getMachineName();
    public String getCompileTime();
    public long getChangeListNumber();
    
    // List of MsgSetNodes
    public List getMessageSetNodesList();
   // List of MsgSetNodes
    public List getDependentMessageSetNodesList();
    // List of MsgSetNodes
    public List getExclusiveMessageSetNodesList();
    // List of PackageNodes
    public List getParentPackageNodesList();
    // List of PackageNodes
    public List getChildPackageNodesList();

    public TargetType getTargetType();

    /**
     * The BundleNode overload below delegates to this one using the bundle's meta info.
     */
    public boolean appliesToTarget(ConnectionTargetNode target, BundleMetaInfoNode bundleMetaInfo);
    public boolean appliesToTarget(ConnectionTargetNode target, BundleNode bundle);
    
    /**
     * @return true iff package is an atmel packages
     */
    public boolean isAtmel();
    /**
     * @return return atmel version string  for atmel packages
     */
    public String getAtmelVersion();

    public String toString();
}
