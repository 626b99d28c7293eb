package com.jalririx.phx.framework.common.licensing;

import com.jalririx.phx.framework.common.node.PhxNode;

/**
 * This interface defines the License feature node.
 *
 */
public interface LicenseFeatureNode extends PhxNode {

	/**
	 * Returns the internal FlexLM feature name of the license.
	 * 
	 * @return feature name
	 */
	public String getInternalFeatureName();
	
	/**
	 * Returns the feature name as defined in vendor string.
	 * 
	 * @return feature name
	 */
	public String getFeatureName();

	/**
	 * Returns the feature version of the license.
	 * 
	 * @return version
	 */
	public String getFeatureVersion();

	/**
	 * Returns the expiration date of the license.
	 * 
	 * @return license expiration date
	 */
	public String getExpirationDate();

	/**
	 * Returns number of licenses.
	 * 
	 * @return number of licenses
	 */
	public int getLicenseCount();

	/**
	 * Returns the license type as defined in vendor string.
	 * 
	 * @return license type
	 */
	public String getLicenseType();

	/**
	 * Serial returned when the node has no valid hostId.
	 */
	public static final String INVALID_SERIAL = "Invalid Serial";

	/**
	 * Returns chassis serial number associated with the node.
	 * 
	 * @return chassis serial number
	 */
	public String getChassisSerial();

	/**
	 * Returns the start date of the license.
	 * 
	 * @return the start date of the license
	 */
	public String getStartDate();

	/**
	 * Returns the notice of the license.
	 * 
	 * @return the notice of the license
	 */
	public String getNotice();

	/**
	 * Returns the raw feature line
	 * 
	 * @return the raw feature line
	 */
	public String getRawFeatureLine();
	
	/**
	 * Returns true only when the feature's host id is a JalririxLicenseHostId; together with
	 * isEthernetHostId this decides hasValidHostId.
	 */
	public boolean isJalririxHostId();

	/**
	 * Returns true only when the feature's host id is an EthernetId; a node with neither kind of
	 * host id is treated as invalid.
	 */
	public boolean isEthernetHostId();
	
	/**
	 * Returns license validation state of the node.
	 * 
	 * @return {@code true} if license is valid; otherwise {@code false}
	 */
	public boolean isValid();

	/**
	 * Returns demo state of the node.
	 * 
	 * @return {@code true} if license is demo; otherwise {@code false}
	 */
	public boolean isDemo();

	/**
	 * Returns the invalid state of the node.
	 * 
	 * @return {@code true} if license is invalid; otherwise {@code false}
	 */
	public boolean isInvalid();

	/**
	 * Returns expiration state of the node.
	 * 
	 * @return {@code true} if license is expired; otherwise {@code false}
	 */
	public boolean isExpired();

	/**
	 * Returns authentic state of the node.
	 * 
	 * @return {@code true} is authentic; otherwise {@code false}
	 */
	public boolean isAuthentic();

	/**
	 * Returns Filename of the node.
	 * 
	 * @return filename
	 */
	public String getFileName();

	/**
	 * Returns hostId validation state of the node.
	 * 
	 * @return {@code true} if hostId is valid; otherwise {@code false}
	 */
	public boolean hasValidHostId();

	/**
	 * Compare two LicenseFeatureNode.
	 * 
	 * @param other
	 *            LicenseFeatureNode
	 * @return {@code true} if two nodes are equal; otherwise {@code false}
	 */
	public boolean equals(LicenseFeatureNode other);
	
	/**
	 * Returns true when the internal feature name marks a support entitlement rather than a
	 * product feature.
	 */
	public boolean isSupportEntitlement();
}
