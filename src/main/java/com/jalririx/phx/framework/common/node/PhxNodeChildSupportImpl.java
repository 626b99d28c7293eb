package com.jalririx.phx.framework.common.node;

import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Keeps a node's children in one collection; every public method synchronizes on the node.
 */
public abstract class PhxNodeChildSupportImpl extends PhxNodeImpl implements PhxNodeChildSupport
{
    /**
     * Defaults to a Vector; setChildren may replace it with any Collection, so duplicate and order
     * rules come from that collection.
     */
    protected Collection childVector = null;

    /**
     * Obtained per instance, but from the shared factory logger, so it reports the source of the
     * last getLogger call.
     */
    protected PhxLogger  logger      = PhxLogFactory.getLogger( getClass().getName() );

    public PhxNodeChildSupportImpl()
    {
        childVector = new Vector();
    }

    /**
     * Method to retrieve all the Children of a Node.
     */
    public synchronized Collection getAllChildren()
    {
        return childVector;
    }

    /**
     * Method for retrieving a Count of Children
     */
    public synchronized int getCountOfChildren()
    {
        return childVector.size();
    }

    /**
     * Method for retrieving the Count of Children for the Specified Type.
     * 
     */
    public synchronized int getCountOfChildrenOfType( NodeType type )
    {
        logger.debug( "--------- Retriving the Count for Type -----------" + type.getType() );

        int counter = 0;

        // A child that is not a PhxNode, or has a null type, is logged and skipped instead of
        // stopping the count.
        Iterator iterateOverObjects = childVector.iterator();

        while ( iterateOverObjects.hasNext() )
        {
            try
            {
                PhxNode obj = (PhxNode) iterateOverObjects.next();

                if( obj.getNodeType().getType() == type.getType() )
                {
                    ++counter;
                }
            }
            catch ( Exception e )
            {
                logger.error( "--------Exception Occured while casting Objects to PhxNode Types--------", e );
            }
        }
        return counter;

    }// end of getCountOfChildrenOfType

    /**
     * Method to set a Children Collection of a Node.
     */
    public synchronized void setChildren( Collection phxBasicObjects )
    {
        this.childVector = phxBasicObjects;
    }

    /**
     * Method to add a bunch of Children to a Node.
     */
    public synchronized void addChildren( PhxNode[] phxBasicObjects )
    {
        for ( int i = 0; i < phxBasicObjects.length; ++i )
        {
            childVector.add( phxBasicObjects[i] );
        }
    }

    /**
     * Method to add a bunch of Children to a Node.
     */
    public synchronized void addChildren( Collection phxBasicObjects )
    {
        logger.debug( "-------------Adding Children to the Parent node----------" );

        Iterator iterateOverPhxBasicObjects = phxBasicObjects.iterator();

        while ( iterateOverPhxBasicObjects.hasNext() )
        {
            Object object = iterateOverPhxBasicObjects.next();
            childVector.add( object );
        }

    }

    /**
     * Method for Retrieving the Nodes of a Particular type.
     * 
     */
    public synchronized Iterator getChildrenOfType( NodeType type )
    {
        logger.debug( "---------Retriving the Nodes of Type-----------" + type.getType() );

        Vector holder = new Vector();

        Iterator iterateOverObjects = childVector.iterator();

        while ( iterateOverObjects.hasNext() )
        {
            try
            {
                PhxNode obj = (PhxNode) iterateOverObjects.next();

                if( obj.getNodeType().getType() == type.getType() )
                {
                    holder.add( obj );
                }
            }
            catch ( Exception e )
            {
                logger.error( "--------Exception Occured while casting Objects to PhxNode Types--------", e );
            }
        }
        return holder.iterator();
    }

    /**
     * Method to add one Child to a Node.
     */
    public synchronized void addChild( PhxNode child )
    {

        // Duplicates are ignored; contains relies on the child's equals.
        if( !childVector.contains( child ) )
        {
            ((PhxNodeImpl) child).setParent( this );
            childVector.add( child );
        }

    }

    /**
     * Method to remove one Child of a Node.
     */
    public synchronized void removeChild( PhxNode phxBasicObject )
    {

        // A missing child is logged, not thrown; the parent link of a removed child is not
        // cleared.
        if( childVector.contains( phxBasicObject ) )
        {
            childVector.remove( phxBasicObject );
        }
        else
        {
            logger.error( "---------Attempted to remove a Child which does not Exist in the parent!!!! --- Fail Silently-----------" );
        }
    }

    /**
     * Method to remove a bunch of children of a Node.
     */
    public synchronized void removeChildren( Collection phxBasicObjects )
    {

        Iterator iterateOverPhxObjects = phxBasicObjects.iterator();

        while ( iterateOverPhxObjects.hasNext() )
        {
            Object obj = iterateOverPhxObjects.next();

            // Removes only the first equal occurrence of each element; absent elements are skipped
            // silently.
            if( childVector.contains( obj ) )
            {
                logger.debug( "---------Removing Node from the parent , The FQN of the Node Being removed is ---->>"
                        + ((PhxNode) obj).getFqn() );
                childVector.remove( obj );
            }

        }

    }

    /**
     * Method to remove a bunch of children of a Node.
     */
    public synchronized void removeChildren( PhxNode[] phxBasicObjects )
    {
        // Copies into a list so both overloads share one removal path; the lock is re-entrant.
        ArrayList list = new ArrayList( phxBasicObjects.length );

        for ( int i = 0; i < phxBasicObjects.length; ++i )
        {
            list.add( i, phxBasicObjects[i] );
        }
        removeChildren( list );
    }

    /**
     * Method to remove all the children of the Node.
     */
    public synchronized void removeAllChildren()
    {
        // Parent links of the removed children are kept.
        childVector.clear();
    }

    /**
     * Method to remove a bunch of children of a Particular type.
     */
    public synchronized void removeChildrenOfType( NodeType type )
    {
        logger.debug( "---------Removing the Nodes of Type-----------" + type.getType() );

        Iterator iterateOverObjects = childVector.iterator();

        while ( iterateOverObjects.hasNext() )
        {
            try
            {
                // Children whose cast or type lookup throws are logged and stay in the collection.
                PhxNode obj = (PhxNode) iterateOverObjects.next();

                if( obj.getNodeType().getType() == type.getType() )
                {
                    // remove through the iterator so the iteration stays valid
                    iterateOverObjects.remove();
                }

            }
            catch ( Exception e )
            {
                logger.error( "--------Exception Occured while casting Objects to PhxNode Types--------", e );
            }
        }
    }

    /**
     * Method for retrieving a child with the given FQN String.
     */
    public synchronized PhxNode getChild( String fqn )
    {
        logger.debug( "---------Retriving the Child with the Follwiing FQN -----------" + fqn );

        Iterator iterateOverPhxBasicObject = childVector.iterator();

        while ( iterateOverPhxBasicObject.hasNext() )
        {
            try
            {
                PhxNode obj = (PhxNode) iterateOverPhxBasicObject.next();

                if( obj.getFqn().equals( fqn ) )
                {
                    return obj;
                }
            }
            catch ( Exception e )
            {
                logger.error( "--------Exception Occured while casting Objects to PhxNode Types--------", e );
            }

        }
        return null;
    }

    /**
     * A null fqnObject throws NullPointerException before the search.
     */
    public synchronized PhxNode getChild( PhxFqn fqnObject )
    {
        return getChild( fqnObject.getStringFqn() );
    }
}
