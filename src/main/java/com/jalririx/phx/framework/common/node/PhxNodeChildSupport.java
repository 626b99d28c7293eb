package com.jalririx.phx.framework.common.node;

import java.util.Collection;
import java.util.Iterator;

/**
 * All Specific Types of Nodes must implement this interface
 * 
 */
public interface PhxNodeChildSupport extends PhxNode
{

    /**
     * Method for retrieving a Count of Children
     */
    public int getCountOfChildren();

    /**
     * Method for retrieving a Count of Children of a particular type
     */
    public int getCountOfChildrenOfType( NodeType type );

    /**
     * Method to set a Children Collection of a Node.
     */
    public void setChildren( Collection phxBasicObjects );

    /**
     * Method to retrieve all the Children of a Node.
     */
    public Collection getAllChildren();

    /**
     * Method to add a bunch of Children to a Node.
     */
    public void addChildren( PhxNode[] phxBasicObject );

    /**
     * Method to add a bunch of Children to a Node.
     */
    public void addChildren( Collection phxBasicObjects );

    /**
     * Method to retrieve a Collection of Children of a Particular Type.
     */
    public Iterator getChildrenOfType( NodeType type );

    /**
     * Method to add one Child to a Node.
     */
    public void addChild( PhxNode phxBasicObject );

    /**
     * Method to remove one Child of a Node.
     */
    public void removeChild( PhxNode phxBasicObject );

    /**
     * Method to remove a bunch of children of a Node.
     */
    public void removeChildren( Collection phxBasicObjects );

    /**
     * Method to remove a bunch of children of a Node.
     */
    public void removeChildren( PhxNode[] phxBasicObjects );

    /**
     * Method to remove all the children of the Node.
     */
    public void removeAllChildren();

    /**
     * Method to remove a bunch of children of a Particular type.
     */
    public void removeChildrenOfType( NodeType type );

    /**
     * Method for retriev a child with a FQN String
     */
    public PhxNode getChild( String fqn );

    /**
     * Method for retriev a child with a FQN object.
     */
    public PhxNode getChild( PhxFqn fqnObject );
}
