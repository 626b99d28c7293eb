/*
 * Implements a bundle by passing almost every descriptive getter through to the BundleMetaInfoNode
 * given to setBundleMetaInfo. That setter must be called before those getters or toString, because
 * each uses the meta info without a null check. The only value computed here is the activation
 * state, which is derived from the PackageNode list given to setPackageNodesList.
 */
package com.jalririx.phx.framework.common.firmwareManagement;

import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.node.PhxNodeChildSupportImpl;

import java.util.Iterator;
import java.util.List;

/**
 * BundleNodeImpl represents a bundle.
 */
public class BundleNodeImpl extends PhxNodeChildSupportImpl implements BundleNode {

	/**
	 * Source for the name, version, size, target type, validity and the other forwarded values; it
	 * stays null until setBundleMetaInfo is called.
	 */
	private BundleMetaInfoNode bundleMetaInfo = null;
	/**
	 * Elements are cast to PackageNode by getActivationState and toString, so anything else in the
	 * list causes a ClassCastException there.
	 */
	private List packageNodesList = null;
	private ActivationState activationState = null;

	public BundleNodeImpl() {
		super();
	}

	public void setBundleMetaInfo(BundleMetaInfoNode bundleMetaInfo) {
		this.bundleMetaInfo = bundleMetaInfo;
	}

	public BundleMetaInfoNode getBundleMetaInfo() {
		return bundleMetaInfo;
	}

	public String getName() {
		return getBundleMetaInfo().getName();
	}

	public String getCanonicalPathName() {
		return getBundleMetaInfo().getCanonicalPathName();
	}

	public String getBundleType() {
		return getBundleMetaInfo().getBundleType();
	}

	public String getBundleSizeUnit() {
		return getBundleMetaInfo().getBundleSizeUnit();
	}

	public long getBundleSize() {
		return getBundleMetaInfo().getBundleSize();
	}

	public String getBuildType() {
		return getBundleMetaInfo().getBuildType();
	}

	public String getUserName() {
		return getBundleMetaInfo().getUserName();
	}

	public String getMachineName() {
		return getBundleMetaInfo().getMachineName();
	}

	public String getCompileTime() {
		return getBundleMetaInfo().getCompileTime();
	}

	public String getReleaseTime() {
		return getBundleMetaInfo().getReleaseTime();
	}

	public String getVersion() {
		return getBundleMetaInfo().getVersion();
	}

	public String getMetaInfoName() {
		return getBundleMetaInfo().getMetaInfoName();
	}

	public String getFullName() {
		return getBundleMetaInfo().getFullName();
	}

	public void setPackageNodesList(List packageNodesList) {
		this.packageNodesList = packageNodesList;
	}

	public List getPackageNodesList() {
		return packageNodesList;
	}

	/**
	 * Starts at ACTIVE and drops to INACTIVE at the first package that is not atmel and not
	 * ACTIVE; atmel packages are skipped whatever their state. Example: an inactive atmel package
	 * plus an active non-atmel package gives ACTIVE, and adding an inactive non-atmel package
	 * gives INACTIVE. An empty list gives ACTIVE, and the list must be set first because it is
	 * iterated without a null check.
	 */
	public ActivationState getActivationState() {
		ActivationState activationState = ActivationState.ACTIVE;
		// we want all the children
		Iterator pkgIt = getPackageNodesList().iterator();
		while (pkgIt.hasNext()) {
			PackageNode pkg = (PackageNode) pkgIt.next();
			if ((!pkg.isAtmel()) && (!pkg.getActivationState().equals(ActivationState.ACTIVE))) {
				// if any non-atmel package is not active the bundle is not active
				activationState = ActivationState.INACTIVE;
				// After one package has made the bundle inactive, later packages cannot change the
				// result.
				break;
			}
		}
		return activationState;
	}

	public TargetType getTargetType() {
		return getBundleMetaInfo().getTargetType();
	}

	public boolean appliesToTarget(ConnectionTargetNode connectionTargetNode) {
		return getBundleMetaInfo().appliesToTarget(connectionTargetNode);
	}

	public boolean isValid() {
		return getBundleMetaInfo().isValid();
	}

	public boolean isExclusive() {
		return getBundleMetaInfo().isExclusive();
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("\n BundleNode: \n");
		buf.append(" FQN: ");
		buf.append(getFqn());
		// Package names are listed only when the list is non-null and non-empty, so toString works
		// without packages but still needs the meta info.
		if ((packageNodesList != null) && (packageNodesList.size() > 0)) {
			buf.append("\n packageNodes: ");
			for (int i = 0; i < packageNodesList.size(); i++) {
				buf.append(" " + ((PackageNode) packageNodesList.get(i)).getName());
			}
		}
		buf.append(getBundleMetaInfo().toString());
		return buf.toString();
	}
}
