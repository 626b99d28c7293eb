package com.jalririx.phx.framework.common.node;

import java.util.Collection;
import java.util.HashMap;

/**
 * Phoenix Node.
 * 
 */
public interface PhxNode extends Cloneable
{
    /**
     * set the FQN as a String Representation
     * 
     */
    public void setFqn( String fqn );

    /**
     * get the FQN of this node
     * 
     */
    public String getFqn();

    /**
     * set the unique Fully Qualified Name for a Node
     */
    public void setFqnObject( PhxFqn fqn );

    /**
     * Retriece the unique Fully Qualified Name for a Node
     */
    public PhxFqn getFqnObject();

    /**
     * set the state of the Node
     */
    public void setNodeState( NodeState nodeState );

    /**
     * retrieve the state of the current Node
     */
    public NodeState getNodeState();

    /**
     * Adds an attribute to this Node. If the Attribute is already present it will be overwritten with the new one.
     */
    public void setAttribute( NodeAttribute attribute );

    /**
     * Retrieves an attribute from this Node, if no attribute is present it returns null
     */
    public NodeAttribute getAttribute( String attributeName );

    /**
     * Delete the speciifed Node Attribute
     */
    public void deleteAttribute( NodeAttribute attribute );

    /**
     * Delete a Specific Attribute of to a Node.
     */
    public void deleteAttribute( String attributeName );

    /**
     * Checks for the presence of an Attribute
     */
    public boolean containsAttribute( String atrributeName );

    /**
     * Retreives all the Attribute of a Particular Node.
     */
    public Collection getAllAttributes();

    /**
     * Retrieves the count of the number of Attributes of a Node.
     */
    public int attributeCount();

    /**
     * Retrieve an ID of this Node
     */
    public int getId();

    /**
     * This method sets the Node Type of a Node. Refer <code>NodeType</code>
     */
    public void setNodeType( NodeType type );

    /**
     * This method retrieves the Node Type of a Node. Refer <code>NodeType</code>
     * 
     * @return Type of a Node.
     */
    public NodeType getNodeType();

    /**
     * Parent node; it is null until the node is added as a child.
     */
    public PhxNode getParent();

    /**
     * Replaces the generic attribute map as a whole.
     */
    public void setGenericAttributes( HashMap genericAttributes );

    public HashMap getGenericAttributes();
}
