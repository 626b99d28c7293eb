/*
 * Tests the data manager and query manager from the DataStoreManagerImpl singleton, which store,
 * find, update and delete nodes by FQN string. The store is shared by every test in the JVM. The
 * counting tests therefore read baseline counts first and assert only the increase. Nodes of type
 * 1 and type 2 are used throughout, and the type 2 nodes are created under a type 1 node.
 */
package com.jalririx.phx.framework.common.datastore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.jalririx.phx.framework.common.discovery.ChassisNodeState;
import com.jalririx.phx.framework.common.node.NodeAttributeImpl;
import com.jalririx.phx.framework.common.node.NodeState;
import com.jalririx.phx.framework.common.node.NodeTypeImpl;
import com.jalririx.phx.framework.common.node.PhxNode;
import com.jalririx.phx.framework.common.node.PhxNodeFactory;

import java.util.Iterator;

import org.junit.Test;

public class DataStoreManagerImplTest {

	private DataStoreManager dsm = DataStoreManagerImpl.getInstance();
	private PhxNodeFactory factory = PhxNodeFactory.getInstance();

	@Test
	public void addsGetsUpdatesAndDeletesByFqn() {
		DataManager dm = dsm.getDataManager();
		PhxNode chassis = factory.createPhxNode(new NodeTypeImpl(1));
		PhxNode tm = factory.createPhxNode(chassis, new NodeTypeImpl(2));
		dm.add(chassis);
		dm.add(tm);
		// Both managers see the same store: the data manager's node is found by FQN through the
		// query manager too.
		assertSame(tm, dm.get(tm.getFqn()));
		assertSame(chassis, dsm.getQueryManager().get(chassis.getFqn()));

		// A separate node given the stored FQN replaces the stored one on update, so the attribute
		// "abc" is read back by FQN.
		PhxNode copy = factory.createPhxNode(new NodeTypeImpl(2));
		copy.setFqn(tm.getFqn());
		copy.setAttribute(new NodeAttributeImpl("test", "abc"));
		dm.update(copy);
		assertEquals("abc", dm.get(tm.getFqn()).getAttribute("test").getValue());

		// Deleting by the copy removes the entry by its FQN, while the other node stays.
		dm.delete(copy);
		assertNull(dm.get(tm.getFqn()));
		assertSame(chassis, dm.get(chassis.getFqn()));
	}

	@Test
	public void countsAndListsByTypeAndState() {
		DataManager dm = dsm.getDataManager();
		QueryManager qm = dsm.getQueryManager();
		int chassis = qm.getCountOfNodesOfType(1);
		int modules = qm.getCountOfNodesOfType(2);
		// Loop trace: i = 0 stays in the default state, while i = 1 and 2 become actively
		// discovered. That gives 3 new type 1 nodes, 2 in that state and 1 not, plus 3 type 2
		// nodes in the default state.
		for (int i = 0; i < 3; i++) {
			PhxNode node = factory.createPhxNode(new NodeTypeImpl(1));
			if (i > 0)
				node.setNodeState(ChassisNodeState.ACTIVELY_DISCOVERED_STATE);
			dm.add(node);
			dm.add(factory.createPhxNode(node, new NodeTypeImpl(2)));
		}
		assertEquals(chassis + 3, qm.getCountOfNodesOfType(1));
		assertEquals(modules + 3, qm.getCountOfNodesOfType(new NodeTypeImpl(2)));
		// Exactly 2 means no type 1 node stored before this test was actively discovered, while
		// the not-in-state count adds the one default node to the baseline.
		assertEquals(2, qm.getCountOfNodesOfType(1, ChassisNodeState.ACTIVELY_DISCOVERED_STATE));
		assertEquals(chassis + 1, qm.getCountOfNodesOfTypeNotInState(1, ChassisNodeState.ACTIVELY_DISCOVERED_STATE));
		assertEquals(modules + 3, qm.getCountOfNodesOfType(2, NodeState.DEFAULT));
		assertEquals(2, count(qm.getAllNodesOfType(1, ChassisNodeState.ACTIVELY_DISCOVERED_STATE)));
		assertEquals(chassis + 1, count(qm.getAllNodesOfTypeNotInState(1, ChassisNodeState.ACTIVELY_DISCOVERED_STATE)));
		assertNull(qm.get("chassis999/"));
	}

	@Test
	public void fqnsOfNoStoredNodeGiveNullAndDeleteNothing() {
		DataManager dm = dsm.getDataManager();
		QueryManager qm = dsm.getQueryManager();
		PhxNode chassis = factory.createPhxNode(new NodeTypeImpl(1));
		dm.add(chassis);
		// The FQN without its final character matches no stored node, so lookups are exact string
		// matches.
		String topName = chassis.getFqn().substring(0, chassis.getFqn().length() - 1);
		assertNull(qm.get(topName));
		assertFalse(qm.hasNode(topName));
		assertNull(dm.get(topName));
		// A path under a parent that was never stored gives null rather than an error.
		assertNull(dm.get("nowhere0/module0/"));
		PhxNode stray = factory.createPhxNode(new NodeTypeImpl(1));
		stray.setFqn("nowhere0/");
		// Deleting a node whose FQN is not stored changes nothing, and the stored node is still
		// found afterwards.
		dm.delete(stray);
		assertNull(dm.get("nowhere0/"));
		assertSame(chassis, dm.get(chassis.getFqn()));
	}

	/**
	 * Counts by consuming the iterator, which cannot be reused afterwards.
	 */
	private static int count(Iterator it) {
		int n = 0;
		for (; it.hasNext(); it.next())
			n++;
		return n;
	}

	@Test
	public void dataStoreTestLeavesItsQueryNodesAndTheUpdatedChassis() {
		QueryManager qm = dsm.getQueryManager();
		int chassis = qm.getCountOfNodesOfType(1);
		int modules = qm.getCountOfNodesOfType(2);
		// A DataStoreTest run is asserted to leave 11 more type 1 and 50 more type 2 nodes than
		// the baseline.
		new DataStoreTest().startTest();
		assertEquals(chassis + 11, qm.getCountOfNodesOfType(1));
		assertEquals(modules + 50, qm.getCountOfNodesOfType(2));
	}
}
