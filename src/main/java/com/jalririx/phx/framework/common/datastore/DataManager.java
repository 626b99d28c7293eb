package com.jalririx.phx.framework.common.datastore;

import com.jalririx.phx.framework.common.node.PhxFqn;
import com.jalririx.phx.framework.common.node.PhxNode;

/**
 * Front end to the data store. Nodes are grouped into buckets by the part of their FQN before the
 * first "/".
 */
public interface DataManager {
	
	/**
	 * Adds the PhxNode to the Data Store
	 * @param node
	 */
	public void add(PhxNode node);

	/**
	 * if the node exists in the phx-server's data store, it is deleted and never returned.
	 * @param node
	 */
	public void delete(PhxNode node);
	
	
	/**
	 * this method replaces the current node in the phx-server's data store
	 * @param node
	 */
	public void update( PhxNode node);	
	
    /**
     * gets a PhxNode from the phx-server's data store
     * @param fullyQualifiedName
     * @return PhxNode
     */
	public PhxNode get(String fullyQualifiedName);
	
    /**
     * gets a PhxNode from the phx-server's data store
     * @param fqn
     * @return PhxNode
     */
	public PhxNode get(PhxFqn fqn);
	
	
	/**
	 * Prints every stored node's FQN to standard output.
	 */
	public void dumpContents();


	
}
