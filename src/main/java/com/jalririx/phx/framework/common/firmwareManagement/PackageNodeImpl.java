/*
 * Wraps a PackageMetaInfoNode and adds state of its own: an activation state, a port group id and
 * a separate metaInfoName. Every descriptive getter, getTargetType, both appliesToTarget
 * overloads, isAtmel, getAtmelVersion and toString forward to the wrapped meta info.
 * setPackageMetaInfo must therefore be called before any of them; otherwise getPackageMetaInfo
 * returns null and the call throws NullPointerException.
 */
package com.jalririx.phx.framework.common.firmwareManagement;

import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.node.PhxNodeChildSupportImpl;

import java.util.List;

public class PackageNodeImpl extends PhxNodeChildSupportImpl implements PackageNode {
    // holds package meta info provided by packageNode
    private PackageMetaInfoNode pkgMetaInfo = null;
    
    /**
     * Null until setActivationState is called; toString then prints "null".
     */
    private ActivationState activationState = null;
    // port group id of the package, -1 if not set
    private int portGroupId = -1;
    /**
     * Kept apart from the wrapped meta info: getMetaInfoName returns only this field, null until
     * set, and does not fall back to the name the meta info derives from its file name.
     */
    private String metaInfoName = null;
    
    public PackageNodeImpl() {
    }

    public void setPackageMetaInfo(PackageMetaInfoNode pkgMetaInfo) {
        this.pkgMetaInfo = pkgMetaInfo;
    }
 
    public PackageMetaInfoNode getPackageMetaInfo() {
        return this.pkgMetaInfo;
    }
    
    public ActivationState getActivationState() {
        return activationState;
    }
    
    public void setActivationState(ActivationState activationState) {
        this.activationState = activationState;
    }

    public int getPortGroupId() {
        return portGroupId;
    }

    public void setPortGroupId(int portGroupId) {
        this.portGroupId = portGroupId;
    }
    
    public String getMetaInfoName() {
        return metaInfoName;
    }
    
    public void setMetaInfoName(String metaInfoName) {
        this.metaInfoName = metaInfoName;
    }
    
    /**
     * From here on each getter forwards to the wrapped meta info unchanged. Nothing is cached
     * here, so a replaced meta info shows through on the next call.
     */
    public String getName() {
        return getPackageMetaInfo().getName();
    }
    
    public String getCanonicalPathName() {
        return getPackageMetaInfo().getCanonicalPathName();
    }
    
    public String getFileName() {
        return getPackageMetaInfo().getFileName();
    }

    public String getVersion() {
        return getPackageMetaInfo().getVersion();
    }

    public String getFullName() {
        return getPackageMetaInfo().getFullName();
    }
    
    public String getBoardName() {
        return getPackageMetaInfo().getBoardName();
    }
    
    public String getFamily() {
        return getPackageMetaInfo().getFamily();
    }
    
    public String getCpuType() {
        return getPackageMetaInfo().getCpuType();
    }
    
    public String getBoardType() {
        return getPackageMetaInfo().getBoardType();
    }
    
    public String getPackageType() {
        return getPackageMetaInfo().getPackageType();
    }
    
    public String getPackageSizeUnit() {
        return  getPackageMetaInfo().getPackageSizeUnit();
    }
    
    public long getPackageSize() {
        return getPackageMetaInfo().getPackageSize() ;
    }
    
    public String getPackageBuildType() {
        return getPackageMetaInfo().getPackageBuildType();
    }
    
    public String getUserName() {
        return getPackageMetaInfo().getUserName();
    }
    
    public String getMachineName() {
        return getPackageMetaInfo().getMachineName();
    }
    
    public String getCompileTime() {
        return getPackageMetaInfo().getCompileTime();
    }
    
    public long getChangeListNumber() {
        return getPackageMetaInfo().getChangeListNumber();
    }
   
    public List getMessageSetNodesList() {
        return getPackageMetaInfo().getMessageSetNodesList();
    }
    
    public List getDependentMessageSetNodesList() {
        return getPackageMetaInfo().getDependentMessageSetNodesList();
    }
    
    public List getExclusiveMessageSetNodesList() {
        return getPackageMetaInfo().getExclusiveMessageSetNodesList();
    }
    
    public List getParentPackageNodesList() {
        return getPackageMetaInfo().getParentPackageNodesList();
    }
    
    public List getChildPackageNodesList() {
        return getPackageMetaInfo().getChildPackageNodesList();
    }
    
    public TargetType getTargetType() {
        return getPackageMetaInfo().getTargetType();
    }
    
    public boolean appliesToTarget(ConnectionTargetNode target, BundleNode bundle) {
        return getPackageMetaInfo().appliesToTarget(target, bundle);
    }
    
    /**
     * Applicability depends only on the meta info; activationState and portGroupId take no part.
     */
    public boolean appliesToTarget(ConnectionTargetNode target, BundleMetaInfoNode bundleMetaInfo) {
        return getPackageMetaInfo().appliesToTarget(target, bundleMetaInfo);
    }
    
    
    public boolean isAtmel() {
        return getPackageMetaInfo().isAtmel();
    }

    public String getAtmelVersion() {
        return getPackageMetaInfo().getAtmelVersion();
    }
    
    
    /**
     * Prints this node's own state first and then appends the meta info's text, which starts with
     * its own header. This node's metaInfoName is not printed.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("\n PackageNode: \n");
        buf.append(" FQN: ");
        buf.append(getFqn());
        
        buf.append(" activationState: ");
        buf.append(activationState );
        buf.append(" portGroupId: ");
        buf.append(portGroupId);
        
        buf.append(getPackageMetaInfo().toString());
    
        return buf.toString();
    }
    
}
