package com.jalririx.phx.framework.common.node;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * This class is the abstract implementation of the
 * interface PhxNode.
 * 
 *
 */
public abstract class PhxNodeImpl implements PhxNode, Serializable {

	protected PhxFqn fqn = null;
	protected int id = 0;
	protected NodeState state = NodeState.DEFAULT;
	protected Collection attributes = null;
	protected HashMap attributeValuePairs = null;
	protected NodeType nodeType = null;
	protected PhxNode parentNode = null;
	protected HashMap genericAttributes = null;

	/*************************************

	Constructor

	 *************************************/

	public PhxNodeImpl() {

		// These three collections start empty, so attribute methods work before
		// setGenericAttributes is called.
		attributes 			= new Vector();
		attributeValuePairs = new HashMap();
		genericAttributes 	= new HashMap();

	}

	public void setGenericAttributes(HashMap keyValuePairs){

		// Keeps the caller's map itself as genericAttributes, so later changes the caller makes to
		// it show through getGenericAttributes.
		this.genericAttributes = keyValuePairs;

		Set keys = keyValuePairs.keySet();
		Iterator keysIter = keys.iterator();
		Object key = null;

		while(keysIter.hasNext()){
			key = keysIter.next();
			// Each entry is also added to attributes and attributeValuePairs; an attribute of the
			// same name already there is replaced in both.
			NodeAttribute nodeAttribute = new NodeAttributeImpl(key.toString(),keyValuePairs.get(key));

			attributes.remove(attributeValuePairs.get(key.toString()));
			attributes.add(nodeAttribute);
			attributeValuePairs.put(key.toString(),nodeAttribute);

		}

	}

	public HashMap getGenericAttributes(){

		return this.genericAttributes;
	}


	/*************************************

			FQN methods

	 *************************************/


	/**
     * This is a convenience method which internally creates a PhxFqn from String value,
     * or updates the existing one.
     * @param stringfqn -- String representation of FQN
     */
	public void setFqn(String stringfqn) {

		// The first call creates the PhxFqn; later calls change that same object, so holders of
		// getFqnObject() see the new value.
		if(this.fqn == null){
			this.fqn = new PhxFqnImpl(stringfqn);
		}else{
			this.fqn.setStringFqn(stringfqn);
		}
	}

	public String getFqn() {

		// Throws NullPointerException if no FQN has been set yet.
		return this.fqn.getStringFqn();

	}

	/**
     * This is a convenience method which internally creates a PhxFqn instance
     * from the given one, or updates the existing one with its string value.
     * @param fqnObject -- object representation of FQN
     */
	public void setFqnObject(PhxFqn fqnObject) {

		if(this.fqn == null){
			// Wraps the given FQN in a new PhxFqnImpl instead of keeping the caller's object.
			this.fqn = new PhxFqnImpl(fqnObject);
		}else{
			this.fqn.setStringFqn(fqnObject.getStringFqn());
		}
	}

	/**
     * return the fqn of the node which internally is a object of PhxFqn
     */
	public PhxFqn getFqnObject() {

		return this.fqn;
	}



	/*************************************

	State methods

	 *************************************/
	/**
	 * This method sets the current state of this node.
	 *
	 * @param state - the new state.
	 */
	public void setNodeState(NodeState state){

		this.state = state;

	}

	public NodeState getNodeState(){

		return this.state;
	}

	/*****************************************************************************

										Attribute methods

	 ******************************************************************************/

	/**
   	 * This method adds the specified attribute to this node.
   	 */
	public void setAttribute(NodeAttribute attribute){

		// A second attribute with the same name replaces the first one in the name map and in the
		// attributes collection.
		attributes.remove(attributeValuePairs.get(attribute.getName()));
		attributes.add(attribute);
		attributeValuePairs.put(attribute.getName(), attribute);

	}

	/**
   	 * This method gets the value of a particular attribute whose name is given
   	 * for this node.
   	 */
	public NodeAttribute getAttribute(String attrName){

		return (NodeAttribute)attributeValuePairs.get(attrName);

	}

	/**
   	 * This method deletes the specified attribute for this node.
   	 */
	public void deleteAttribute(NodeAttribute attr){
		attributes.remove(attr);
		// The null check only guards the name lookup; the attributes collection remove runs first
		// either way.
		if(attr != null){
			attributeValuePairs.remove(attr.getName());
		}

	}

	public void deleteAttribute(String name){

		Object ob = attributeValuePairs.get(name);
		// An unknown name gives null here, which removes nothing from the collection.
		attributes.remove(ob);
		attributeValuePairs.remove(name);

	}

	/**
   	 * This method checks if the specified attribute is defined for this node.
   	 */
	public boolean containsAttribute( String name ){

		if(attributeValuePairs.containsKey(name)){
			return true;
		}else{
			return false;
		}

	}

	/**
   	 * This method returns a Collection of all the attributes which currently belong to this node.
   	 */
	public Collection getAllAttributes(){

		// Returns the live collection, so callers can change this node's attributes through it.
		return attributes;

	}

	/**
   	 * This method returns the number of attributes currently defined for this node.
   	 */
	public int attributeCount(){

		return attributes.size();

	}

	/*****************************************************************************
                            NodeType methods

	 *****************************************************************************/


	/**
   	 * This method sets the NodeType of this component.
   	 */
	public void setNodeType(NodeType type){

		this.nodeType = type;

	}

	/**
   	 * This method retrieves the current NodeType of this node
   	 */
	public NodeType getNodeType(){

		return this.nodeType;

	}

	/**
   	 * This method retrieves the current id of this node.
   	 */
	public int getId(){

		return this.id;

	}

	/*****************************************************************************
	Sets the reference of this node's parent.
	 ******************************************************************************/
	protected void setParent(PhxNode node){

		this.parentNode = node;

	}

	public PhxNode getParent(){

		return this.parentNode;
	}

	public static void main(String[] args){

	}

}
