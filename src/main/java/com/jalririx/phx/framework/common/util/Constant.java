/*
 * Holds the shared lookup names, system property keys, log appender and level names, and module
 * tags for the framework. The settings from dbPlatform through userLoginPasswd are read from
 * system properties once, when the class is first loaded, and fall back to the defaults shown.
 * Fields without final are plain public statics, so any code can reassign them at run time.
 */
package com.jalririx.phx.framework.common.util;

/**
 * Constants used within phoenix
 */
public class Constant {
    public static final String ANALYZER_HOME = "AnalyzerHome";
    public static final String GENERATOR_HOME = "GeneratorHome";
    public static final String INTERFACE_MANAGER_HOME = "InterfaceManagerHome";
    public static final String STREAM_HOME = "StreamHome";
    public static final String VIRTUAL_CHASSIS_HOME = "VirtualChassisBean";
    public static final String VIRTUAL_PORT_HOME = "VirtualPortBean";
    public static final String VIRTUAL_CHASSIS_LOCAL_HOME = "VirtualChassisLocal";
    public static final String VIRTUAL_PORT_LOCAL_HOME = "VirtualPortLocal";
    public static final String TEST_CONTEXT_HOME = "TestContextHome";
    public static final String TEST_MANAGER_HOME = "TestManagerHome";
    public static String LOG_MANAGER_HOME_NAME = "LoggerManagerSessionBean";

    public static String PHX_ROOT = "phxRoot";
    /**
     * Both start as null, and neither has a system property default.
     */
    public static String user = null;
    public static String password = null;
    public static String localhost = "localhost";                                                                                               
    public static String localhostIP = "127.0.0.1";
    public static String DEFAULT_SESSION_NAME = "default";
    public static String SERVER_URL = "serverURL";
    public static String JBOSS_CONTEXT_FACTORY = "jboss_context_factory";
    public static String JMS_URL = "jmsURL";
    public static String USER_LOGIN_NAME = "userLoginName";
    public static String USER_LOGIN_PASSWD = "userLoginPasswd";
    public static String DB_PLATFORM = "dbPlatform";
    public static String ORACLE = "Oracle";
    public static String SQL_SERVER = "SQLServer";
    /**
     * Each key above is the property name used for lookup, so starting the JVM with
     * -DdbPlatform=SQLServer sets this field to SQLServer; with no such property it keeps Oracle.
     */
    public static String dbPlatform = System.getProperty(DB_PLATFORM, ORACLE);
    public static String serverURL = System.getProperty(SERVER_URL, "jnp://127.0.0.1:1099");              
    public static String jbossContextFactory = System.getProperty(JBOSS_CONTEXT_FACTORY,"org.jnp.interfaces.NamingContextFactory");
    public static String jmsURL = System.getProperty(JMS_URL,"jnp://localhost:1099");
    /**
     * Any later reassignment of phxRoot does not change the two paths below, because they are
     * built only once.
     */
    public static String phxRoot = System.getProperty(PHX_ROOT, "c:\\PhxDev");
    public static String userLoginName = System.getProperty(USER_LOGIN_NAME, "phx");
    public static String userLoginPasswd = System.getProperty(USER_LOGIN_PASSWD,"phx");

    /**
     * With the default root this gives c:\PhxDev\data\image, and appHomePath gives
     * c:\PhxDev\data\apps; the separators are Windows backslashes whatever the platform.
     */
    public static String imageHomePath = phxRoot + "\\data\\image";
    public static String appHomePath = phxRoot + "\\data\\apps";

    public static final String CONSOLE_APPENDER = "ConsoleAppender";
    public static final String FILE_APPENDER = "FileAppender";    
    public static final String JDBC_APPENDER = "JDBCAppender";    
    public static final String JMS_APPENDER = "JMSAppender";
    public static final String COMPONENT_APPENDER = "ComponentAppender";
    
    /**
     * Appender type codes run from 1 to 5 and are all distinct; none of them uses 0.
     */
    public static final short APPENDER_TYPE_FILE = 1;    
    public static final short APPENDER_TYPE_DATABASE = 2;
    public static final short APPENDER_TYPE_JMS = 3;        
    public static final short APPENDER_TYPE_ALL = 4;
    public static final short APPENDER_TYPE_COMPONENT_BASED = 5;

    public static final String PATTERN_LAYOUT = "PatternLayout";
    public static final String SIMPLE_LAYOUT = "SimpleLayout";

    /**
     * The level names are written in mixed case, while the filter names below are the same levels
     * written in upper case.
     */
    public static final String DEBUG_LOG = "Debug";
    public static final String INFO_LOG = "Info";
    public static final String WARN_LOG = "Warn";        
    public static final String ERROR_LOG = "Error";    
    public static final String FATAL_LOG = "Fatal";    

    public static final String DEBUG_LOG_FILTER = "DEBUG";
    public static final String INFO_LOG_FILTER = "INFO";
    public static final String WARN_LOG_FILTER = "WARN";        
    public static final String ERROR_LOG_FILTER = "ERROR";    
    public static final String FATAL_LOG_FILTER = "FATAL";
    
    public static final String PHX = "Phx";
    public static final String PL  = "PL";
    public static final String COMMON = "Common";
    public static final String BLL = "BLL";
    public static final String LOG_MANAGEMENT = "LogManagement";
    public static final String UNKNOWN = "UNKNOWN";
    public static final String EVENT_RESULT_COUNTER_SOURCE = "ERCS";
    
}
