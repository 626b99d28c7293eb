package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.datastore.DataManager;
import com.jalririx.phx.framework.common.datastore.DataStoreManager;
import com.jalririx.phx.framework.common.datastore.DataStoreManagerImpl;
import com.jalririx.phx.framework.common.datastore.QueryManager;
import com.jalririx.phx.framework.common.exceptions.PhxStatusException;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;
import com.jalririx.phx.framework.common.node.NodeType;
import com.jalririx.phx.framework.common.node.PhxFqn;
import com.jalririx.phx.framework.common.node.PhxNode;

/**
 *
 * The <code>DataStoreUtil</code> class provides collection
 * of useful static util methods.
 *
 */
public class DataStoreUtil {
    // logger
    private static PhxLogger log =
        PhxLogFactory.getLogger(DataStoreUtil.class.getName());

    /**
     * A null fqn is rejected with PhxStatusException. A missing node is not an error here and is
     * returned as null, so callers must check the result.
     */
    public static PhxNode retrieveNode( PhxFqn fqn )
    throws PhxStatusException {
        PhxNode node = null;
        if( fqn == null ) {
            // Primary key is vital, notify caller then bail.
            log.info("fqn (primary key) is null." );
            throw new PhxStatusException("DataStoreUtil::retrieveNode::fqn (primary key) is null.");
        }

        // Retrieve node from data store.
        node = DataStoreManagerImpl.getInstance().getDataManager().get( fqn );

        return node;
    }

    /**
     * Throws instead of returning false for null, so a false result always means a real node that
     * is not a connection target.
     */
    public static boolean isConnectionTarget( PhxNode node )
    throws PhxStatusException {
        boolean status = false;
        if( node == null ) {                    
            throw new PhxStatusException("DataStoreUtil::isConnectionTarget::node is null.");
        }
        status = ( node instanceof ConnectionTargetNode );
        return status;
    }

    public static ConnectionTargetNode getConnectionTargetNode( PhxFqn targetFqn )
        throws PhxStatusException {
        ConnectionTargetNode targetNode = null;
        PhxNode node = null;
        try {
            // Retrieve the node.
            node = retrieveNode(targetFqn); 
            if( node == null ) {
                throw new PhxStatusException("DataStoreUtil::getConnectionTargetNode::node is null.");
            }

            if( !isConnectionTarget( node ) ) {
                throw new PhxStatusException("DataStoreUtil::getConnectionTargetNode::node is not a connection target.");
            }
        }
        catch( PhxStatusException stEx ) {
            // Rewraps the exception with only its fault string, so both the original stack trace
            // and the exception's identity are dropped.
            throw new PhxStatusException( stEx.getFaultString() );
        }

        // This cast cannot fail because the isConnectionTarget check above already threw for any
        // other node.
        targetNode = (ConnectionTargetNode)node;
        return targetNode;
    }

    /**
     * Types are compared by their numeric value rather than by object identity, so separately
     * created NodeType instances with the same number match.
     */
    public static boolean isNodeOfGivenType( PhxNode node, NodeType type )
        throws PhxStatusException {
        boolean status = false;
        if( node == null || type == null ) {
            throw new PhxStatusException("DataStoreUtil::isNodeOfGivenType::node or type is null.");
        }
        else {
            NodeType nodeType = node.getNodeType();
            // Throws NullPointerException if the node reports a null type.
            status = (nodeType.getType() == type.getType());
        }

        return status;
    }

    /**
     * Add node to data store if it does not exist, else update it in the data store.
     *
     * @param node
     *    Node to add or update in data store.
     */
    public static void addOrUpdateInDataStore( PhxNode node ) {
        // Obtain data store, data manager, and query manager.
        DataStoreManager dataStore = DataStoreManagerImpl.getInstance();
        DataManager dataManager = dataStore.getDataManager();
        QueryManager queryManager = dataStore.getQueryManager();

        // Update node if it exists in the data store,
        // else add node to the data store.
        if( queryManager.hasNode( node ) ) {
            dataManager.update( node );
        } 
        else {
            dataManager.add( node );
        }
    }

    /**
     * Update node to data store if it exists. 
     *
     * @param node
     *    Node to update in data store.
     */
    public static void updateInDataStore( PhxNode node ) {
        // Obtain data store, data manager, and query manager.
        DataStoreManager dataStore = DataStoreManagerImpl.getInstance();
        DataManager dataManager = dataStore.getDataManager();
        QueryManager queryManager = dataStore.getQueryManager();

        // Update node if it exists in the data store.
        if( queryManager.hasNode( node ) ) {
            dataManager.update( node );
        }
    }

    /**
     * Delete node from data store.
     *
     * @param node
     *    Node to delete from data store.
     */
    public static void deleteFromDataStore( PhxNode node ) {
        // Obtain data store, data manager, and query manager.
        DataStoreManager dataStore = DataStoreManagerImpl.getInstance();
        DataManager dataManager = dataStore.getDataManager();
        QueryManager queryManager = dataStore.getQueryManager();

        // If node exists in data store, then delete it.
        if( queryManager.hasNode( node ) ) {
            dataManager.delete( node );
        }
    }
}
