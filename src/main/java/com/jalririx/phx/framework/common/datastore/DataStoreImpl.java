package com.jalririx.phx.framework.common.datastore;

import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * This is a singleton implementation of the Data Store. 
 * Contains a Hash Map datastructure of Data Buckets keyed by 
 * the Root Key of the nodes.The Data Store interface to the 
 * DataStoreManger is used by the Data Manager, to manipulate 
 * the data, and by the Query Manager to retrieve the data from 
 * the Data Store.  
 */
public class DataStoreImpl implements DataStore
{

    /**
     * Collection of Data Buckets
     */
    private HashMap dataBuckets=new HashMap();
    
    /**
     * Logging facility reference
     */
    private static PhxLogger logger=null;
    
    /**
     * The Singleton Instance of the Data Store 
     * Implementation
     */
    private static volatile DataStore singleton=null;
    
    /**
     * Private Constructor
     */
    private DataStoreImpl()
    {
       // The logger is static but assigned per instance, so each construction replaces the shared
       // reference; getInstance keeps this to one construction per class loader.
       logger = PhxLogFactory.getLogger(this.getClass().getName());
    }
    
    /**
     * Returns a reference to the singleton instance
     *of the DataStore Implementation
     *@return DataStore 
     * The Singleton Instance  
     */
    public static DataStore getInstance()
    {
        // Double-checked locking on the volatile field: the unsynchronized test skips the lock once
        // the instance exists, and the second test inside the lock stops two threads that both saw
        // null from each building an instance.
        if(singleton== null)
        {
            synchronized(DataStoreImpl.class)
            {
                if(singleton==null)
                {
                    singleton = new DataStoreImpl();
                } 
            } 
        }
        return singleton;
    }
    
    /**
     * Stores a data object in the datastore implementation
     * by fetching the appropriate data bucket from the datastore. 
     * The management of the data buckets (with a hashmap) 
     * is transparent to the storage operation. 
     * @param dataObj
     * The DataObject to be stored
     */
    public void store(DataObject dataObj)
    {
        // Locks on the class object, the same monitor getInstance and getAllDataBuckets use, so a
        // store never interleaves with a bucket snapshot.
        synchronized (DataStoreImpl.class)
        {
            /**
             * Get the Root Key of the PhxNode and look for a matching Data Bucket.
             * If a matching Data Bucket is found, store the data object into the 
             * Bucket. Otherwise an new Data Bucket is created with with the root key 
             * of the node, and the Data Object is stored inside the newly created Data Bucket.
             */
            logger.debug("----------Storing the Object in the Data Store---------------------");
            // Objects sharing a root key land in one bucket; inside it they are keyed by absolute
            // key, so storing a second object with the same absolute key goes to that bucket's
            // putObject with an existing key.
            if(this.dataBuckets.containsKey(dataObj.getRootKey()))
            {
                logger.debug("----------Storing the Object in an Existing Bucket------------------");
                DataBucket dBucket=(DataBucket)dataBuckets.get(dataObj.getRootKey());
                dBucket.putObject(dataObj.getAbsoluteKey(),dataObj);
            }
            else
            {
                logger.debug("--------------Storing the Object in a Newly Created Bucket---------------");
                // The bucket is named with the root key's string form, while the map below keys it
                // by the root key object itself.
                DataBucket dBucket = new DataBucketImpl(dataObj.getRootKey().toString());
                logger.debug("--------------Created the New Bucket---------------");
                Object objKey=dataObj.getAbsoluteKey();
                Object rootKey = dataObj.getRootKey();
                dBucket.putObject(objKey,dataObj);
                // The bucket is added to the map only after it holds its first object, so no empty
                // bucket is ever stored here.
                dataBuckets.put(rootKey,dBucket);  
            }                
        }
    }
    /**
     * Returns the list of  all the data buckets residing in the 
     * datastore. 
     * @return Collection
     * A Collection containing all the Data Buckets. A non null value will always be returned
     */
    public Collection getAllDataBuckets()
    {
        synchronized (DataStoreImpl.class)
        {
            // Builds a fresh Vector under the lock so callers iterate a snapshot of the bucket
            // list; buckets added later do not appear in it, and an empty store yields an empty
            // Vector rather than null.
            Vector bucketHolder = new Vector();
            Set keys=dataBuckets.keySet();
            Iterator iter = keys.iterator();
            while(iter.hasNext())
            {
                DataBucket value = (DataBucket)dataBuckets.get(iter.next());
                bucketHolder.add(value);
            } 
            return bucketHolder;  
        } 
    }
    //To Be Done
    /**
     * Updates a data object in the datastore
     * @param dataObj
     * The DataObject to be updated
     */
    public void update(DataObject dataObj)
    {
    }
    
    /**
     * Returns the Data Bucket based on the root key provided
     * @param rootKey
     * Root key of a Node
     * @return DataBucket
     * The Data Bucket referenced by the Root key or null if no buckets are found
     */
    public DataBucket getDataBucket(Object rootKey)
    {
        DataBucket dBucket=null;
        // Takes the same lock as store, so the lookup never reads the map while a bucket is added.
        synchronized (DataStoreImpl.class)
        {
            if(this.dataBuckets.containsKey(rootKey))
            {
                logger.debug("-----Found a DataBucket in the Data Store for the Key---> "+rootKey.toString());
                dBucket=(DataBucket)dataBuckets.get(rootKey);
                return dBucket;
            }
        }
        return null;
    }
    //To Be Done
    /**
     * Deletes a data object in the datastore
     * @param dataObj
     * The DataObject to be deleted
     */
    public void delete(DataObject dataObj)
    {
    }
}
