package com.jalririx.phx.framework.common.properties;

import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 * This is a singleton class and which has the method
 * to return the value of a particular property within the
 * specified property file.
 *
 */
public class AdminPropertyRegistry {

    //This hashmap is a holder for the names to property file objects()
    private HashMap propertyTypeHashMap = null;

    //Instance of this class
    private static volatile AdminPropertyRegistry singleton = null;

    //Instance of Logger
    private static PhxLogger logger = PhxLogFactory.getLogger(AdminPropertyRegistry.class.getName());

    //List of all the property file names
    private ArrayList listOfPropertyFileNames = null;

    /**
     * Relative paths, resolved against the process working directory, which must contain the
     * config folder.
     */
    public static String ADMIN_APP_PROPERTIES =  "config"+File.separator+"app.properties";
    public static String ASYNC_COMMAND_THREAD_POOL_PROPERTIES =  "config"+File.separator+"asynccommandthreadpool.properties";
    public static String BOOT_PROPERTIES = "config"+File.separator+"boot.properties";
    public static String IL_MESSAGE_PROPERTIES	= "config"+File.separator+"ilmessage.properties";
    public static String LOG4J_PROPERTIES = "config"+File.separator+"log4j.properties";
    public static String NODE_PREFIX_PROPERTIES = "config"+File.separator+"nodeprefix.properties";
    public static String NODE_TYPE_PROPERTIES = "config"+File.separator+"nodetype.properties";


/*************************************

			Constructors

 *************************************/

    /*
     * Clients should normally use the getInstance() method
     * to get the shared instance of this class.
     */
	public AdminPropertyRegistry(){

		logger.debug("Initializing the Admin Property Registry");

		this.propertyTypeHashMap = new HashMap();
		listOfPropertyFileNames = new ArrayList();

		//Add all the valid files to this list which needs to be 
		//parsed and loaded
		listOfPropertyFileNames.add(ADMIN_APP_PROPERTIES);
		listOfPropertyFileNames.add(ASYNC_COMMAND_THREAD_POOL_PROPERTIES);
		listOfPropertyFileNames.add(BOOT_PROPERTIES);
		listOfPropertyFileNames.add(IL_MESSAGE_PROPERTIES);
		listOfPropertyFileNames.add(LOG4J_PROPERTIES);
		listOfPropertyFileNames.add(NODE_PREFIX_PROPERTIES);
		listOfPropertyFileNames.add(NODE_TYPE_PROPERTIES);

		// Loads every listed file when the registry is built; no file is read again afterwards.
		this.parseAndLoadProperties();

		logger.debug("Completed Initializing the Admin Property Registry");

	}


/*************************************

		Methods

 *************************************/

	/**
	 * This method will return the singleton instance of the class
	 * @param void
	 * @return AdminPropertyRegistry instance
	 */
	public static AdminPropertyRegistry getInstance(){

		// Lazily built on first call, with a second null check under the class lock so concurrent
		// callers share one registry. The constructor is public, so other code can still create
		// separate instances.
		if(singleton == null){

			synchronized (AdminPropertyRegistry.class) {

				if(singleton == null){

					singleton = new AdminPropertyRegistry();

				}

			}

		}

		return singleton;

	}

	/**
	 * This is a private method which will parse and load the property
	 * file. If it is not able to load any property file it will print
	 * the file name in the log file.
	 * @param void
	 * @return void
	 */
	private void parseAndLoadProperties(){

    	logger.debug("Loading and Parsing the property files");

    	Iterator listIterator = listOfPropertyFileNames.iterator();

    	Properties props = null;
    	Object fileToParse = null;

		while(listIterator.hasNext()){

			fileToParse = listIterator.next();

			props = AdminFileParser.parseFile(fileToParse.toString());

			if(props == null){

				// A missing file is only logged and gets no map entry, so getPropertiesBundle
				// returns null for it.
				logger.error("!!!!!FOLLOWING PROPERTY FILE NOT FOUND IN CONFIG DIRECTORY!!!!!--->"+fileToParse.toString());

			}else{

				// The map key is the path constant itself, so lookups must pass the same constant,
				// e.g. NODE_TYPE_PROPERTIES.
				this.propertyTypeHashMap.put(fileToParse.toString(),props);

			}

		}

	}

	/**
	 * This method returns the value of the specified property in the
	 * specified property file type
	 * @param String The property file type
	 * 		  String The property item whose value needs to specified
	 * @return Object
	 */
	public Object getValueForProperty(String propertyType,String propertyName){

		Properties prop = (Properties)this.propertyTypeHashMap.get(propertyType);

		Object value = null;

		if(prop != null){

			// Returns null when either the file or the property is missing.
			value = prop.get(propertyName);

		}

		return value;

	}

	/**
	 * This method returns the Properties object for a particular property type
	 * @param String property file type
	 * @return Properties
	 */
	public Properties getPropertiesBundle(String propertyType){

		return (Properties)this.propertyTypeHashMap.get(propertyType);

	}

	/**
	 * This method is just used to test the AdminPropertyRegistry
	 */
	public static void main(String[] args){

		AdminPropertyRegistry registry = AdminPropertyRegistry.getInstance();

		System.out.println(registry.getValueForProperty(AdminPropertyRegistry.ADMIN_APP_PROPERTIES, "RPC_TIMEOUT_DELTA"));

		
	}

}
