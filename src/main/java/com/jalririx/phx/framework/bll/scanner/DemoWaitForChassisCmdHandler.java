package com.jalririx.phx.framework.bll.scanner;

import com.jalririx.phx.framework.bll.connect.ConnectCmdHandler;
import com.jalririx.phx.framework.bll.connect.SimConnectCmdHandler;

/**
 * Demo mode's wait: an address answers when the simulated chassis is there.
 */
public class DemoWaitForChassisCmdHandler extends WaitForChassisCmdHandler
{
	/**
	 * This checks the simulated chassis at the RCC port setting instead of opening a connection.
	 */
	protected boolean answers(String address)
	{
		return SimConnectCmdHandler.answers(address, ConnectCmdHandler.getRccPortSetting());
	}
}
