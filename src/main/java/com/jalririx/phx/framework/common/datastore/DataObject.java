/*
 * Pairs a stored object with the root key that picks its bucket and the full key that locates it
 * there.
 */
package com.jalririx.phx.framework.common.datastore;

public interface DataObject {

	
	public Object getRootKey();
	
	public void setRootKey(Object rootKey);

	
	public Object getAbsoluteKey();
	
	public void setAbsoluteKey(Object primaryKey);
	
	
	public void setObject(Object object);
	
	public Object getObject();

	
}
