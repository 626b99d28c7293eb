package com.jalririx.phx.framework.common.datastore;

import java.util.Collection;

/**
 * this DataObject represents the data bucket in the Data Store 
 */
public interface DataBucket {
	
	/**
	 * sets the logical id of the DataBucket
	 * @param id
	 */
	public void setId(String id) ;  

	/**
	 * gets the logical id of the DataBucket
	 */
	public String  getId() ;
	
	/**
	 * gets the DataObject with the given FullyQualified Name, returns null if one does not exist
	 * @param fqn
	 * @return
	 */
	public Object getObject(Object fqn) ;

	/**
	 * adds the DataObject to the bucket
	 * @param dataObject
	 */
    public void putObject(Object fqn, Object dataObject) ;

	/**
	 * returns a collection of all of the data objects in this bucket
	 * @return
	 */
    public Collection getContents() ;

    
    /**
     * removes the DataObject with the given Fully Qualified Name.  Returns true if the Object was removed, false otherwise
     * @param fqn
     * @return
     */
    public boolean deleteObject(Object fqn);


}
