package com.jalririx.phx.framework.common.node;

import com.jalririx.phx.framework.common.exceptions.AdminException;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;
import com.jalririx.phx.framework.common.properties.AdminPropertyRegistry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

/**
 * This class is a Singleton
 * It has the methods to create a Phx node.
 *
 */
public class PhxNodeFactory {

	private static volatile PhxNodeFactory singleton = null;
	private Properties nodeTypeMappings = null;
	private Properties nodePrefixMappings = null; //Contains Node Prefix name mappings

	//This HashMap contains the various node type as key which contains the number of instances for a particular
	//Node type.
	private HashMap nodeTypeCounterMap = null;
	public static final String FQLDELIMITER = "/";
	private static PhxLogger logger = null;

	/**
	 * Constructor
	 */
    private PhxNodeFactory() {

    	// Assigns the static logger from the constructor, so static code that logs before the
    	// first getInstance() call would find it null.
    	logger = PhxLogFactory.getLogger(this.getClass().getName());

        nodeTypeMappings = AdminPropertyRegistry.getInstance().
                        getPropertiesBundle(AdminPropertyRegistry.NODE_TYPE_PROPERTIES);

        nodePrefixMappings = AdminPropertyRegistry.getInstance().
                                getPropertiesBundle(AdminPropertyRegistry.NODE_PREFIX_PROPERTIES);

        nodeTypeCounterMap = new HashMap();

        try{
        	logger.debug("---Call to Initialize all the Property files-----------");

        	// Every key in the node type properties starts at a count of "0"; a type missing from
        	// that file has no counter, and createPhxNode for it fails when it parses the counter.
        	this.initNodePropertyFiles();

        	logger.debug("-----Sucessfully Initialized all the Property files--------------");

        }catch(AdminException e){
        	// A failed initialisation is only logged, so the factory is still built and returned.
        	logger.debug("Exception Occured while Initializing the Property files",e);
        }

    }


    /**
     * This method has to be called to get the instance of the Factory
     * @param void
     * @return PhxNodeFactory
     */
    public static PhxNodeFactory getInstance(){

    	// Lazily built on first call, with a second null check under the class lock so two threads
    	// racing here build only one factory.
    	if(singleton == null){
    		synchronized (PhxNodeFactory.class) {

    			if(singleton == null){

    				singleton = new PhxNodeFactory();

    			}

			}
    	}

    	return singleton;

    }

    /**
     * This overload currently returns null.
     *
     */
    public PhxNode createPhxNode(NodeType nodeType, int id ){

        return null;
    }

    /**
     * This overload currently returns null.
     *
     */
    public PhxNode createPhxNode(PhxNode parent, NodeType childType, int id ){

        return null;
    }

    /**
     * This method creates an PhxNode.
     * It first creates an appropriate node based on the NodeType specified.
     * It assigns the fqn to the created node.
     * Returns null if the node could not be created.
     */
    public synchronized PhxNode createPhxNode(NodeType nodeType){

    	logger.debug("-------Creating the Node using the Node Factory---------------");

    	Object obj 		= null;
    	Class nodeClass = null;
    	String className= null;

    	int type 					= nodeType.getType();

        // Stays null when nodetype.properties could not be loaded; every create then returns null.
        if(nodeTypeMappings != null){

	        // Keys are node type numbers as text, values are fully qualified class names, e.g. "1"
	        // maps to a class name.
	        className 	=  nodeTypeMappings.getProperty(String.valueOf(type));
	        	        
        	try {
        		
				// A node class needs a public no-argument constructor and must implement PhxNode;
				// any failure is caught below and the method returns null.
				nodeClass 	= Class.forName(className);
				obj 		= nodeClass.newInstance();

				
				logger.debug("-------------Node Type Counter before is --------------"+nodeTypeCounterMap );
				
				// The FQN is the class's prefix plus the current count for its type plus "/", e.g.
				// a prefix of "chassis" with count 2 gives "chassis2/". The count is read before
				// it is incremented, so numbering starts at 0.
				String fqn = nodePrefixMappings.getProperty(className)+
							nodeTypeCounterMap.get(String.valueOf(type))+
							FQLDELIMITER;
				
				
				logger.debug("-------------Current FQN---------------"+fqn);
				
				String counterText = String.valueOf(nodeTypeCounterMap.get(String.valueOf(type)));
				
				int incr = Integer.parseInt(counterText);
				incr = incr + 1;
				
				// Counters are stored as strings and parsed back each time. The method is
				// synchronized, so concurrent calls never repeat a number.
				nodeTypeCounterMap.put(String.valueOf(type), String.valueOf(incr));

				logger.debug("-------------Node Type Counter is --------------"+nodeTypeCounterMap );

		        ((PhxNode)obj).setFqn(fqn);
		        ((PhxNode)obj).setNodeType(nodeType);

			} catch (Exception e) {

				logger.error("---------EXCEPTION OCCURED WHILE CREATING THE NODE----------",e);

			}

        }

        // Null when the type has no mapping or creation failed; obj may be a built instance whose
        // FQN was never set if the failure came after newInstance.
        return (PhxNode)obj;

    }

    /**
     * This method creates an PhxNode.
     * It first creates an appropriate node based on the NodeType specified.
     * It then adds this node to the specified parent.
     * It then assigns the fqn before returning the created child node.
     *
     */
    public PhxNode createPhxNode(PhxNode parent, NodeType childType ){


    	logger.debug("-------Creating a Node and Adding the Node to the Parent----------------");

    	logger.debug("----------The parent Fqn is -----------------------"+parent.getFqn());

    	// A null child, from an unknown type or a failed creation, is returned as null.
    	PhxNode child = this.createPhxNode(childType);
    	if(child == null)
    		return null;
    	// The parent FQN already ends in "/", so concatenation nests the path, e.g. "chassis0/"
    	// plus "module3/" gives "chassis0/module3/".
    	String childFqn = parent.getFqn() + child.getFqn();

    	child.setFqn(childFqn);

    	logger.debug("-----------------The Child Fqn is ------------------"+child.getFqn());

    	((PhxNodeChildSupport)parent).addChild(child);

        return child;

    }

    public static void main(String[] args){

    	PhxNodeFactory nodeFactory = PhxNodeFactory.getInstance();

    	// Test driver: builds 10 type-1 nodes, each with 10 type-2 children.
    	for(int i=0; i<10; i++){

    		PhxNode node = nodeFactory.createPhxNode(new NodeTypeImpl(NodeType.CHASSIS_NODE_TYPE));

    		logger.debug("--------------The Fqn of the Created Chassis Node is ------------->"+node.getFqn());

    		for(int j=0; j<10; j++){
    			PhxNode childNode = PhxNodeFactory.getInstance().createPhxNode(node, new NodeTypeImpl(NodeType.TESTMODULE_NODE_TYPE));

    			logger.debug("---------------The Fqn of the Child Node created is --------->"+childNode.getFqn());

        		logger.debug("----------------The Fqn of the Parent for this Child Node is ----------------"+childNode.getParent().getFqn());

    		}

    	}

    }



	/**
	 * This method populates the node type counter map with a zero count
	 * for every node type defined in the node type properties.
	 * @param void
	 * @return void
	 */
    private void initNodePropertyFiles() throws AdminException {

    	logger.debug("----------Populating the Node Type Counter Map ---------------------");

    	if(nodeTypeMappings == null)
    		throw new AdminException("Node type properties not loaded");

    	//Populate the node type counter hashMap with keys from the node type properties
    	Set keys = nodeTypeMappings.keySet();
    	Iterator keyIterator = keys.iterator();
    	Object key = null;

    	while(keyIterator.hasNext()){
    		key = keyIterator.next();
    		nodeTypeCounterMap.put(key.toString(), String.valueOf(0));
    	}

    	logger.debug("--------Completed populating the Node Type Counter Map--------------");

    }


}
