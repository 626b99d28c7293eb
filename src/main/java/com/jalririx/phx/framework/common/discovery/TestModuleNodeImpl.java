package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.connect.ConnectionNode;
import com.jalririx.phx.framework.common.connect.ConnectionTargetNodeImpl;
import com.jalririx.phx.framework.common.connect.TargetState;
import com.jalririx.phx.framework.common.exceptions.PhxFindException;
import com.jalririx.phx.framework.common.firmwareManagement.TargetType;
import com.jalririx.phx.framework.common.node.NodeType;
import com.jalririx.phx.framework.common.node.NodeTypeImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** The TestModuleNodeImpl implements the TestModuleNode Interface. */
public class TestModuleNodeImpl extends ConnectionTargetNodeImpl implements TestModuleNode
{
    // Private members.
    private Integer testModuleId;
    private Integer model;
    private String testModuleName;

    /**
     * Every new module starts out UNSYNCHED until setSyncState is called.
     */
    protected SyncState syncState = SyncState.UNSYNCHED;

    // Methods.

    /** Create a TestModuleNodeImpl. */
    public TestModuleNodeImpl()
    {
        // The slot and model start at 0 and the name starts as null until they are set.
        testModuleId = new Integer( 0 );
        model = new Integer( 0 );
        testModuleName = null;

    }

    /**
     * @see TestModuleNode#getTestModuleId()
     */
    public int getTestModuleId()
    {
        // The stored Integer is auto-unboxed to the int return value.
        return testModuleId;
    }

    /**
     * @see TestModuleNode#getModel()
     */
    public int getModel()
    {
        return model;
    }

    /**
     * @see TestModuleNode#getTestModuleName()
     */
    public String getTestModuleName()
    {
        return testModuleName;
    }

    /**
     * @see TestModuleNode#getPortGroups()
     */
    public List getPortGroups()
    {
        Iterator it = getChildrenOfType( new NodeTypeImpl( NodeType.PORTGROUP_NODE_TYPE ) );
        List list = new ArrayList();

        while ( it.hasNext() )
        {
            list.add( it.next() );
        }

        // Port groups are sorted by their natural order, so they must implement Comparable.
        Collections.sort( list );

        return list;
    }

    /**
     * @see TestModuleNode#hasPortGroup(int)
     */
    public boolean hasPortGroup( int id )
    {
        // This is a linear scan that rebuilds and re-sorts the child list on every call.
        PortGroupNode pg = getPortGroupOrNull( id );

        return ( pg != null );
    }

    /**
     * @see TestModuleNode#getPortGroup(int)
     */
    public PortGroupNode getPortGroup( int id ) throws PhxFindException
    {
        PortGroupNode pg = getPortGroupOrNull( id );

        if ( pg == null )
        {
            // Callers that would rather not catch this exception can use hasPortGroup first.
            throw new PhxFindException( "Port group object not found with id " + id + "." );
        }

        return pg;
    }

    /**
     * @see TestModuleNode#getChassis()
     */
    public ChassisNode getChassis()
    {
        // The cast assumes the parent is a ChassisNode and fails if it is anything else. If the
        // node has no parent, the result is null.
        return ( ChassisNode ) getParent();
    }

    /**
     * @param testModuleId
     */
    public void setTestModuleId( int testModuleId )
    {
        this.testModuleId = new Integer( testModuleId );
    }

    /**
     * @param model
     */
    public void setModel( int model )
    {
        this.model = new Integer( model );
    }

    public void setTestModuleName( String testModuleName )
    {
        this.testModuleName = testModuleName;
    }

    /**
     * @return TargetType.TEST_MODULE
     */
    public TargetType getTargetType()
    {
        return TargetType.TEST_MODULE;
    }

    public void setSyncState( SyncState state )
    {
        syncState = state;
    }

    public SyncState getSyncState()
    {
        return syncState;
    }

    /**
     * The sync state is determined by the cumulative state of the card and its port groups.
     */
    public SyncState getCumulativeSyncState()
    {
        // Be positive
        SyncState cumulativeState = SyncState.SYNCHED;

        // If the card is not UP then it should be considered synched as nobody can interact with it
        if ( !getTargetState().equals( TargetState.UP ) || getSyncState().equals( SyncState.SYNCHED ) )
        {

            // Gotta be pessimistic
            for ( Iterator it = getPortGroups().iterator(); it.hasNext(); )
            {
                PortGroupNode pg = ( PortGroupNode ) it.next();
                
                // Only look at "useful" connection targets
                if ( pg.getTargetState().equals( TargetState.UP ) && !pg.getSyncState().equals( SyncState.SYNCHED ) )
                {
                    cumulativeState = SyncState.UNSYNCHED;
                    break;
                }
            }

        }
        else
        {
            // Reached only when the module is UP and its own state is not SYNCHED.
            cumulativeState = SyncState.UNSYNCHED;
        }

        return cumulativeState;

    }

    private PortGroupNode getPortGroupOrNull( int id )
    {
        PortGroupNode returnPg = null;
        Iterator it = getPortGroups().iterator();

        while ( it.hasNext() )
        {
            PortGroupNode portGroup = ( PortGroupNode ) it.next();
            if ( portGroup.getPortGroupId() == id )
            {
                returnPg = portGroup;
                break;
            }
        }

        return returnPg;
    }

    /**
     * Return an iteration of ConnectionTargets associated with the TestModuleNode. For TestModuleNodes, this is an
     * iteration of the TestModuleNode itself and the PortGroups underneath it.
     */
    public Iterator getAllConnectionTargets()
    {
        List targetList = new ArrayList();
        // The module itself always comes first, followed by its port groups in sorted order.
        targetList.add( this );

        Iterator pgIt = getPortGroups().iterator();

        while ( pgIt.hasNext() )
        {
            targetList.add( pgIt.next() );
        }

        return targetList.iterator();
    }

    /**
     * Orders test modules by their slot (test module id).
     * 
     * @return negative, zero or positive as this slot is lower than, equal to or higher than the other
     */
    public int compareTo( Object o )
    {
        TestModuleNode otherTm = ( TestModuleNode ) o;
        // Compares slots by subtraction, for example slot 3 against slot 5 gives -2. Slot numbers
        // are assumed small enough not to overflow.
        return getTestModuleId() - otherTm.getTestModuleId();
    }

    /**
     * @return "TestModuleNode - <ip> (<port>), Slot <id>, <fqn>".
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer( "TestModuleNode - " );
        ConnectionNode conn = getConnectionInfo();

        // The address part is left out when no connection info is set.
        if ( conn != null )
        {
            buf.append( conn.getIpAddress() );
            buf.append( " (" );
            buf.append( conn.getPortNumber() );
            buf.append( "), " );
        }

        buf.append( "Slot " );
        buf.append( getTestModuleId() );
        buf.append( ", " );

        buf.append( getFqn() );
        return buf.toString();
    }
}
