/*
 * Collects every UserNode the datastore holds into an array on the command; an empty datastore
 * gives an empty array, not null.
 */
package com.jalririx.phx.framework.bll.userManager;

import com.jalririx.phx.framework.common.commands.CommandHandler;
import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.datastore.DataStoreManagerImpl;
import com.jalririx.phx.framework.common.node.NodeType;
import com.jalririx.phx.framework.common.userManagement.UserNode;
import com.jalririx.phx.framework.common.userManager.GetAllUsersCmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists every logged-in user of the datastore.
 */
public class GetAllUsersCmdHandler implements CommandHandler
{
	public void performExecute(TargetableCommand command) throws Exception
	{
		List users = new ArrayList();
		Iterator it = DataStoreManagerImpl.getInstance().getQueryManager().getAllNodesOfType(NodeType.USER_NODE_TYPE);
		// The iterator is copied into a list because the array size is not known in advance.
		while (it.hasNext())
			users.add(it.next());
		((GetAllUsersCmd)command).setUserNodes((UserNode[])users.toArray(new UserNode[0]));
	}
}
