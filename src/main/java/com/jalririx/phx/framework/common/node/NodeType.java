package com.jalririx.phx.framework.common.node;

/**
 * All types of Nodes must implement this interface
 * 
 */
public interface NodeType
{
    /**
     * constant for a ChassisNode type
     */
    public static final int CHASSIS_NODE_TYPE         = 1;

    /**
     * constant for TestModuleNode type
     */
    public static final int TESTMODULE_NODE_TYPE      = 2;

    /**
     * constant for PortGroupNode type
     */
    public static final int PORTGROUP_NODE_TYPE       = 3;

    /**
     * constant for PortNode type
     */
    public static final int PORT_NODE_TYPE            = 4;

    /**
     * constant for ConnectionSetNode type
     */
    public static final int CONNECTION_NODE_TYPE      = 5;

    /**
     * constant for ChassisStatusNode type
     */
    public static final int CHASSIS_STATUS_NODE_TYPE   = 6;

    /**
     * constant for TestModuleStatusNode type
     */
    public static final int TESTMODULE_STATUS_NODE_TYPE= 7;

    /**
     * constant for PortGroupStatusNode type
     */
    public static final int PORTGROUP_STATUS_NODE_TYPE = 8;
    
    /**
     * constant for Connection Limit Node Type
     */
    public static final int CONNECTION_LIMIT_NODE_TYPE = 9;
    
    /**
     * constant for Connection Info Node Type
     */
    public static final int CONNECTION_INFO_NODE_TYPE  = 10;

    /**
     * constant for PortGroup Ownership and Connection Node Type
     */    
    public static final int PORTGROUP_OWNERSHIP_AND_CONNECTION_NODE_TYPE = 11;

    /**
     * Codes 12 to 21 continue the sequence with no gaps.
     */
    public static final int USER_NODE_TYPE             = 12;

    public static final int COMPACT_FLASH_MEMORY_NODE_TYPE= 13;

    public static final int PACKAGE_NODE_TYPE            = 14;

    public static final int MESSAGE_SET_NODE_TYPE        = 15;

    public static final int PACKAGE_ACTION_NODE_TYPE     = 16;

    public static final int MESSAGE_SET_TO_PACKAGE_MAPPING_NODE_TYPE = 17;

    public static final int PACKAGE_META_INFO_NODE_TYPE  = 18;

    public static final int PORTGROUP_TO_PACKAGE_STATE_MAPPING_NODE_TYPE  = 19;

    public static final int BUNDLE_NODE_TYPE  = 20;

    public static final int BUNDLE_META_INFO_NODE_TYPE  = 21;

    /**
     * Jumps from 21 to 30; new codes must not reuse any existing value, because equality of node
     * types compares only the code.
     */
    public static final int CHASSIS_CHAIN_NODE_TYPE     = 30;    
    
    /**
     * constant for ChassisSyncStatusNode type
     */
    public static final int CHASSIS_SYNC_STATUS_NODE_TYPE   = 31;
    
    /** 
     * constant for TestModuleSyncStatusNode type
     */
    public static final int TEST_MODULE_SYNC_STATUS_NODE_TYPE=32;
    
    /** 
     * constant for DiagnosticNode
     */
    public static final int DIAGNOSTIC_NODE_TYPE=33;

    /** 
     * constant for ChassisLicenseFeatureNode
     */
    public static final int CHASSIS_LICENSE_FEATURE=40;

    /** 
     * constant for ChassisLicenseResourceNode
     */
    public static final int CHASSIS_LICENSE_RESOURCE=41;

    /**
     *constant for IL Logfile Meta Info node 
     */
    public static final int IL_LOGFILE_METAINFO =42; 
    
    /**
     * constant for a SampleChassisNode type
     */
    public static final int SAMPLECHASSIS_NODE_TYPE    = 100;

    /**
     * constant for a SampleTestModule type
     */
    public static final int SAMPLETESTMODULE_NODE_TYPE = 200;

    /**
     * How to set the type of a Node
     */
    public void setType( int type );

    /**
     * How to get theType of a Node
     */
    public int getType();

}
