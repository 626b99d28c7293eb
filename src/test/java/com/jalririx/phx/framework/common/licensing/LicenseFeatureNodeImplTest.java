/*
 * Builds chassis license feature nodes from FEATURE lines and checks how each one is read and
 * classified. The feature name and license type come from VENDOR_STRING; the internal name and
 * count come from the line itself. Each node counts as valid, demo, expired or invalid according
 * to its license type, expiry and host id. None of these SIGN=0 lines is authentic. A second test
 * checks that the vendor host id kind accepts only its VDH= form.
 */
package com.jalririx.phx.framework.common.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalririx.phx.framework.common.node.NodeType;
import com.jalririx.phx.framework.common.node.NodeTypeImpl;
import com.jalririx.phx.framework.common.node.PhxNodeFactory;
import com.macrovision.flexlm.lictext.FeatureLine;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Test;

public class LicenseFeatureNodeImplTest {

	/**
	 * Gives the expiry date offset days from today, lower-cased in d-MMM-yyyy form, so the demo
	 * and expired cases stay right whenever the test runs.
	 */
	private static String day(int offset) {
		return LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern("d-MMM-yyyy", Locale.ENGLISH)).toLowerCase();
	}

	/**
	 * Builds feature PHX_PORTS with count 4 and the given expiry, vendor string and host id; the
	 * JalririxLicenseHostId is handed to FeatureLine so it can parse VDH= host ids.
	 */
	private static LicenseFeatureNodeImpl node(String expiry, String vendorString, String hostId) throws Exception {
		LicenseFeatureNodeImpl node = (LicenseFeatureNodeImpl) PhxNodeFactory.getInstance()
				.createPhxNode(new NodeTypeImpl(NodeType.CHASSIS_LICENSE_FEATURE));
		node.setFeatureLine(new FeatureLine("FEATURE PHX_PORTS vendor 1.0 " + expiry + " 4 VENDOR_STRING=\""
				+ vendorString + "\" HOSTID=" + hostId + " SIGN=0", "test.lic", new JalririxLicenseHostId()));
		return node;
	}

	@Test
	public void featureNodesAreToldApartAndNeverAuthentic() throws Exception {
		LicenseFeatureNodeImpl valid = node("permanent", "NAME=Ports;LICTYPE=FULL", "VDH=AB123456");
		assertEquals("Ports", valid.getFeatureName());
		assertEquals("FULL", valid.getLicenseType());
		assertEquals("PHX_PORTS", valid.getInternalFeatureName());
		assertEquals(4, valid.getLicenseCount());
		// The chassis serial is the VDH host id value after its prefix.
		assertEquals("AB123456", valid.getChassisSerial());
		assertTrue(valid.isJalririxHostId());
		assertTrue(valid.isValid());
		assertFalse(valid.isAuthentic());

		// A DEMO license still within its term counts as demo only, not as valid, expired or
		// invalid.
		LicenseFeatureNodeImpl demo = node(day(30), "NAME=Ports;LICTYPE=DEMO", "VDH=AB123456");
		assertTrue(demo.isDemo());
		assertFalse(demo.isValid() || demo.isExpired() || demo.isInvalid());

		LicenseFeatureNodeImpl expired = node(day(-1), "NAME=Ports;LICTYPE=DEMO", "VDH=AB123456");
		assertTrue(expired.isExpired());
		assertFalse(expired.isValid() || expired.isDemo() || expired.isInvalid());

		// An Ethernet host id with no LICTYPE that has not yet expired counts as valid.
		LicenseFeatureNodeImpl ethernet = node(day(1), "NAME=Ports", "0011aabbccdd");
		assertTrue(ethernet.isEthernetHostId() && ethernet.isValid());

		// A host id of neither known form makes the node invalid and sets its serial to
		// INVALID_SERIAL.
		LicenseFeatureNodeImpl invalid = node("permanent", "NAME=Ports;LICTYPE=FULL", "XYZ=1");
		assertTrue(invalid.isInvalid());
		assertFalse(invalid.isValid() || invalid.isExpired() || invalid.isDemo());
		assertEquals(LicenseFeatureNode.INVALID_SERIAL, invalid.getChassisSerial());
		assertFalse(invalid.isAuthentic());
	}

	@Test
	public void vendorHostIdIsReadOnlyFromItsOwnForm() throws Exception {
		JalririxLicenseHostId kind = new JalririxLicenseHostId();
		// The kind object made without a value is not the current host, while one created from a
		// VDH= string is.
		assertFalse(kind.isCurrentHost());
		JalririxLicenseHostId serial = (JalririxLicenseHostId) kind.createNew("VDH=AB123456");
		assertEquals("AB123456", serial.getValue());
		assertTrue(serial.isCurrentHost());
		// Any other prefix, or a value holding a second equals sign, gives null instead of a host
		// id.
		assertNull(kind.createNew("ABC=AB123456"));
		assertNull(kind.createNew("VDH=1=2"));
	}
}
