/*
 * Checks how a bundle decides whether it applies to a discovered node. The CPU type of its package
 * picks the target level. A chassis target must also match the package family regardless of case,
 * unless that family is empty. An agile-to-family map on the bundle can narrow port group packages
 * by the product id of the test module above. The nodes are one chain from PhxNodeFactory: a
 * chassis, a module under it and a port group under the module.
 */
package com.jalririx.phx.framework.common.firmwareManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalririx.phx.framework.common.discovery.ChassisNodeImpl;
import com.jalririx.phx.framework.common.discovery.PortGroupNode;
import com.jalririx.phx.framework.common.discovery.TestModuleNode;
import com.jalririx.phx.framework.common.node.NodeAttributeImpl;
import com.jalririx.phx.framework.common.node.NodeType;
import com.jalririx.phx.framework.common.node.NodeTypeImpl;
import com.jalririx.phx.framework.common.node.PhxNodeFactory;

import java.util.Arrays;

import org.junit.Test;

public class BundleMetaInfoNodeImplTest {

	private PhxNodeFactory factory = PhxNodeFactory.getInstance();
	/**
	 * The three nodes are built parent first, so appliesToTarget can be tried at every level of
	 * one hierarchy.
	 */
	private ChassisNodeImpl chassis = (ChassisNodeImpl) factory.createPhxNode(new NodeTypeImpl(NodeType.CHASSIS_NODE_TYPE));
	private TestModuleNode module = (TestModuleNode) factory.createPhxNode(chassis, new NodeTypeImpl(NodeType.TESTMODULE_NODE_TYPE));
	private PortGroupNode portGroup = (PortGroupNode) factory.createPhxNode(module, new NodeTypeImpl(NodeType.PORTGROUP_NODE_TYPE));

	/**
	 * Builds an app package whose CPU type selects the target level; the family may be null where
	 * no family is wanted.
	 */
	private PackageMetaInfoNodeImpl pkg(String cpuType, String family) {
		PackageMetaInfoNodeImpl pkg = (PackageMetaInfoNodeImpl) factory.createPhxNode(new NodeTypeImpl(NodeType.PACKAGE_META_INFO_NODE_TYPE));
		pkg.setCpuType(cpuType);
		pkg.setPackageType("app");
		pkg.setFamily(family);
		return pkg;
	}

	/**
	 * Wraps one package in a bundle of the given type, so the bundle's target checks come from
	 * that single package.
	 */
	private BundleMetaInfoNodeImpl bundle(String type, PackageMetaInfoNodeImpl pkg) {
		BundleMetaInfoNodeImpl bundle = (BundleMetaInfoNodeImpl) factory.createPhxNode(new NodeTypeImpl(NodeType.BUNDLE_META_INFO_NODE_TYPE));
		bundle.setBundleType(type);
		bundle.setPackageMetaInfoList(Arrays.asList(new Object[] { pkg }));
		return bundle;
	}

	@Test
	public void bundlesApplyToTheTargetsOfTheirPackages() {
		BundleMetaInfoNodeImpl app = bundle("app", pkg(PackageNode.PORT_GROUP, null));
		assertEquals(TargetType.PORT_GROUP, app.getTargetType());
		assertTrue(app.appliesToTarget(portGroup));
		// A port group bundle applies only at its own level, not to the module or chassis above
		// it.
		assertFalse(app.appliesToTarget(module));
		assertFalse(app.appliesToTarget(chassis));

		BundleMetaInfoNodeImpl os = bundle("os", pkg(PackageNode.TEST_MODULE, null));
		assertEquals(TargetType.TEST_MODULE, os.getTargetType());
		assertTrue(os.appliesToTarget(module));
		assertFalse(os.appliesToTarget(portGroup));

		chassis.setFamily("F1");
		// Chassis family F1 matches package family f1 despite the case; F2 is refused and an empty
		// package family is accepted.
		assertTrue(bundle("os", pkg(PackageNode.CHASSIS, "f1")).appliesToTarget(chassis));
		assertFalse(bundle("os", pkg(PackageNode.CHASSIS, "F2")).appliesToTarget(chassis));
		assertTrue(bundle("os", pkg(PackageNode.CHASSIS, "")).appliesToTarget(chassis));
	}

	@Test
	public void agileMapLimitsModulePackagesToTheirFamily() {
		module.setAttribute(new NodeAttributeImpl("Product ID", "PN-12345-01"));
		PackageMetaInfoNodeImpl pkg = pkg(PackageNode.PORT_GROUP, "Gig");
		BundleMetaInfoNodeImpl app = bundle("app", pkg);
		// This entry lets the Gig package apply, which also shows the case is ignored. Once the
		// family becomes TenGig the bundle no longer applies, and an entry under another key
		// naming TenGig does not bring it back.
		app.setAgileToFamilyMapEntry("XX-12345", "gig");
		assertTrue(app.appliesToTarget(portGroup));
		pkg.setFamily("TenGig");
		assertFalse(app.appliesToTarget(portGroup));
		app.setAgileToFamilyMapEntry("XX-99999", "TenGig");
		assertFalse(app.appliesToTarget(portGroup));
	}
}
