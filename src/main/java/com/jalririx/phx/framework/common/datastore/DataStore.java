package com.jalririx.phx.framework.common.datastore;

import java.util.Collection;

/**
 * Store of DataObjects, partitioned into buckets by root key.
 */
public interface DataStore {
	
	/**
	 * Stores the DataObject in the dataStore
	 * @param dataObject
	 */
	public void store(DataObject dataObject);	

	/**
	 * update the DataObject in the DataStore
	 * @param dataObject
	 */
	public void update(DataObject dataObject);
	
	/**
	 * Deletes the specified dataObject from the DataStore
	 * @param dataObject
	 */
	public void delete(DataObject dataObject);

	/**
	 * Returns the data bucket for the particular root child
	 * @param rootChild
	 * @return
	 */
	public DataBucket getDataBucket(Object rootChild);

	/**
	 * Returns a collection of the all of the data buckets in the data store
	 */
	public Collection getAllDataBuckets();




}
