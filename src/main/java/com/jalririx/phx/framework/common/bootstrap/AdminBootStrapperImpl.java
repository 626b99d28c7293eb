/*
 * Reads the properties file config/boot.properties, relative to the working directory, once when
 * the singleton is built, and treats each property value as the class name of an
 * AdminBootStrappDelegate. doBootStrap and doCleanUp walk all properties in the Hashtable's order,
 * not file order, load each named class, create a fresh instance through its no-argument
 * constructor and call initialize or cleanUp on it. No instance is kept, so cleanUp runs on a
 * different object than initialize. A class that cannot be found, accessed or instantiated is
 * printed and skipped, and the remaining components still run.
 */
package com.jalririx.phx.framework.common.bootstrap;

import com.jalririx.phx.framework.common.exceptions.AdminException;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

public class AdminBootStrapperImpl implements AdminBootStrapper {

      /**
       * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
       */
      private static volatile AdminBootStrapper  singleton=null;
	private String bootableComponentsFile = "config"+File.separator+"boot.properties";
	private Properties bootableComponentsProperties = new Properties();
	
	
	private static PhxLogger logger = PhxLogFactory.getLogger( (AdminBootStrapperImpl.class).getName() );
	private AdminBootStrapperImpl(){
		loadBootableDelegates();
	}
	
	/**
	 * The first call reads the boot file. The lock is taken only while singleton is still null, so
	 * later calls skip synchronization.
	 */
	public static AdminBootStrapper getInstance()
	{
		if( singleton == null )
		{
			synchronized ( AdminBootStrapperImpl.class )
			{
					if( singleton == null )
							singleton = new AdminBootStrapperImpl();
			}
		}
		return singleton;
	}

	public void doBootStrap()
	{
		Enumeration enumKeys = bootableComponentsProperties.propertyNames();
		while(enumKeys.hasMoreElements())
		{
			String key = enumKeys.nextElement().toString();
			// The key is ignored; only the value, a fully qualified class name, is used.
			String value = bootableComponentsProperties.get(key).toString();
			loadAndInitialize(value);
		}
	}

	public void doCleanUp(){
		Enumeration enumKeys = bootableComponentsProperties.propertyNames();
		while(enumKeys.hasMoreElements())
		{
			String key = enumKeys.nextElement().toString();
			String value = bootableComponentsProperties.get(key).toString();
			loadAndClean(value);
		}
	}
	private void loadAndClean(String name){
		Class cls = null;
		try{cls =Class.forName(name);
		}catch(ClassNotFoundException e){
			e.printStackTrace();
		}
		if(cls!=null)
		{
			AdminBootStrappDelegate delegate = null;
			try{
				// A class that does not implement the delegate interface throws an uncaught
				// ClassCastException here, which ends the whole loop.
				delegate = (AdminBootStrappDelegate)cls.newInstance();
				delegate.cleanUp();
			}catch(IllegalAccessException e){
				e.printStackTrace();
			}catch(InstantiationException e){
				e.printStackTrace();
			}
		}
	
	}
	private void loadAndInitialize(String name){
		Class cls = null;
		try{cls =Class.forName(name);
		}catch(ClassNotFoundException e){
			e.printStackTrace();
		}
		if(cls!=null)
		{
			AdminBootStrappDelegate delegate = null;
			try{
				delegate = (AdminBootStrappDelegate)cls.newInstance();
				delegate.initialize();
			}catch(IllegalAccessException e){
				e.printStackTrace();
			}catch(InstantiationException e){
				e.printStackTrace();
			}
		}		
	}
	
	/**
	 * A missing or unreadable file is only logged. The properties then stay empty, and both loops
	 * do nothing.
	 */
	private void loadBootableDelegates() {
		FileInputStream fs = null ;
		try{
			fs = new FileInputStream(bootableComponentsFile);
			bootableComponentsProperties.load(fs);
			logger.debug("---------Boot Properties ----"+bootableComponentsProperties);
		}catch(FileNotFoundException e){
			new AdminException(
					"Exception while loading the Property files "
					+ e.getMessage());
			logger.error("Exception Occured while reading Thread Pool Properties file",e);
		}catch(IOException e){
			AdminException ae =  new AdminException(
					"Exception while reading the property file "
							+ e.getMessage());
			ae.initCause(e);
			logger.error("Exception Occured while reading Thread Pool Properties file",e);
		}finally{
			// Closed on every path, also when load throws.
			try { if (fs != null) fs.close(); } catch (IOException e) { }
		}
	
	}

	/**
	 * Runs one full start and cleanup cycle against the file under the current directory.
	 */
	public static void main(String[] args) {
		AdminBootStrapper booter = AdminBootStrapperImpl.getInstance();
		booter.doBootStrap();
		booter.doCleanUp();
	}

}
