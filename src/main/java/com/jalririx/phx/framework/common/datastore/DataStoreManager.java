package com.jalririx.phx.framework.common.datastore;

/**
 * The DataStoreManager interface provides means
 * to access the QueryManager and the DataManager.
 * Implemented by the DataStoreManagerImpl class.
 * 
 */

public interface DataStoreManager
{
    /**
     * Returns the reference to the QueryMnager
     * @return QueryManager
     */
    QueryManager getQueryManager();
    /**
     * Returns the reference to the DataManager
     * @return DataManager
     */
    DataManager getDataManager();
}
