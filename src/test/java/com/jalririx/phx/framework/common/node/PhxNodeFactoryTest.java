/*
 * Checks PhxNodeFactory against its configuration. A node type maps to a class through
 * config/nodetype.properties, and each class names its fqn prefix in config/nodeprefix.properties.
 * A child's fqn extends its parent's fqn with the prefix and a counter. A type with no mapping
 * yields null.
 */
package com.jalririx.phx.framework.common.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalririx.phx.framework.common.discovery.ChassisNodeImpl;
import com.jalririx.phx.framework.common.discovery.TestModuleNodeImpl;

import java.io.FileInputStream;
import java.util.Iterator;
import java.util.Properties;

import org.junit.Test;

public class PhxNodeFactoryTest {

	private PhxNodeFactory factory = PhxNodeFactory.getInstance();

	@Test
	public void createsTypedNodesWithNestedFqns() {
		PhxNode chassis = factory.createPhxNode(new NodeTypeImpl(NodeType.CHASSIS_NODE_TYPE));
		PhxNode first = factory.createPhxNode(chassis, new NodeTypeImpl(NodeType.TESTMODULE_NODE_TYPE));
		PhxNode second = factory.createPhxNode(chassis, new NodeTypeImpl(NodeType.TESTMODULE_NODE_TYPE));

		assertTrue(chassis instanceof ChassisNodeImpl);
		assertTrue(first instanceof TestModuleNodeImpl);
		// Only the shape of the fqn is checked, since this test does not fix the number after the
		// prefix.
		assertTrue(chassis.getFqn().matches("chassis\\d+/"));
		// Children are numbered from 0 under their parent, module0 and then module1, each ending
		// with a slash.
		assertEquals(chassis.getFqn() + "module0/", first.getFqn());
		assertEquals(chassis.getFqn() + "module1/", second.getFqn());
		assertSame(chassis, first.getParent());
		assertEquals(2, ((PhxNodeChildSupport) chassis).getCountOfChildren());
		assertEquals(NodeState.DEFAULT, first.getNodeState());
	}

	@Test
	public void everyMappedTypeMakesItsClassUnderItsOwnPrefix() throws Exception {
		Properties types = new Properties();
		types.load(new FileInputStream("config/nodetype.properties"));
		Properties prefixes = new Properties();
		prefixes.load(new FileInputStream("config/nodeprefix.properties"));
		// Every type in the file is created without a parent, so each fqn is only its prefix, some
		// digits and a slash.
		for (Iterator it = types.keySet().iterator(); it.hasNext();) {
			String type = (String) it.next();
			PhxNode node = factory.createPhxNode(new NodeTypeImpl(Integer.parseInt(type)));
			assertEquals(types.getProperty(type), node.getClass().getName());
			// The fqn serves as the assertion message, so a failure shows which node broke the
			// pattern.
			assertTrue(node.getFqn(), node.getFqn().matches(prefixes.getProperty(node.getClass().getName()) + "\\d+/"));
			assertEquals(Integer.parseInt(type), node.getNodeType().getType());
		}
	}

	@Test
	public void unmappedTypeGivesNoNode() {
		// Type 999 is expected to have no entry in nodetype.properties.
		assertNull(factory.createPhxNode(new NodeTypeImpl(999)));
	}
}
