package com.jalririx.phx.framework.common.datastore;

import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;
import com.jalririx.phx.framework.common.node.NodeState;
import com.jalririx.phx.framework.common.node.NodeType;
import com.jalririx.phx.framework.common.node.PhxNode;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * The implementation of the QueryManager interface
 */

public class QueryManagerImpl implements QueryManager
{
    /**
     * Logging facility reference
     */
    private static PhxLogger logger=null;
    
    /**
     * Default Constructor
     */
    public QueryManagerImpl()
    {
        logger = PhxLogFactory.getLogger(this.getClass().getName());
    }
    
    /**
     * Get the specified node from the data store
     * @param fqn
     * The fqn of the node to be retrieved
     * @return PhxNode
     *  The node retrieved
     */
    public PhxNode get(String fqn)
    {
        logger.debug("----------Getting a Node with the following fqn-----------"+fqn);
        DataStore ds= DataStoreImpl.getInstance();
        // The root key is the fqn text before the first "/", for example "a" from "a/b". Every
        // stored fqn holds a "/", so an fqn without one names no node; a null fqn throws
        // NullPointerException.
        if(fqn.indexOf("/")<0)
            return null;
        // The bucket map is looked up with this String, so it finds a bucket only if the stored
        // root key equals this string.
        Object rootKey=fqn.substring(0,fqn.indexOf("/"));
           
        DataBucket dBucket= ds.getDataBucket(rootKey);
        if(dBucket==null)
        {
           return null;
        }
            // Inside the bucket objects are looked up by the whole fqn, which the lookup expects
            // to match the absolute key used in store.
            DataObject dObject=(DataObject)dBucket.getObject(fqn);
        if(dObject==null)
            return null;
        // Every data object is taken to wrap a PhxNode; any other payload throws
        // ClassCastException here.
        PhxNode node = (PhxNode)dObject.getObject();
        logger.debug("---Retrieved the PhxNode for the FQN----------->"+node.getFqn());
        return node;	
    }
    /**
     * Returns an Iterator on a Collection containing all the PhxNode objects of the specified Type 
     * @param phxNodeType
     * The NodeType Object representing the tyoe of the nodes
     * @return Iterator
     * An iterator on a Collection of PhxNode objects of the passed in type
     */
    public Iterator getAllNodesOfType(NodeType phxNodeType)
    {
        logger.debug("-----------Getting all the Nodes of Type ----------------------"+phxNodeType.getType());
        return getAllNodesOfType(phxNodeType.getType());
    }
    
    /**
     * Returns an Iterator on a Collection containing all the PhxNode objects of the specified Type 
     * @param type
     * The type of the nodes
     * @return Iterator
     * An iterator on a Collection of PhxNode objects of the passed in type
     */
    public Iterator getAllNodesOfType(int type)
    {
        Vector result = new Vector();
		logger.debug("---------Getting all the Nodes of Type -----------------"+type);
        DataStore ds = DataStoreImpl.getInstance();
        // Works on the snapshot from getAllDataBuckets, but walks each bucket's contents without
        // the store lock, so concurrent stores may change a bucket during the walk.
        Collection buckets= ds.getAllDataBuckets();
        Iterator bucketIterator=buckets.iterator();
        while(bucketIterator.hasNext())
        {
            DataBucket dataBucket=(DataBucket)bucketIterator.next();
			Collection contents = dataBucket.getContents();
			Iterator contentsIter = contents.iterator();
			while(contentsIter.hasNext())
			{
                DataObject dataObj = (DataObject)contentsIter.next();
                PhxNode node=(PhxNode)dataObj.getObject();
                // Matches on the numeric type only; the result holds node references, not copies.
                if(node.getNodeType().getType()==type)
                {
                    result.add(node);
                }
			}
        }
      return result.iterator();
    }
    /**
     * Returns an Iterator on a Collection containing all the PhxNode objects of the specified Type 
     * With a certian NodeState   
     *@param type
     * The type of the nodes
     * @return Iterator
     * An iterator on a Collection of PhxNode objects of the passed in type
     */
    public Iterator getAllNodesOfType(int type,NodeState state)
    {
        Vector result = new Vector();
       
        DataStore ds = DataStoreImpl.getInstance();
        Collection buckets= ds.getAllDataBuckets();
        Iterator bucketIterator=buckets.iterator();
        while(bucketIterator.hasNext())
        {
            DataBucket dataBucket=(DataBucket)bucketIterator.next();
			Collection contents = dataBucket.getContents();
			Iterator contentsIter = contents.iterator();
			while(contentsIter.hasNext())
			{
                DataObject dataObj = (DataObject)contentsIter.next();
                PhxNode node=(PhxNode)dataObj.getObject();
                // NodeState is compared with equals, so a node with a null state throws
                // NullPointerException here, while a null argument simply matches nothing.
                if(node.getNodeType().getType()==type && node.getNodeState().equals(state))
                {
                    result.add(node);
                }
			}
        }
      return result.iterator();
    }
    
    /**
     * Returns an int containing the count of  all the PhxNode objects of the specified Type 
     * with  a certain node state 
     * @param type
     *  The type of the node
     * @return int
     * The count of the nodes of the specified type
     */
    public int getCountOfNodesOfType(int type,NodeState state)
    {
        // Collects matches only to count them; the answer is the Vector size, the same filter as
        // the iterator variant above.
        Vector result = new Vector();
        
        DataStore ds = DataStoreImpl.getInstance();
        Collection buckets= ds.getAllDataBuckets();
        Iterator bucketIterator=buckets.iterator();
        while(bucketIterator.hasNext())
        {
            DataBucket dataBucket=(DataBucket)bucketIterator.next();
			Collection contents = dataBucket.getContents();
			Iterator contentsIter = contents.iterator();
			while(contentsIter.hasNext())
			{
                DataObject dataObj = (DataObject)contentsIter.next();
                PhxNode node=(PhxNode)dataObj.getObject();
                if(node.getNodeType().getType()==type && node.getNodeState().equals(state))
                {
                    result.add(node);
                }
			}
        }
      return result.size();
    }
    
    /**
     * Returns an Iterator on a Collection containing all the PhxNode objects of the specified Type 
     * with  a differnt node state 
     * @param type
     *  The type of the node
     * @return Iterator
     * An iterator on a Collection of PhxNode objects of the passed in type
     */
    public Iterator getAllNodesOfTypeNotInState(int type,NodeState state)
    {
        Vector result = new Vector();
        
        DataStore ds = DataStoreImpl.getInstance();
        Collection buckets= ds.getAllDataBuckets();
        Iterator bucketIterator=buckets.iterator();
        while(bucketIterator.hasNext())
        {
            DataBucket dataBucket=(DataBucket)bucketIterator.next();
			Collection contents = dataBucket.getContents();
			Iterator contentsIter = contents.iterator();
			while(contentsIter.hasNext())
			{
                DataObject dataObj = (DataObject)contentsIter.next();
                PhxNode node=(PhxNode)dataObj.getObject();
                // The exact complement of the state filter within the type: passing a null state
                // returns every node of the type that has a non-null state.
                if(node.getNodeType().getType()==type && !(node.getNodeState().equals(state)))
                {
                    result.add(node);
                }
			}
        }
      return result.iterator();
    }
    
    /**
     * Returns an int containing the count of  all the PhxNode objects of the specified Type 
     * with  not a specified node state 
     * @param type
     *  The type of the node
     * @return int
     * The count of the nodes of the specified type
     */
    public int getCountOfNodesOfTypeNotInState(int type,NodeState state)
    {
        Vector result = new Vector();
        
        DataStore ds = DataStoreImpl.getInstance();
        Collection buckets= ds.getAllDataBuckets();
        Iterator bucketIterator=buckets.iterator();
        while(bucketIterator.hasNext())
        {
            DataBucket dataBucket=(DataBucket)bucketIterator.next();
			Collection contents = dataBucket.getContents();
			Iterator contentsIter = contents.iterator();
			while(contentsIter.hasNext())
			{
                DataObject dataObj = (DataObject)contentsIter.next();
                PhxNode node=(PhxNode)dataObj.getObject();
                if(node.getNodeType().getType()==type && !(node.getNodeState().equals(state)))
                {
                    result.add(node);
                }
			}
        }
      return result.size();
    }
    
    /**
     * Returns an int containing the count of  all the PhxNode objects of the specified Type  
     * @param type
     *  The type of the node
     * @return int
     * The count of the nodes of the specified type
     */
    public int getCountOfNodesOfType(int type)
    {
        // Same scan as getAllNodesOfType(int), so the count always equals the number of elements
        // that iterator would yield at that moment.
        Vector result = new Vector();
		logger.debug("---------Getting all the Nodes of Type -----------------"+type);
        DataStore ds = DataStoreImpl.getInstance();
        Collection buckets= ds.getAllDataBuckets();
        Iterator bucketIterator=buckets.iterator();
        while(bucketIterator.hasNext())
        {
            DataBucket dataBucket=(DataBucket)bucketIterator.next();
			Collection contents = dataBucket.getContents();
			Iterator contentsIter = contents.iterator();
			while(contentsIter.hasNext())
			{
                DataObject dataObj = (DataObject)contentsIter.next();
                PhxNode node=(PhxNode)dataObj.getObject();
                if(node.getNodeType().getType()==type)
                {
                    result.add(node);
                }
			}
        }
      return result.size();
    }
    /**
     * Returns an int containing the count of  all the PhxNode objects of the specified Type  
     * @param nodeType
     *  The type of the node
     * @return int
     * The count of the nodes of the specified type
     */
    public int getCountOfNodesOfType(NodeType nodeType)
    {
        return getCountOfNodesOfType(nodeType.getType());
    }
    
    /**
     * Returns true only if a node with the specified fqn is found 
     * in  the datastore
     * @param fqn
     * The Fully Qualified Name of the PhxNode
     * @return boolean
     */
    public boolean hasNode(String fqn)
    {
        logger.debug("---------Verifying if  Node existis with the FQN---->"+fqn);
        // Existence is decided by get, so an fqn with no "/" gives false.
        if(get(fqn)!=null)
            return true;
        else
            return false;
    }
    
    /**
     * Returns true only if the PhxNode is found in 
     * the datastore
     * @param node
     * The PhxNode object
     * @return boolean
     */
    public boolean hasNode(PhxNode node)
    {
        logger.debug("---------Verifying if  Node existis with the FQN---->"+node.getFqn());
        // Goes by the fqn alone: any stored node with the same fqn counts, not only this exact
        // instance.
        return hasNode(node.getFqn());
    }   
}
