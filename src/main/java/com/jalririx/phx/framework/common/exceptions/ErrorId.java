/*
 * Holds string error ids, grouped as connection, bundle download and bundle activation failures,
 * and builds message-specific ids from them. getMessageErrorId never throws. It falls back to a
 * default id when no id is given, and to the bare id when the message name cannot be read.
 */
package com.jalririx.phx.framework.common.exceptions;

import com.jalririx.phx.framework.common.util.rpc.Message;

public class ErrorId {

    /**
     * Used by getMessageErrorId in place of a null error id.
     */
    public static String UNSPECIFIED_MESSAGE_ERROR = "UnspecifiedMessageError";

    /** Connection related errors **/
    public static String CONNECTION_ERROR = "ConnectionError";
    public static String LOGIN_ERROR = "LoginError";
    public static String FAULT_EXCEPTION = "FaultException";
    public static String RESPONSE_TIMED_OUT = "ResponseTimedOut";

    /** Bundle download errors **/
    public static String RESERVE_BEFORE_DOWNLOAD_FAILED = "ReserveBeforeDownloadFailed";
    public static String NO_BUNDLE_FILE = "NoBundleFile";
    public static String UNREADABLE_BUNDLE_FILE = "UnreadableBundleFile";
    public static String INVALID_BUNDLE_FILE = "InvalidBundleFile";
    public static String NO_PACKAGES_IN_BUNDLE = "NoPackagesInBundle";
    public static String COMPACT_FLASH_FULL = "CompactFlashFull";
    public static String UNABLE_TO_RETRIEVE_BUNDLES_BEFORE_DOWNLOAD = "UnableToRetrieveBundlesBeforeDownload";

    /** Bundle activation errors **/
    public static String RESERVE_BEFORE_ACTIVATE_FAILED = "ReserveBeforeActivateFailed";
    public static String DEACTIVATE_OS_BUNDLE = "DeactivateOsBundle";
    public static String ACTIVE_OS_BUNDLE_NOT_FOUND = "ActiveOsBundleNotFound";
    public static String BUNDLE_TO_ACTIVATE_NOT_FOUND = "BundleToActivateNotFound";
    public static String TM_TIMEOUT_AFTER_ATMEL_SHUTDOWN = "TmTimeoutAfterAtmelShutdown";
    public static String ATMEL_PACKAGE_NOT_FOUND = "AtmelPackageNotFound";
    public static String TIMEOUT_WAITING_FOR_REBOOT = "TimeoutWaitingForReboot";
    public static String REBOOT_RECOVERY_FAILED = "RebootRecoveryFailed";
    public static String UNABLE_TO_RETRIEVE_BUNDLES_BEFORE_ACTIVATE = "UnableToRetrieveBundlesBeforeActivate";
    public static String PACKAGE_META_INFO_PARSE_ERROR = "PackageMetaInfoParseError";
    public static String TIMEOUT_WAITING_FOR_PG_REBOOT = "TimeoutWaitingForPgReboot";

    /** get a message error id, given the error id and the message name
     *
     * @param errorId
     * @param message
     * @return id followed by the message name after a full stop
     */
    public static String getMessageErrorId(String errorId, Message message) {
        String theId;
        // A null id is replaced so the result always has a prefix. For example, a null id with a
        // message named Login gives UnspecifiedMessageError.Login.
        if (errorId != null) {
            theId = errorId;
        } else {
            theId = UNSPECIFIED_MESSAGE_ERROR;
        }
        try {
            // Any failure here is caught, such as a null message, or a null name making concat
            // throw NullPointerException. theId is only assigned after the whole chain succeeds,
            // so it never keeps a dangling dot. For example, LoginError with a message named
            // Connect yields LoginError.Connect.
            theId = theId.concat(".").concat(message.getMessageName());
        } catch (Exception ex) {
            // keep the id without the message name
        }

        return theId;
    }
}
