/*
 * Looks up a UserNode by exact name among the datastore's user nodes; UserLoginCmdHandler reuses
 * findUser.
 */
package com.jalririx.phx.framework.bll.userManager;

import com.jalririx.phx.framework.common.commands.CommandHandler;
import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.datastore.DataStoreManagerImpl;
import com.jalririx.phx.framework.common.node.NodeType;
import com.jalririx.phx.framework.common.userManagement.UserNode;
import com.jalririx.phx.framework.common.userManager.GetUserCmd;

import java.util.Iterator;

/**
 * Finds a logged-in user by name in the datastore; the command's user node stays null when there
 * is none.
 */
public class GetUserCmdHandler implements CommandHandler
{
	/**
	 * A linear scan that returns the first name matching with case-sensitive equals. A null name
	 * matches nothing.
	 */
	static UserNode findUser(String userName)
	{
		Iterator it = DataStoreManagerImpl.getInstance().getQueryManager().getAllNodesOfType(NodeType.USER_NODE_TYPE);
		while (it.hasNext()) {
			UserNode user = (UserNode)it.next();
			if (user.getUserName().equals(userName))
				return user;
		}
		// A null result lets callers tell a name that is not logged in.
		return null;
	}

	public void performExecute(TargetableCommand command) throws Exception
	{
		GetUserCmd cmd = (GetUserCmd)command;
		cmd.setUserNode(findUser(cmd.getUserName()));
	}
}
