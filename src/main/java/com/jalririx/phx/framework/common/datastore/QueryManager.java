package com.jalririx.phx.framework.common.datastore;

import com.jalririx.phx.framework.common.node.NodeState;
import com.jalririx.phx.framework.common.node.NodeType;
import com.jalririx.phx.framework.common.node.PhxNode;

import java.util.Iterator;

/**
 * The QueryManager is an interface to the Data Store
 * which provides methods to retrieve information 
 * on the objects and attributes stored in the Data Store
 * The DataStoreManager interface associates a reference to 
 * an instance of the QueryManager interface.
 *
 */
public interface QueryManager
{
    /**
     * Get the specified node from the data store
     * @param fqn
     * The fqn of the node to be retrieved
     * @return PhxNode
     *  The node retrieved
     */
    PhxNode get(String fqn);
    /**
     * Returns an Iterator on a Collection containing all the PhxNode objects of the specified Type 
     * @param phxNodeType
     * The NodeType Object representing the tyoe of the nodes
     * @return Iterator
     * An iterator on a Collection of PhxNode objects of the passed in type
     */
    Iterator getAllNodesOfType(NodeType phxNodeType);
    
    /**
     * Returns an Iterator on a Collection containing all the PhxNode objects of the specified Type 
     * @param type
     * The type of the nodes
     * @return Iterator
     * An iterator on a Collection of PhxNode objects of the passed in type
     */
    Iterator getAllNodesOfType(int type);
    /**
     * Returns an Iterator on a Collection containing all the PhxNode objects of the specified Type 
     * With a certian NodeState   
     * @param type
     * The type of the nodes
     * @return Iterator
     * An iterator on a Collection of PhxNode objects of the passed in type
     */
    Iterator getAllNodesOfType(int type,NodeState state);
    
    /**
     * Returns an int containing the count of  all the PhxNode objects of the specified Type 
     * with  a certain node state 
     * @param type
     *  The type of the node
     * @return int
     * The count of the nodes of the specified type
     */
    int getCountOfNodesOfType(int type,NodeState state);
    
    /**
     * Returns an Iterator on a Collection containing all the PhxNode objects of the specified Type 
     * with  a differnt node state 
     * @param type
     *  The type of the node
     * @return Iterator
     * An iterator on a Collection of PhxNode objects of the passed in type
     */
    Iterator getAllNodesOfTypeNotInState(int type,NodeState state);
    
    /**
     * Returns an int containing the count of  all the PhxNode objects of the specified Type 
     * with  not a specified node state 
     * @param type
     *  The type of the node
     * @return int
     * The count of the nodes of the specified type
     */
    int getCountOfNodesOfTypeNotInState(int type,NodeState state);
    
    /**
     * Returns an int containing the count of  all the PhxNode objects of the specified Type  
     * @param type
     *  The type of the node
     * @return int
     * The count of the nodes of the specified type
     */
    int getCountOfNodesOfType(int type);
    /**
     * Returns an int containing the count of  all the PhxNode objects of the specified Type  
     * @param nodeType
     *  The type of the node
     * @return int
     * The count of the nodes of the specified type
     */
    int getCountOfNodesOfType(NodeType nodeType);
    /**
     * Returns true only if a node with the specified fqn is found 
     * in  the data store
     * @param fqn
     * The Fully Qualified Name of the PhxNode
     * @return boolean
     */
    boolean hasNode(String fqn);
    /**
     * Returns true only if the PhxNode is found in 
     * the data store
     * @param node
     * The PhxNode object
     * @return boolean
     */
    boolean hasNode(PhxNode node);
}
