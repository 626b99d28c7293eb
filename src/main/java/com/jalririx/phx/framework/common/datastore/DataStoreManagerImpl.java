package com.jalririx.phx.framework.common.datastore;

import com.jalririx.phx.framework.common.node.NodeType;
import com.jalririx.phx.framework.common.node.NodeTypeImpl;
import com.jalririx.phx.framework.common.node.PhxNode;
import com.jalririx.phx.framework.common.node.PhxNodeFactory;

/**
 * The DataStoreManagerImpl is an implementation of the DataStoreManager interface.
 * The DataStoreManagerImpl implements the singleton pattern and provides
 * the QueryManager and the DataManager.
 */
public class DataStoreManagerImpl implements DataStoreManager
{
    
    /**
     * The instance of the QueryManager interface
     */
    private QueryManager qm = null;
    
    /**
     * The instance of the DataManager interface
     */
    private DataManager dm = null;
    
    /**
     * The singelton reference to the DataStoreManager
     */
    private static volatile DataStoreManager singleton=null;
    /**
     * The private constructor
     */
    private DataStoreManagerImpl()
    {
        // Each manager builds its own query and data manager once; both getters return these same
        // instances for the life of the singleton.
        qm=new QueryManagerImpl();
        dm=new DataManagerImpl();
    }
    
    /**
     * Returns a singleton reference to the 
     * DataStoreManager
     * @return DataStoreManager
     */
    public static DataStoreManager getInstance()
    {
        // Same double-checked locking as DataStoreImpl.getInstance, here on the
        // DataStoreManagerImpl class monitor.
        if(singleton==null)
        {
            synchronized(DataStoreManagerImpl.class)
            {
                if(singleton==null)
                {
                    singleton = new DataStoreManagerImpl();
                }  
            }
           
            
        }
        return singleton;
    }
    /**
     * Returns the instance of the QueryManager
     * associated with this DataStoreManager 
     * @return QueryManager
     */
    public QueryManager getQueryManager()
    {
        return qm;
    }
    
    /**
     * Returns the instance of the DataManager
     * associated with this DataStoreManager
     * @return DataManager
     */
    public DataManager getDataManager()
    {
        return dm;
    }
    
    /**
     * Small driver: adds a type 1 node and a type 2 node created under it, then reads the child
     * back by its fqn.
     */
    public static void main(String[] args)
    {
        DataStoreManager dsm= DataStoreManagerImpl.getInstance();
        DataManager dm = dsm.getDataManager();
        PhxNode chassis = PhxNodeFactory.getInstance().createPhxNode(new NodeTypeImpl(NodeType.CHASSIS_NODE_TYPE));
        
        PhxNode tm = PhxNodeFactory. getInstance().createPhxNode(chassis,new NodeTypeImpl(NodeType.TESTMODULE_NODE_TYPE));
       
         
        dm.add(chassis);
        dm.add(tm);
        dsm.getDataManager().get(tm.getFqn());
    }
}
