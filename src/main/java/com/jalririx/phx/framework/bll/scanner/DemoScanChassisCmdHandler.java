package com.jalririx.phx.framework.bll.scanner;

import com.jalririx.phx.framework.bll.connect.ConnectCmdHandler;
import com.jalririx.phx.framework.bll.connect.SimConnectCmdHandler;

/**
 * Demo mode's scan: an address answers when the simulated chassis is there.
 */
public class DemoScanChassisCmdHandler extends ScanChassisCmdHandler
{
	/**
	 * This checks the simulated chassis at the RCC port setting instead of opening a connection.
	 */
	protected boolean answers(String address)
	{
		return SimConnectCmdHandler.answers(address, ConnectCmdHandler.getRccPortSetting());
	}
}
