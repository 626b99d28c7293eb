/*
 * Holds data objects in a hash map keyed by fully qualified name, under a logical bucket id. Every
 * map access locks on the class object rather than the instance, so all buckets share one lock and
 * calls on different buckets also wait for each other.
 */
package com.jalririx.phx.framework.common.datastore;

import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class DataBucketImpl implements DataBucket {

    //the logical ID of the DataBucket
	private String key = null;  
	
	// map holding the DataObjects
	private HashMap bucketMap = new HashMap();	
    
	//Create an Instance of the logger
			private static PhxLogger logger = PhxLogFactory.getLogger(DataBucketImpl.class.getName());


	public DataBucketImpl () {
		super();
		logger.debug("-----------Creating a New Data Bucket--------------------");
	}
	
	public DataBucketImpl (String key) {
		super();
		this.key = key;
		logger.debug("-----------Creating a New Data Bucket------Key is ---------->"+key);
	}

    public void setId(String id) {
    	this.key = id;
    }

    public String  getId() {
    	return key;
    }

    /**
     * Returns null both when no entry exists and when the key is mapped to a null value.
     */
    public Object getObject(Object key) {
		Object o;
		synchronized(DataBucketImpl.class) {
			o = bucketMap.get(key);		
		}
		return o;
    }


    public Collection getContents( ) {
    	synchronized(DataBucketImpl.class) {
		  	// A new Vector is filled while the lock is held, so callers can iterate it afterwards
		  	// without the map changing under them.
		  	Vector contents = new Vector();
		  	Set keys = bucketMap.keySet();
		  	Iterator iter = keys.iterator();
		  	while(iter.hasNext()) {
		  		Object key = iter.next();
		  		logger.debug("----------the FQN of the Entry in the Bucket is -------------"+key.toString());
		  		contents.add(bucketMap.get(key));
		  	}
	    	return contents;
    	}
	}

    public void putObject(Object key, Object value) {
    	//add a DataObject to the bucket
    	synchronized(DataBucketImpl.class) {
    		bucketMap.put(key, value);
    	}    		    	
    }

    public boolean deleteObject(Object key)  {
    	// remove the DataObject from the Data Bucket
    	synchronized(DataBucketImpl.class) {
    		logger.debug("----------Deleting Node from the Data Bucket--------------");
    		// The result comes from containsKey rather than from remove, so a key mapped to null
    		// still reports true when removed.
    		if(bucketMap.containsKey(key) == true) {
    			bucketMap.remove(key);
    			return true;
    		} else { 
          	return false;
    		}            			
    	}
    }


	public static void main(String[] args) {

	}

}
