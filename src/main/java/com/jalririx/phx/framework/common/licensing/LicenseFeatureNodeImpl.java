/*
 * Wraps one FlexLM FeatureLine and derives the license state from it. setFeatureLine must be
 * called before any getter, because every getter reads the feature field; it also parses the
 * vendor string into a license type and a display name. The state checks build on each other: a
 * host id that is neither a JalririxLicenseHostId nor an EthernetId makes the node invalid, an
 * invalid node never reports expired or demo, and isValid holds only when none of invalid, expired
 * or demo holds.
 */
package com.jalririx.phx.framework.common.licensing;

import com.macrovision.flexlm.HostId;
import com.macrovision.flexlm.hostid.EthernetId;
import com.macrovision.flexlm.lictext.FeatureLine;
import com.macrovision.flexlm.lictext.FlexlmDate;
import com.jalririx.phx.framework.common.node.PhxNodeChildSupportImpl;

/**
 * This class defines the naming convention for identifying license 
 * information in a license file.
 */
public class LicenseFeatureNodeImpl extends PhxNodeChildSupportImpl implements LicenseFeatureNode {
	private static String SUPPORT_ENT = "SUPPORT_ENTITLEMENT";
	// vendor string tokens
	private static String NAME = "NAME";
	private static String LICTYPE = "LICTYPE";

	// license types
	private static String DEMO = "DEMO";
	private static String TEMP = "TEMPORARY";

	// FLexLM FeatureLineObjects
	private FeatureLine feature;

	// parsed objects
	private String type = null;
	private String name = null;
	
	// validation
	private boolean isInvalid = false;

	public void setFeatureLine(FeatureLine feature) {
		this.feature = feature;
		parseTypeAndName();
	}

	/**
	 * Parsing runs only while type is still null, so once a LICTYPE has been found, a later
	 * setFeatureLine keeps the earlier type and name. The trimmed vendor string is split on ";"
	 * and each token on "=". For example, "LICTYPE=DEMO;NAME=Pro" gives type DEMO and name Pro. A
	 * token with no "=" or with more than one "=" is skipped. "NAME= " leaves name null, because
	 * the blank check trims the value, but a non-blank name is stored untrimmed.
	 */
	private void parseTypeAndName() {
		if(type == null) {
			if(feature.getVendorString() == null || feature.getVendorString().length() == 0) {
				type = null;
				name = null;
				return;
			}
			// strip leading and trailing white space before parsing
			String vendor = feature.getVendorString().trim();
			if(vendor != null && vendor.length() > 0) {
				String resources[] = vendor.split(";");
				for(int k = 0; k < resources.length; k++) {
					String val[] = resources[k].split("=");
					if(val[0].equals(LICTYPE)) {
						if(val.length == 2)
							type = (val[1].length() > 0) ? val[1] : null;
					} else if(val[0].equals(NAME)) {
						if(val.length == 2)
							name = (val[1].trim().length() > 0) ? val[1] : null;
					}
				}
			}
		}
	}
	public void setInvalid(boolean invalid) {
		isInvalid = invalid;
	}
	public String getInternalFeatureName() {
		return feature.getName();
	}
	public String getFeatureName() {
		return this.name;
	}

	public String getFeatureVersion() {
		return feature.getVersion();
	}

	public String getExpirationDate() {
		return feature.getExpirationDate();
	}

	public int getLicenseCount() {
		return feature.getUserBasedCount();
	}

	public String getLicenseType() {
		return type;
	}

	/**
	 * For a JalririxLicenseHostId, toString trims the chassis serial, so the result carries no
	 * outer spaces.
	 */
	public String getChassisSerial() {
		String serial = INVALID_SERIAL;
		if(hasValidHostId()) {
			serial = feature.getHostId().toString();
		}
		return serial;
	}

	public String getStartDate() {
		return feature.getStartDate();
	}

	public String getNotice() {
		if(!hasValidHostId()) {
			return "This feature contains invalid HostId. Please make sure this license file is update-to-date.";
		}
		return feature.getNotice();
	}

	public String getRawFeatureLine() {
		return feature.getUnparsedLine();
	}
	
	/**
	 * True when the host id is either of the two accepted kinds. A null or other host id fails
	 * both instanceof checks.
	 */
	public boolean hasValidHostId() {
		boolean valid = true;
		if(!isJalririxHostId() && (!isEthernetHostId())) {
			valid = false;
		}
		return valid;
	}

	public boolean isJalririxHostId() {
		HostId hostId = feature.getHostId();
		if(hostId instanceof JalririxLicenseHostId) {
			return true;
		}
		return false;
	}
	
	public boolean isEthernetHostId() {
		HostId hostId = feature.getHostId();
		if(hostId instanceof EthernetId) {
			return true;
		}
		return false;
	}

	/**
	 * A node counts as demo when its type is DEMO or TEMPORARY and it is neither invalid nor
	 * expired. An expired demo therefore reports only expired.
	 */
	public boolean isDemo() {
		if(type == null)
			return false;
		if(isInvalid())
			return false;
		return (type.equals(DEMO) || type.equals(TEMP)) && (!isExpired()) ? true : false;
	}

	public boolean isValid() {
		// mutually exclusive with isExpired
		return ((!isInvalid()) && (!isExpired()) && (!isDemo())) ? true : false;
	}

	public boolean isInvalid() {
		if(!hasValidHostId())
			return true;
		return isInvalid;
	}

	/**
	 * An invalid node always returns false here, so a bad host id never reports expiry.
	 */
	public boolean isExpired() {
		FlexlmDate date = feature.getExpirationDateObject();
		return isInvalid() ? false : date.isPast();
	}

	public boolean isAuthentic() {
		return feature.isAuthentic();
	}

	public String getFileName() {
		return feature.getFilename();
	}

	/**
	 * The cast means the other node must be a LicenseFeatureNodeImpl, otherwise a
	 * ClassCastException is thrown. Two nodes are equal when their feature lines are equal.
	 */
	public boolean equals(LicenseFeatureNode other) {

		LicenseFeatureNodeImpl node = (LicenseFeatureNodeImpl)other;
		return feature.equals(node.feature);
	}
	
	/**
	 * Compares the internal FlexLM feature name, not the vendor-string name, against
	 * SUPPORT_ENTITLEMENT.
	 */
	@Override
	public boolean isSupportEntitlement() {
		return getInternalFeatureName().equals(LicenseFeatureNodeImpl.SUPPORT_ENT);
	}
	
	public String toString() {
		return this.getFeatureName();
	}
}
