/*
 * Keeps a static registry that maps command class names to handler class names, both as fully
 * qualified strings, and fills it once in the static initializer when the class loads.
 * getCommandHandlerForCommand reads the normal map, and putCommandHandlerForCommand adds or
 * replaces entries in it at run time. getDemoCommandHandlerForCommand first checks a second map of
 * demo overrides and then falls back to the normal one. The demo map stays empty until
 * initDemoCommands is called, so before that call demo lookups return the normal handler. Both
 * maps are wrapped with Collections.synchronizedMap, so single put and get calls from different
 * threads go through one lock.
 */
package com.jalririx.phx.framework.common.commands;

import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * This class comprises a map of command objects to their handlers.
 *
 */

public class CommandMappings {
    
    /**
     * Shared logger, used only by main to print the handler it looks up.
     */
    private static PhxLogger log = PhxLogFactory.getLogger(CommandMappings.class.getName());

    // key:  commandClass, String
    // value: commandHandlerClass, String
    private static Map commandMap = Collections.synchronizedMap(new HashMap());
    
    // key: commandClass, String
    // value: commandHandlerClass, String
    private static Map demoCommandMap = Collections.synchronizedMap(new HashMap());

    
    static {
    
        // A key must equal the exact string a caller looks up, as with
        // SampleCommand.class.getName() in main. A class that is renamed or moved to another
        // package no longer matches its entry, and the normal lookup returns null. A second put
        // with the same key replaces the earlier handler, so each command has at most one handler
        // here.
        commandMap.put("com.jalririx.phx.framework.common.commands.SampleCommand",
                "com.jalririx.phx.framework.common.commands.SampleCommandHandler");
        // SampleAsyncDownloadCommand is also one of the keys that initDemoCommands puts in
        // demoCommandMap, so demo lookups return DemoSampleAsyncCommandHandler for it instead of
        // this handler.
        commandMap.put("com.jalririx.phx.framework.common.commands.asynccommands.test.SampleAsyncDownloadCommand",
                "com.jalririx.phx.framework.common.commands.asynccommands.test.SampleAsyncDownloadCommandHandler");

        // Handler strings are written out in full rather than derived from the key, so a new
        // handler package or class name needs only this string changed.
        commandMap.put("com.jalririx.phx.framework.common.userManager.UserLoginCmd",
                "com.jalririx.phx.framework.bll.userManager.UserLoginCmdHandler");
        commandMap.put("com.jalririx.phx.framework.common.userManager.UserLogoutCmd",
                "com.jalririx.phx.framework.bll.userManager.UserLogoutCmdHandler");
        commandMap.put("com.jalririx.phx.framework.common.userManager.GetUserCmd",
                "com.jalririx.phx.framework.bll.userManager.GetUserCmdHandler");
        commandMap.put("com.jalririx.phx.framework.common.userManager.GetAllUsersCmd",
                "com.jalririx.phx.framework.bll.userManager.GetAllUsersCmdHandler");
        // Both scanner commands are overridden in demo mode: after initDemoCommands,
        // getDemoCommandHandlerForCommand returns DemoScanChassisCmdHandler and
        // DemoWaitForChassisCmdHandler for them.
        commandMap.put("com.jalririx.phx.framework.common.scanner.ScanChassisCmd",
                "com.jalririx.phx.framework.bll.scanner.ScanChassisCmdHandler");
        commandMap.put("com.jalririx.phx.framework.common.scanner.WaitForChassisCmd",
                "com.jalririx.phx.framework.bll.scanner.WaitForChassisCmdHandler");
        
        // ConnectCmd and SendMessageRequestCmd get Sim handlers from demoCommandMap once
        // initDemoCommands has run. DisconnectCmd, LoginCmd and LogoutCmd have no demo entry, so
        // demo lookups for them fall back to the handlers here.
        commandMap.put("com.jalririx.phx.framework.common.connect.ConnectCmd",
                "com.jalririx.phx.framework.bll.connect.ConnectCmdHandler");
        commandMap.put("com.jalririx.phx.framework.common.connect.DisconnectCmd",
                "com.jalririx.phx.framework.bll.connect.DisconnectCmdHandler");
        commandMap.put("com.jalririx.phx.framework.common.connect.LoginCmd",
                "com.jalririx.phx.framework.bll.connect.LoginCmdHandler");
        commandMap.put("com.jalririx.phx.framework.common.connect.LogoutCmd",
                "com.jalririx.phx.framework.bll.connect.LogoutCmdHandler");
        commandMap.put("com.jalririx.phx.framework.common.connect.SendMessageRequestCmd",
                "com.jalririx.phx.framework.bll.connect.SendMessageRequestCmdHandler");
        // None of the discovery entries has a demo override, so normal and demo lookups return the
        // same handler for each of them.
        commandMap.put("com.jalririx.phx.framework.common.discovery.DiscoverChassisInfoCmd",
                "com.jalririx.phx.framework.bll.discovery.DiscoverChassisInfoCmdHandler");
        commandMap.put("com.jalririx.phx.framework.common.discovery.DiscoverTestModuleCmd",
                "com.jalririx.phx.framework.bll.discovery.DiscoverTestModuleCmdHandler");
        commandMap.put("com.jalririx.phx.framework.common.discovery.DisconnectFromChassisCmd",
                "com.jalririx.phx.framework.bll.discovery.DisconnectFromChassisCmdHandler");
        commandMap.put("com.jalririx.phx.framework.common.discovery.SubscribeForPortGroupsReservationNotificationCmd",
                "com.jalririx.phx.framework.bll.discovery.SubscribeForPortGroupsReservationNotificationCmdHandler");
        commandMap.put("com.jalririx.phx.framework.common.discovery.UnsubscribeForPortGroupsReservationNotificationCmd",
                "com.jalririx.phx.framework.bll.discovery.UnsubscribeForPortGroupsReservationNotificationCmdHandler");
        commandMap.put("com.jalririx.phx.framework.common.discovery.RegisterForCardStatusEventsCmd",
                "com.jalririx.phx.framework.bll.discovery.RegisterForCardStatusEventsCmdHandler");
        commandMap.put("com.jalririx.phx.framework.common.discovery.UnRegisterForCardStatusEventsCmd",
                "com.jalririx.phx.framework.bll.discovery.UnRegisterForCardStatusEventsCmdHandler");

        // Admin commands use keys under phx.admin.common.commands and handlers under
        // phx.admin.bll. None of them is overridden in demo mode.
        commandMap.put("com.jalririx.phx.admin.common.commands.reservation.ReservePortGroupsCmd",
                "com.jalririx.phx.admin.bll.reservation.ReservePortGroupsCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.reservation.ReleasePortGroupsCmd",
                "com.jalririx.phx.admin.bll.reservation.ReleasePortGroupsCmdHandler");
        
        commandMap.put("com.jalririx.phx.admin.common.commands.firmwareManager.GetCompactFlashMemoryCmd",
                "com.jalririx.phx.admin.bll.firmwareManager.GetCompactFlashMemoryCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.firmwareManager.DownloadAndActivateBundleCmd",
                "com.jalririx.phx.admin.bll.firmwareManager.DownloadAndActivateBundleCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.firmwareManager.DownloadBundleCmd",
                "com.jalririx.phx.admin.bll.firmwareManager.DownloadBundleCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.firmwareManager.GetPackagesCmd",
                "com.jalririx.phx.admin.bll.firmwareManager.GetPackagesCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.firmwareManager.DeleteInactivePackagesCmd",
                "com.jalririx.phx.admin.bll.firmwareManager.DeleteInactivePackagesCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.firmwareManager.ParseBundlesCmd",
                "com.jalririx.phx.admin.bll.firmwareManager.ParseBundlesCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.firmwareManager.GetBundlesCmd",
                "com.jalririx.phx.admin.bll.firmwareManager.GetBundlesCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.firmwareManager.ActivateBundlesCmd",
                "com.jalririx.phx.admin.bll.firmwareManager.ActivateBundlesCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.firmwareManager.RemoveBundlesCmd",
                "com.jalririx.phx.admin.bll.firmwareManager.RemoveBundlesCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.firmwareManager.GetBundlesFromILCmd",
                "com.jalririx.phx.admin.bll.firmwareManager.GetBundlesFromILCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.firmwareManager.GetFFSInfoFromILCmd",
                "com.jalririx.phx.admin.bll.firmwareManager.GetFFSInfoFromILCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.firmwareManager.SubscribeRCMNotificationCmd",
                "com.jalririx.phx.admin.bll.firmwareManager.SubscribeRCMNotificationCmdHandler");

        commandMap.put("com.jalririx.phx.admin.common.commands.reboot.RebootChassisCmd",
                "com.jalririx.phx.admin.bll.reboot.RebootChassisCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.reboot.RebootTestModuleCmd",
                "com.jalririx.phx.admin.bll.reboot.RebootTestModuleCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.reboot.RebootPortGroupCmd",
                "com.jalririx.phx.admin.bll.reboot.RebootPortGroupCmdHandler");
        // This key sits in framework.common.discovery while its handler sits in admin.bll.reboot.
        // Lookup compares only the full string, so the key has to follow the command class's own
        // package, not the handler's.
        commandMap.put("com.jalririx.phx.framework.common.discovery.RecoverFromRebootCmd",
                "com.jalririx.phx.admin.bll.reboot.RecoverFromRebootCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.reboot.ChassisRebootEventSubscribeCmd",
                "com.jalririx.phx.admin.bll.reboot.ChassisRebootEventSubscribeCmdHandler");
        
        // Chain-wide, chassis-level and test-module-level time-sync operations are separate keys.
        // For example, a lookup of SyncChassisCmd returns SyncChassisCmdHandler, not the chain or
        // test-module handler.
        commandMap.put("com.jalririx.phx.admin.common.commands.timeSync.DiscoverChassisChainCmd",
                "com.jalririx.phx.admin.bll.timeSync.DiscoverChassisChainCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.timeSync.SyncChassisChainAndAllTestModulesCmd",
                "com.jalririx.phx.admin.bll.timeSync.SyncChassisChainAndAllTestModulesCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.timeSync.SyncChassisChainCmd",
                "com.jalririx.phx.admin.bll.timeSync.SyncChassisChainCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.timeSync.CalibrateChassisChainCmd",
                "com.jalririx.phx.admin.bll.timeSync.CalibrateChassisChainCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.timeSync.AlignChassisChainCmd",
                "com.jalririx.phx.admin.bll.timeSync.AlignChassisChainCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.timeSync.AlignChassisCmd",
                "com.jalririx.phx.admin.bll.timeSync.AlignChassisCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.timeSync.SyncAllTestModulesToChassisCmd",
                "com.jalririx.phx.admin.bll.timeSync.SyncAllTestModulesToChassisCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.timeSync.SyncTestModulesToChassisCmd",
                "com.jalririx.phx.admin.bll.timeSync.SyncTestModulesToChassisCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.timeSync.GetChassisSyncStatusCmd",
                "com.jalririx.phx.admin.bll.timeSync.GetChassisSyncStatusCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.timeSync.GetTestModuleSyncStatusCmd",
                "com.jalririx.phx.admin.bll.timeSync.GetTestModuleSyncStatusCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.timeSync.CalibrateChassisCmd",
                "com.jalririx.phx.admin.bll.timeSync.CalibrateChassisCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.timeSync.SyncChassisCmd",
                "com.jalririx.phx.admin.bll.timeSync.SyncChassisCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.timeSync.RegisterForChassisTimeSyncEventsCmd",
                "com.jalririx.phx.admin.bll.timeSync.RegisterForChassisTimeSyncEventsCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.timeSync.UnRegisterForChassisTimeSyncEventsCmd",
                "com.jalririx.phx.admin.bll.timeSync.UnRegisterForChassisTimeSyncEventsCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.timeSync.UnRegisterForTestModuleTimeSyncEventsCmd",
                "com.jalririx.phx.admin.bll.timeSync.UnRegisterForTestModuleTimeSyncEventsCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.timeSync.RegisterForTestModuleTimeSyncEventsCmd",
                "com.jalririx.phx.admin.bll.timeSync.RegisterForTestModuleTimeSyncEventsCmdHandler");
        
        commandMap.put("com.jalririx.phx.admin.common.commands.licensing.DownloadLicenseCmd",
                "com.jalririx.phx.admin.bll.licensing.DownloadLicenseCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.licensing.VerifyLicenseCmd",
                "com.jalririx.phx.admin.bll.licensing.VerifyLicenseCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.licensing.DeleteLicenseCmd",
                "com.jalririx.phx.admin.bll.licensing.DeleteLicenseCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.licensing.UploadLicenseCmd",
                "com.jalririx.phx.admin.bll.licensing.GetLicenseCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.licensing.GetLicenseFeaturesCmd",
                "com.jalririx.phx.admin.bll.licensing.GetLicenseFeaturesCmdHandler");

        // Handler names are not built from command names by suffix. PhxILLoggingRequestCommand
        // maps to a handler ending in CmdHandler, while the deregister command's handler ends in
        // CommandHandler, so each entry must spell out the handler's exact class name.
        commandMap.put("com.jalririx.phx.framework.common.logging.PhxILLoggingRequestCommand",
                "com.jalririx.phx.framework.bll.logging.PhxILLoggingRequestCmdHandler");
        commandMap.put("com.jalririx.phx.framework.common.logging.PhxILLoggingDeRegisterCommand",
                "com.jalririx.phx.framework.bll.logging.PhxILLoggingDeRegisterCommandHandler");
        
        commandMap.put("com.jalririx.phx.admin.common.commands.logging.GetILLogFileCmd",
                "com.jalririx.phx.admin.bll.logging.GetILLogFileCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.logging.GetILLogFilesListCmd",
                "com.jalririx.phx.admin.bll.logging.GetILLogFilesListCmdHandler");

        // A later putCommandHandlerForCommand with any key loaded here, these included, replaces
        // the handler set by this block.
        commandMap.put("com.jalririx.phx.admin.common.commands.status.GetChassisStatusCmd",
                "com.jalririx.phx.admin.bll.status.GetChassisStatusCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.status.SetTempThresholdCmd",
                "com.jalririx.phx.admin.bll.status.SetTempThresholdCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.status.SubscribeForThermalEventsCmd",
                "com.jalririx.phx.admin.bll.status.SubscribeForThermalEventsCmdHandler");

        commandMap.put("com.jalririx.phx.admin.common.commands.systemInfo.GetSystemInfoCmd",
                "com.jalririx.phx.admin.bll.systemInfo.GetSystemInfoCmdHandler");
        commandMap.put("com.jalririx.phx.admin.common.commands.systemInfo.CollectInventoryCmd",
                "com.jalririx.phx.admin.bll.systemInfo.CollectInventoryCmdHandler");
    }
    
    /**
     * Puts the five demo overrides into demoCommandMap and leaves commandMap unchanged, so
     * commands without an override keep their normal handler in demo lookups. Calling it again
     * puts the same pairs and leaves the map as it was.
     */
    public static void initDemoCommands() {
        // add commands that are overridden by demoCommandMode
        demoCommandMap.put("com.jalririx.phx.framework.common.commands.asynccommands.test.SampleAsyncDownloadCommand",
                "com.jalririx.phx.framework.common.commands.asynccommands.test.DemoSampleAsyncCommandHandler");
        demoCommandMap.put("com.jalririx.phx.framework.common.connect.SendMessageRequestCmd",
                "com.jalririx.phx.framework.bll.connect.SimSendMessageRequestCmdHandler");
        demoCommandMap.put("com.jalririx.phx.framework.common.connect.ConnectCmd",
                "com.jalririx.phx.framework.bll.connect.SimConnectCmdHandler");
        demoCommandMap.put("com.jalririx.phx.framework.common.scanner.ScanChassisCmd",
                "com.jalririx.phx.framework.bll.scanner.DemoScanChassisCmdHandler");
        demoCommandMap.put("com.jalririx.phx.framework.common.scanner.WaitForChassisCmd",
                "com.jalririx.phx.framework.bll.scanner.DemoWaitForChassisCmdHandler");
    }
    
    /**
     * Returns the handler name mapped to the given command name, or null when commandMap has no
     * entry for that key. Only commandMap is read, so demo overrides never change its result.
     */
    public static String getCommandHandlerForCommand( String strCommand )
    {
        String retVal = null;
        // Every value stored through the shown puts is a String, but the raw Map returns Object,
        // so toString below gives back the same text.
        Object strHandler = commandMap.get( strCommand );
        
        if ( strHandler != null )
            retVal = strHandler.toString();
        
        return retVal;
    }

    /**
     * A demo override takes priority over the normal mapping. With initDemoCommands done,
     * ConnectCmd yields SimConnectCmdHandler, while GetUserCmd has no override and yields
     * GetUserCmdHandler from commandMap. This method does not return null for an unknown command:
     * a key missing from both maps makes the final toString call throw NullPointerException.
     */
    public static String getDemoCommandHandlerForCommand( String strCommand )
    {
        // if we are running in demo mode and the mapping is in the
        // demoCommandMap, return it
        if(demoCommandMap.containsKey(strCommand))
        {
            return demoCommandMap.get(strCommand).toString();
        }
        
        // if we are in demo mode and they mapping wasn't
        // in the demoCommandMap return it from the
        // normal map
        return commandMap.get( strCommand ).toString();
    }
    
    /**
     * Adds a mapping to commandMap or replaces the existing handler for that key. demoCommandMap
     * is not touched, so an existing demo override for the same command still wins in demo
     * lookups.
     */
    public static void putCommandHandlerForCommand( String strCommand,
    													String strHandler )
    {
        commandMap.put(strCommand, strHandler);
    }
    
    /**
     * Looks up the handler for SampleCommand and logs it at debug level. With the static entries
     * as shown, that handler is com.jalririx.phx.framework.common.commands.SampleCommandHandler.
     */
    public static void main(String[] args)
    {
        Object o = getCommandHandlerForCommand(SampleCommand.class.getName());
        // Concatenating with an empty string turns a null result into the text null before it
        // reaches the logger.
        log.debug("" + o);
    }

}
