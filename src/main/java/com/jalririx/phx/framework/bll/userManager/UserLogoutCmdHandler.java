/*
 * Ends a user's login session: the named user is looked up, its node is deleted through the
 * datastore's data manager, and a logged-out UserLoginEvent is fired on the user-login queue. An
 * unknown name fails at the lookup, before anything is deleted or announced.
 */
package com.jalririx.phx.framework.bll.userManager;

import com.jalririx.phx.framework.common.commands.CommandHandler;
import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.datastore.DataStoreManagerImpl;
import com.jalririx.phx.framework.common.event.EventServiceFactory;
import com.jalririx.phx.framework.common.event.QueueConstant;
import com.jalririx.phx.framework.common.exceptions.PhxFindException;
import com.jalririx.phx.framework.common.userManagement.UserLoginEvent;
import com.jalririx.phx.framework.common.userManagement.UserNode;
import com.jalririx.phx.framework.common.userManager.UserLogoutCmd;

/**
 * Logs a user out of the application: its node leaves the datastore.
 */
public class UserLogoutCmdHandler implements CommandHandler
{
	/**
	 * Expects a UserLogoutCmd; any other command type fails the cast with a ClassCastException.
	 */
	public void performExecute(TargetableCommand command) throws Exception
	{
		String userName = ((UserLogoutCmd)command).getUserName();
		UserNode user = GetUserCmdHandler.findUser(userName);
		if (user == null)
			throw new PhxFindException("user " + userName + " is not logged in");
		// Deletion comes before the event, so the logout event is fired only after the delete
		// returns; if the delete throws, no event is fired.
		DataStoreManagerImpl.getInstance().getDataManager().delete(user);
		EventServiceFactory.getEventService().fireEvent(QueueConstant.USER_LOGIN_QUEUE,
				new UserLoginEvent(this, user, UserLoginEvent.USER_LOGGED_OUT));
	}
}
