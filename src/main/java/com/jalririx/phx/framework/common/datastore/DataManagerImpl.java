/*
 * Maps nodes onto the shared data store. Each node's FQN is split at its first "/" into a root
 * key, which picks the bucket, and the full FQN, which keys the entry inside that bucket. Adding
 * and updating wrap the node in a data object and hand it to the store, while lookups and deletes
 * recompute the root key and go straight to the bucket. The store is fetched through
 * DataStoreImpl.getInstance() on each call rather than held in a field.
 */
package com.jalririx.phx.framework.common.datastore;

import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;
import com.jalririx.phx.framework.common.node.PhxFqn;
import com.jalririx.phx.framework.common.node.PhxNode;

import java.util.Iterator;
import java.util.Vector;

public class DataManagerImpl implements DataManager {

	
	//Create an Instance of the logger
	private static PhxLogger logger = null;

	public DataManagerImpl() {
		super();
		// The logger field is static, so every new instance reassigns the one shared logger, and
		// it stays null until the first instance is built.
		logger = PhxLogFactory.getLogger(this.getClass().getName());
	}
	
	public void add(PhxNode object) {
		logger.debug("----------Adding a Node using the Data Manager--------------------------");
		DataStore dataStore = DataStoreImpl.getInstance();		
		dataStore.store(createDataObjectFromNode(object));
	}
	
	private DataObject createDataObjectFromNode(PhxNode node) {
		logger.debug("----------Creating the Data Object from the PhxNode ----------------");
		// For an FQN "a/b/c" the root key is "a" and the absolute key is "a/b/c". With no "/" in
		// the FQN, indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
		Object rootKey = node.getFqn().substring(0, node.getFqn().indexOf("/"));	
		logger.debug("-----------The Root Key is ---------------------"+rootKey);
		Object absoluteKey = node.getFqn();
		return new DataObjectImpl(rootKey, absoluteKey, node);
	}
	

	public void delete(PhxNode object) {
		logger.debug("-----------Deleting the following Node ------------------------------"+object.getFqn());
		DataStore ds = DataStoreImpl.getInstance();
		String fqn = object.getFqn();
		// No check for a missing "/" comes before this split, unlike in get, so such an FQN throws
		// here instead of being reported as not deleted.
		Object rootKey = fqn.substring(0, fqn.indexOf("/"));			
		DataBucket bucket = ds.getDataBucket(rootKey);
		// With no bucket for the root key the node is not stored, so nothing is deleted.
		boolean deleted = bucket != null && bucket.deleteObject(object.getFqn()); 
		if(deleted == true) {
			logger.debug("---------Sucessfully deleted the Node from the Data Store---------------");
		} else {
			logger.debug("-----------Problem deleting the Object from the Data Store--------------");
		}
	}

	public void update(PhxNode object) {
		logger.debug("-----------Updating the Following Node  ------------------------------"+object.getFqn());
		DataStore ds = DataStoreImpl.getInstance();
		// The store puts the node into its root key's bucket, keyed by the full FQN, the same key
		// that get() uses, and creates the bucket when there is none yet.
		ds.store(createDataObjectFromNode(object));
	}
	

	public PhxNode get(String fqn) {
		logger.debug("----------Getting a Node with the following fqn-----------"+fqn);
		DataStore ds = DataStoreImpl.getInstance();
		// Every stored FQN holds a "/", so one without it names no node.
		if(fqn.indexOf("/") < 0) {
			return null;
		}
		Object rootKey = fqn.substring(0, fqn.indexOf("/"));
		DataBucket bucket = ds.getDataBucket(rootKey);
		if(bucket == null) {
			return null;
		}
		// Bucket entries are the DataObject wrappers built by createDataObjectFromNode, so the
		// node itself is unwrapped through getObject().
		DataObject dataObj = (DataObject)bucket.getObject(fqn);	
		if(dataObj == null) {
			return null;
		}
		PhxNode node = (PhxNode)dataObj.getObject();	
		logger.debug("---Retrieved the PhxNode for the FQN----------->"+node.getFqn());
		return node;
	}

	public PhxNode get(PhxFqn fqn) {
		logger.debug("-----------Getting the PhxNode from the Data Store, The FQN of the Node is -------->"+fqn.getStringFqn());
		// Both overloads resolve through the string form, so they find the same entries.
		return get(fqn.getStringFqn());
	}

	public void dumpContents() {	
		System.out.println("----------BEGIN DATA STORE DUMP------------------");
		DataStore store = DataStoreImpl.getInstance();
		// The casts require the store to return a Vector of buckets, and each bucket's contents to
		// be a Vector, as DataBucketImpl builds them; any other collection type throws
		// ClassCastException. Output goes to standard out, not to the logger.
		Vector dataBuckets = (Vector)store.getAllDataBuckets();
		Iterator bucketIter = dataBuckets.iterator();
		while(bucketIter.hasNext()) {
			DataBucket bucket = (DataBucket)bucketIter.next();
			Vector contents = (Vector)bucket.getContents();
			Iterator contentsIter = contents.iterator();
			while(contentsIter.hasNext()) {
				DataObject dataObject = (DataObject)contentsIter.next();
				PhxNode node = (PhxNode)dataObject.getObject();
				System.out.println("----------DATA STORE ENTRY WITH FQN--------->"+node.getFqn());
			}
		}
		System.out.println("----------END DATA STORE DUMP------------------");
	}




}
