/*
 * Loads a properties file from a path into a new Properties object, or returns null when the file
 * cannot be opened or read. The stream and the result are held in static fields that each call
 * overwrites.
 */
package com.jalririx.phx.framework.common.properties;

import com.jalririx.phx.framework.common.exceptions.AdminException;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 * This is a parser class which is geared to handle the 
 * parsing of the different property files.
 * 
 *
 */
public class AdminFileParser {

	private static FileInputStream fileInputStream 	= null;
	private static Properties properties		   		= null;
	private static PhxLogger logger 	           		= PhxLogFactory.getLogger(AdminFileParser.class.getName());


	/**
	 * A relative fileName is resolved by FileInputStream against the working directory.
	 */
	public static Properties parseFile( String fileName ){

		properties = new Properties();

		try {
			
			fileInputStream = new FileInputStream(fileName);
			
			// Loads properties from the specified InputStream
			properties.load(fileInputStream);
			logger.debug("---------Admin App Mode Properties ----"+properties);
			
		} catch (FileNotFoundException e) {

			new AdminException("Exception while loading the Property files "+e.getMessage());
			logger.error("Exception Occured while reading Thread Pool Properties file",e);
			
			// AdminPropertyRegistry treats this null as a failed load, logs the file name and
			// stores nothing for it.
			return null;
		
		} catch (IOException e) {
			
			AdminException pae = new AdminException("Exception while reading the property file "+e.getMessage());
			pae.initCause(e);
			logger.error("Exception Occured while reading Thread Pool Properties file",e);

			return null;
		
		} finally {
			// Closed on every path, also when load() throws.
			try { if (fileInputStream != null) fileInputStream.close(); } catch (IOException e) { }
		}

		// Each call assigns a new Properties instance, so a result already returned is not changed
		// by later calls.
		return properties;
	}
	
}
