/*
 * Drives the data store through the shared DataManager and QueryManager taken from the
 * DataStoreManagerImpl singleton, and reports every outcome only through debug log lines, with no
 * assertions or return values. The outer class builds two inner helpers, then runs the data
 * manager checks before the query manager checks. Each helper needs setUp before its startTest,
 * because setUp fills the manager fields that the test steps use. Both helpers reach the same
 * singleton store, so nodes that the first phase leaves in place can be counted by the query
 * phase.
 */
package com.jalririx.phx.framework.common.datastore;

import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;
import com.jalririx.phx.framework.common.node.NodeAttribute;
import com.jalririx.phx.framework.common.node.NodeAttributeImpl;
import com.jalririx.phx.framework.common.node.NodeType;
import com.jalririx.phx.framework.common.node.NodeTypeImpl;
import com.jalririx.phx.framework.common.node.PhxNode;
import com.jalririx.phx.framework.common.node.PhxNodeFactory;

import java.util.Iterator;

/**
 * This class can be used to test the DataStore mechanism.
 * The tests include testing the various functionalities 
 * of the Data Manager and the Query Manager classes.
 */
public class DataStoreTest
{
    
    /**
     * Made once in the constructor and driven by startDMTest; the inner classes are not static, so
     * each helper is bound to this outer instance and shares its static logger.
     */
    private DataManagerTest dmTest=null;
    
    private QueryManagerTest qmTest=null;
    /**
     * Logging facility reference
     */
    private static PhxLogger logger=PhxLogFactory.getLogger(DataStoreTest.class.getName());
    
    /**
     * Default Constructor
     */
    public DataStoreTest()
    {
        logger.debug("----------Created the Data Store Test Object-----------------");
        // The helpers only log on construction; no store access happens until setUp.
        dmTest = new DataManagerTest();
        qmTest = new QueryManagerTest();
    }
    
    /**
     * Starts the Data Store test. Calls the Start test for 
     *the Data Manager and the Query Manager
     */
    public void startTest()
    {
        logger.debug("--------Starting the Data Store Test --------------------");
        logger.debug("--------------Begin the Data Manager Test----------------");
        // Runs before the query test, so anything the data manager phase adds without deleting is
        // still in the singleton store when the queries scan it.
        startDMTest();
        logger.debug("--------------End the Data Manager Test----------------");
        logger.debug("--------------Begin the Query Manager Test----------------");
        startQMTest();
        logger.debug("--------------End the Query Manager Test----------------");
    }
    
    /**
     * Initiates the Data Manager Test
     */
    private void startDMTest()
    {
        // setUp must come first: it assigns dsm, dm and qm, and without it startTest would throw a
        // NullPointerException on the first dm.add.
        dmTest.setUp();
        dmTest.startTest();
    }
    
    /**
     * Initiates the Query Manager Test
     */
    private void startQMTest()
    {
        qmTest.setUp();
        qmTest.startTest();
    }
    
    /**
     * The main method which starts the Data Store test
     * @param args
     */
    public static void main(String[] args)
    {
        DataStoreTest dsTest = new DataStoreTest();
        dsTest.startTest();
    }
    /**
     * Inner class used for testing the Data Manager
     */
    class DataManagerTest
    {
        private DataStoreManager dsm=null;
        
        private DataManager dm = null;
        
        private QueryManager qm = null;
        
        /**
         * Initialized when the helper is built, from the factory singleton, and used for every
         * node the helper creates.
         */
        PhxNodeFactory nodeFactory = PhxNodeFactory.getInstance();
        /**
         * Default Constructor
         */
        public DataManagerTest()
        {
            logger.debug("-----------Initialized the Data Manager Test------------------------");
        }
        
        private void setUp()
        {
            logger.debug("--------Set up The Data Manager Test---------------------");
            // The same singleton instance that QueryManagerTest.setUp obtains, so both helpers act
            // on one store.
            dsm = DataStoreManagerImpl.getInstance();
            dm = dsm.getDataManager();
            qm = dsm.getQueryManager();
        }
        /**
         * Starts the Data Manager Test
         */
        private void startTest()
        {
            logger.debug("--------Start The Data Manager Test---------------------");
            logger.debug("-----------Starting the Store Test-----------------------");
            // Runs the store, delete and update checks in that order, each creating its own
            // chassis node.
            doStoreTest();
            logger.debug("----------Starting the Delete Test------------------------");
            doDeleteTest();
            logger.debug("-----------Starting the Update Test-----------------------");
            doUpdateTest();
           logger.debug("-----------Starting the Retrieve Test-----------------------");
        }
        
        private void doStoreTest()
        {
          
            //Create a Chassis Node and store it in the data store
            PhxNode chassis = nodeFactory.createPhxNode(new NodeTypeImpl(NodeType.CHASSIS_NODE_TYPE));
            dm.add(chassis);
            // These locals shadow the fields, but getInstance returns the singleton and its data
            // manager is made once in its constructor, so dm here is the same object the field
            // holds.
            DataStoreManager dsm = DataStoreManagerImpl.getInstance();
            DataManager dm = dsm.getDataManager();
            dm.dumpContents();
            /*
             * Check whether the node can be found in the data store
             */
            if(qm.hasNode(chassis.getFqn()))
            {
                logger.debug("-------Sucessfully stored the Chassis Node in the data store--------------");
                
            }
            else
            {
                logger.debug("-------The Node could not be saved in the Data Store-----------");
            } 
            logger.debug("--------------Cleaning Up------------------");
          // Deletes through the same manager that added the node, so the cleanup targets the node
          // this check stored.
          dm.delete(chassis);
        }
        
        private void doDeleteTest()
        {
           
            //Create a Chassis Node and store it in the data store
            PhxNode chassis = nodeFactory.createPhxNode(new NodeTypeImpl(NodeType.CHASSIS_NODE_TYPE));
            // A fresh chassis is created here, so this check does not depend on what doStoreTest
            // left behind.
            dm.add(chassis);
            /*
             * Check whether the node can be found in the data store
             */
            if(qm.hasNode(chassis.getFqn()))
            {
                logger.debug("-------Sucessfully stored the Chassis Node in the data store--------------");
                
            }
            else
            {
                logger.debug("-------The Node could not be saved in the Data Store-----------");
            } 
            // delete the chassis node
            dm.delete(chassis);
            /*
             * Check whether the node is still in the data store
             */
            if(qm.hasNode(chassis.getFqn()))
            {
                logger.debug("-------Sucessfully stored the Chassis Node in the data store--------------");
                
            }
            else
            {
                // Reached when hasNode returns false after delete, meaning QueryManagerImpl.get
                // found no object under the chassis fqn in its root bucket.
                logger.debug("-------delete test sucessfull!!!!!!!!!!!!!!!!!!-----------");
            } 
        }
        private void doUpdateTest()
        {
            PhxNode ch=nodeFactory.createPhxNode(new NodeTypeImpl(NodeType.CHASSIS_NODE_TYPE));
            // The attribute is set before the node is added, so the stored node starts with the
            // value "abc", which is logged on the next line.
            NodeAttribute attr = new NodeAttributeImpl("test","abc");
            ch.setAttribute(attr);
            logger.debug("-------------The Value of the Node Attribute Before Updating is ---->"+ch.getAttribute("test").getValue());
           dm.add(ch);
            if(qm.hasNode(ch.getFqn()))
            {
                
                logger.debug("-------Sucessfully stored the Chassis Node in the data store--------------");
                
            }
            else
            {
                logger.debug("-------The Node could not be saved in the Data Store-----------");
            } 
            // Changes the attribute on the node that dm.get returns; update is then called with
            // ch, and the fresh get that follows shows which value the store holds afterwards.
            NodeAttribute attrNew=dm.get(ch.getFqn()).getAttribute("test");
            attrNew.setValue("123");
            dm.update(ch);
            PhxNode chNew = dm.get(ch.getFqn());
            NodeAttribute upAttr= chNew.getAttribute("test");  
            
            logger.debug("The Value of the Node Attribute after updating----->"+upAttr.getValue());
        }
    }
    
    /**
     * Inner class used to test the methods of the QueryManager
     */
    class QueryManagerTest
    {
        private DataStoreManager dsm=null;
        private DataManager dm = null;
        private QueryManager qm = null;
       PhxNodeFactory nodeFactory = PhxNodeFactory.getInstance();
        /**
         * Default Contructor
         */
       public QueryManagerTest()
       {
           logger.debug("-------------Initialized the Query Manager Test ---------------------------");
       }
       private void setUp()
       {
           logger.debug("--------Set up The Query Manager Test---------------------");
           logger.debug("--------Set up The Data Manager Test---------------------");
           // The same singleton as the data manager test, so the queries see every node that test
           // left in the store.
           dsm = DataStoreManagerImpl.getInstance();
           dm = dsm.getDataManager();
           qm = dsm.getQueryManager(); 
       }
       private void startTest()
       {
           logger.debug("--------Start The Query Manager Test---------------------");
           doGetNodesOfTypeTest();
       }
       
       private void doGetNodesOfTypeTest()
       {
           //add the nodes of type chassis to the data store
           for(int i=0;i<10;i++)
           {
               
               //create chassis nodes
               PhxNode chassis = nodeFactory.createPhxNode(new NodeTypeImpl(NodeType.CHASSIS_NODE_TYPE));
               // Ten passes of the outer loop each add one node of the chassis type.
               logger.debug("-----------Adding the Chassi Node -------------"+chassis.getFqn());
               
               dm.add(chassis);
               //create test module nodes and good measure
               for(int j=0;j<5;j++)
               {
                   // This factory overload takes the chassis node; five passes per chassis give
                   // fifty such nodes over the whole outer loop.
                   PhxNode tm=PhxNodeFactory.getInstance().createPhxNode(chassis,new NodeTypeImpl(NodeType.TESTMODULE_NODE_TYPE));
                   logger.debug("-----------Adding the Test Module Node --------------"+tm.getFqn());
                   dm.add(tm);
               }
               
           }
           //get the nodes using the query manager
          
          
           int chassisCount= qm.getCountOfNodesOfType(1);
           // The count scans every bucket in the store, so it also includes matching nodes that
           // earlier phases left behind, not just the ten added above.
           logger.debug("---------The Number of Nodes of Type Chassis are ------------->"+chassisCount);
           int tmCount=qm.getCountOfNodesOfType(2);   
           logger.debug("----------The count of Nodes of Type Test Module are -------------->"+tmCount);
          
          // Both iterators are taken before either is walked; each runs over a Vector that
          // QueryManagerImpl builds at call time, so later adds would not change them.
          Iterator chassisIter=qm.getAllNodesOfType(1);
          Iterator tmIter=qm.getAllNodesOfType(2);
          while(chassisIter.hasNext())
          {
             // The cast holds because the query methods put only the PhxNode taken from each
             // DataObject into the result.
             PhxNode node = (PhxNode)chassisIter.next();
             logger.debug("--------------Got a Chassis Node with FQN ------------->"+node.getFqn());               
          }
          while(tmIter.hasNext())
          {
              PhxNode node=(PhxNode)tmIter.next();
              logger.debug("--------------Got a Chassis Node with FQN ------------->"+node.getFqn());
          }
       }
    }  
}
