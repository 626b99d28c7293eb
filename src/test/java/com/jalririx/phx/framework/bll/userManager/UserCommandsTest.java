/*
 * Exercises the user-manager commands against one shared user registry. Login creates a user node
 * or returns the existing one, get and get-all read nodes back, and logout removes a node. Login
 * and logout are announced on the user-login queue, where an EventRecorder collects them. The
 * count of two users below holds only if no other user is logged in at that point in the JVM.
 */
package com.jalririx.phx.framework.bll.userManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalririx.phx.framework.common.EventRecorder;
import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.event.QueueConstant;
import com.jalririx.phx.framework.common.userManagement.UserLoginEvent;
import com.jalririx.phx.framework.common.userManagement.UserNode;
import com.jalririx.phx.framework.common.userManager.GetAllUsersCmd;
import com.jalririx.phx.framework.common.userManager.GetUserCmd;
import com.jalririx.phx.framework.common.userManager.UserLoginCmd;
import com.jalririx.phx.framework.common.userManager.UserLogoutCmd;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class UserCommandsTest {

	@Test
	public void loggedInUserIsStoredFoundAndAnnounced() throws Exception {
		// The recorder is registered before the first login, because it keeps only events
		// delivered after it was added.
		EventRecorder events = EventRecorder.on(QueueConstant.USER_LOGIN_QUEUE);
		UserNode user = UserLoginCmd.createAndExecute("alice").getUserNode();
		assertEquals("alice", user.getUserName());
		assertTrue(user.getHostName().length() > 0);
		assertEquals(String.valueOf(ProcessHandle.current().pid()), user.getProcessId());
		assertNotNull(user.getTime());
		assertTrue(user.getFqn().matches("user\\d+/"));
		// A second login under the same name hands back the very node from the first login, so the
		// registry keeps one node per name.
		assertSame(user, UserLoginCmd.createAndExecute("alice").getUserNode());
		assertSame(user, GetUserCmd.createAndExecute("alice").getUserNode());
		UserLoginCmd.createAndExecute("bob");
		// Two nodes: alice, whose two logins share one node, and bob.
		assertEquals(2, GetAllUsersCmd.createAndExecute().getUserNodes().length);

		UserLogoutCmd.createAndExecute("alice");
		assertNull(GetUserCmd.createAndExecute("alice").getUserNode());
		assertEquals("bob", GetAllUsersCmd.createAndExecute().getUserNodes()[0].getUserName());

		// Four events match one per login or logout call made above: alice, alice again, bob, and
		// the logout of alice.
		List seen = events.await(4, 5000);
		assertEquals(4, seen.size());
		// A timeout of 0 still finds the event: awaitMatching scans what is already recorded
		// before it checks the deadline. The logout event carries the same node that login
		// returned.
		UserLoginEvent last = (UserLoginEvent) events.awaitMatching(EventRecorder.showing(UserLoginEvent.class, "LOGOUT"), 0);
		assertSame(user, last.getUserNode());
	}

	@Test
	public void emptyOrUnknownUserIsRefused() throws Exception {
		// Arrays.asList accepts a null element, so both the empty name and a null name are tried.
		for (String name : Arrays.asList("", null)) {
			try {
				UserLoginCmd.createAndExecute(name);
				fail("a user without a name logged in");
			} catch (CommandException expected) {
			}
		}
		try {
			// Logging out a name that never logged in also raises CommandException rather than
			// doing nothing.
			UserLogoutCmd.createAndExecute("nobody");
			fail("an unknown user logged out");
		} catch (CommandException expected) {
		}
	}
}
