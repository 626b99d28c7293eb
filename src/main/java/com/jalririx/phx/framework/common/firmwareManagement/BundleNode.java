package com.jalririx.phx.framework.common.firmwareManagement;

import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.node.PhxNodeChildSupport;

import java.util.List;

/**
 * BundleNode represents a bundle backed by its meta information.
 *
 */
public interface BundleNode extends PhxNodeChildSupport {

    /**
     * Size units and bundle types are plain strings, so callers compare against these constants
     * rather than an enum.
     */
    public static String  KILO_BYTES= "KByte";
    public static String  MEGA_BYTES= "MByte";
    /**
     * OS and CONTENT are the two values getBundleType is documented to return.
     */
    public static String  OS= "os";
    public static String  CONTENT= "app";
    
    
    /**
     * Set the BundleMetaInfoNode
     * @param bundleMetaInfo
     */
    void setBundleMetaInfo(BundleMetaInfoNode bundleMetaInfo);
    /**
     * Get the BundleMetaInfoNode
     * @return bundleMetaInfo
     */
    BundleMetaInfoNode getBundleMetaInfo();

    /**
     * Get the bundles user readable name.
     * @return bundleName
     */
    String getName();

    /**
     * Get the bundles canonical path name
     * @return
     */
    String getCanonicalPathName();

    /**
     * Get the bundles type: OS or CONTENT
     * @return
     */
    String getBundleType();

    /**
     * Get the unit of the bundle size
     * @return
     */
    String getBundleSizeUnit();

    /**
     * Get the size of the bundle
     * @return
     */
    long getBundleSize();

    /**
     * Get the build type.
     * @return
     */
    String getBuildType();

    /**
     * Get the users name.
     * @return
     */
    String getUserName();

    /**
     * Get the machine name that built the bundle.
     * @return
     */
    String getMachineName();

    /**
     * Get the compilation time of the bundle. 
     * @return
     */
    String getCompileTime();

    /**
     * Get the build time or release time. 
     * @return
     */
    String getReleaseTime();

    /**
     * Get the version of the bundle.
     * @return
     */
    String getVersion();

    /**
     * Get the meta information name.
     * @return
     */
    String getMetaInfoName();

    /**
     * Get the full name of this bundle.
     * @return
     */
    String getFullName();

    /**
     * Set the List of PackageNodes assocated with this bundle.
     * @param packageNodesList
     */
    void setPackageNodesList(List packageNodesList);
    /**
     * Get the list of PackageNodes associated with this bundle.
     * @return
     */
    List getPackageNodesList();

    /**
     * Get the bundle activation state. The bundle is active if all the non-atmel Packages are active.
     * @return
     */
    ActivationState getActivationState();

    /**
     * Get the bundle's target type.
     * @return
     */
    TargetType getTargetType();
    
    /**
     * In the implementation this delegates to the meta info, so the meta info must be set first.
     */
    boolean appliesToTarget(ConnectionTargetNode connectionTargetNode);

    /**
     * Validity and exclusivity also come from the meta info; this interface adds no rule of its
     * own.
     */
    boolean    isValid();
    boolean    isExclusive();
    
    String toString(); 
}
