/*
 * Holds a stored object with its root key and absolute key as plain fields without checks.
 * DataManagerImpl fills them with the FQN's part before the first "/", the whole FQN and the node.
 */
package com.jalririx.phx.framework.common.datastore;

public class DataObjectImpl implements DataObject{
	
    private Object rootKey = null;
    private Object absoluteKey = null;
	private Object nodeObject = null;
	

	public DataObjectImpl() {
		super();
	}

	/**
	 * Arguments are stored as given, nulls included.
	 */
	public DataObjectImpl(Object rootKey, Object absoluteKey, Object nodeObject) 
	{
		this.rootKey = rootKey;
		this.absoluteKey = absoluteKey;
		this.nodeObject = nodeObject;
	}
	
   	public Object getRootKey() {
		return rootKey;
	}
	
	public void setRootKey(Object rootKey) {
		this.rootKey = rootKey;
	}

	public Object getAbsoluteKey() {
		return absoluteKey;
	}
	
	public void setAbsoluteKey(Object primaryKey) {
		this.absoluteKey = primaryKey;
	}
		
	public void setObject(Object object) {
		this.nodeObject = object;
	}
	
	public Object getObject() {
		return nodeObject;
	}

	public static void main(String[] args) {
		
	}

}
