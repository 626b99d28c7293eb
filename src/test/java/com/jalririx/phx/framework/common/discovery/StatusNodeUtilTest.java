/*
 * Checks that StatusNodeUtil.accumulateStatus folds further status results into a base StatusNodes
 * and makes it unsuccessful once a failure arrives. It also checks that getAllNodesFromStatusNodes
 * then returns the nodes behind those statuses, with the failed node listed ahead of the
 * successful one.
 */
package com.jalririx.phx.framework.common.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalririx.phx.framework.common.exceptions.PhxStatusException;
import com.jalririx.phx.framework.common.node.NodeType;
import com.jalririx.phx.framework.common.node.NodeTypeImpl;
import com.jalririx.phx.framework.common.node.PhxNode;
import com.jalririx.phx.framework.common.node.PhxNodeFactory;

import java.util.List;

import org.junit.Test;

public class StatusNodeUtilTest {

	private PhxNodeFactory factory = PhxNodeFactory.getInstance();

	@Test
	public void statusesAccumulateAndNodesAreListedFailuresFirst() {
		PhxNode good = factory.createPhxNode(new NodeTypeImpl(NodeType.CHASSIS_NODE_TYPE));
		PhxNode bad = factory.createPhxNode(new NodeTypeImpl(NodeType.CHASSIS_NODE_TYPE));
		StatusNodes base = new StatusNodesImpl(new StatusNodeImpl(good));
		assertTrue(base.isCompleteSuccessful());

		// The trailing null StatusNodes is passed deliberately and must not throw; only the two
		// real nodes are counted below.
		StatusNodeUtil.accumulateStatus(base, new StatusNodesImpl(new StatusNodeImpl(new PhxStatusException(bad, "down"))),
				(StatusNodes) null);
		// A failure with no source node still turns the base unsuccessful, but it adds no node, so
		// the list below holds two entries.
		StatusNodeUtil.accumulateStatus(base, new StatusNodeImpl(new PhxStatusException("no source")));
		assertFalse(base.isCompleteSuccessful());

		List nodes = StatusNodeUtil.getAllNodesFromStatusNodes(base);
		assertEquals(2, nodes.size());
		assertSame(bad, nodes.get(0));
		assertSame(good, nodes.get(1));
	}
}
