package com.jalririx.phx.framework.common.licensing;

import com.macrovision.flexlm.FlexlmConstants;
import com.macrovision.flexlm.FlexlmException;
import com.macrovision.flexlm.HostId;

/**
 * This class defines a custom HostId for Jalririx Licensing.
 */
public class JalririxLicenseHostId extends HostId implements FlexlmConstants {

	/**
	 * Serial read from the VDH=<serial> host id text.
	 */
	private String chassisSerial;

	private static final String VDH = "VDH";

	/**
	 * Default constructor for creating a JalririxLicenseHostId with chassis
	 * serial = 12345678 (default).
	 * 
	 */
	public JalririxLicenseHostId() throws FlexlmException {
		// "12345678" is the placeholder serial that isCurrentHost rejects.
		chassisSerial = "12345678";
	}

	/**
	 * Constructor for creating a JalririxLicenseHostId
	 */
	public JalririxLicenseHostId(String chassisSerial) throws FlexlmException {
		this.chassisSerial = chassisSerial;
	}

	/**
	 * isCurrentHost implementation does not understand the concept of
	 * currentHost. A hostId with default not a valid hostid
	 */
	public boolean isCurrentHost() {
		// Null or the placeholder serial means this is not a real host.
		if(this.chassisSerial == null || this.chassisSerial.equals("12345678"))
			return false;
		return true;
	}

	/**
	 * Accepts text of exactly the form "VDH=<serial>" and returns null for any other text.
	 */
	public HostId createNew(String text) throws FlexlmException {
		JalririxLicenseHostId hostId = null;
		String vals[] = text.split("=");
		if(vals.length == 2 && vals[0].equals(VDH)) {
			hostId = new JalririxLicenseHostId(vals[1]);
		}
		return hostId;
	}

	/**
	 * Type code that FlexLM uses to tell this host id kind apart.
	 */
	public int getType() {
		return 1001;
	}

	public String getKeyword() {
		return VDH;
	}

	/* (non-Javadoc)
	 * @see com.macrovision.flexlm.HostId#getCurrentHostIds()
	 */
	public HostId[] getCurrentHostIds() {
		// If construction throws, an empty array is returned instead.
		try {
			return new HostId[] { new JalririxLicenseHostId(chassisSerial) };
		} catch(FlexlmException e) {
		}
		return new HostId[0];
	}

	public Object getValue() {
		return chassisSerial;
	}

	/**
	 * Trims the serial, so the text can differ from getValue for padded serials.
	 */
	public String toString() {
		return this.chassisSerial.trim();
	}

	/**
	 * Compares arg's string form with the untrimmed serial, so a padded serial is not equal to its
	 * own trimmed toString.
	 */
	public boolean equals(Object arg) {
		String other = arg.toString();
		return other.equals(this.chassisSerial) ? true : false;
	}
}
