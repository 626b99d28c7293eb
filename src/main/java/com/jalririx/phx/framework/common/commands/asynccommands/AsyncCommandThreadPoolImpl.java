package com.jalririx.phx.framework.common.commands.asynccommands;

import com.jalririx.phx.framework.common.commands.Command;
import com.jalririx.phx.framework.common.exceptions.AdminException;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

/**
 * Implementation of the AsyncCommandThreadPool.  This pool of threads
 * consists of a certain number of worker threads for input and a certain number
 * for output.  Both counts are read from the thread pool properties file.
 */

public class AsyncCommandThreadPoolImpl implements AsyncCommandThreadPool{

	
	
	/**
	 * Singleton instance of the thread pool
	 */
	private static volatile AsyncCommandThreadPool singleton = null;

	/** 
	 * HashMap acts as a container for the different threadpools,
	 * INPUT_QUEUE_THREAD and OUTPUT_QUEUE_THREAD are the keys to the
	 * respective threadpools in the container
	 */
	private HashMap threadPoolDictionary = null;
	
	/**
	 * Threadpool for processing the input q threads
	 */
	private Vector inputCommandQueuePool = null;
	
	/**
	 * Theadpool for processing the output q threads
	 */
	private Vector outputCommandQueuePool = null;
	
	/**
	 * Key to the input queue in the threadpool Map
	 */
	public static final String INPUT_QUEUE_THREAD   = "input Queue";
	/**
	 * Key to the output queue in the threadpool Map
	 */
	public static final String OUTPUT_QUEUE_THREAD  = "output Queue";
	
	public static final String INPUT_QUEUE_WORKER_THREAD_COUNT = "INPUT_QUEUE_WORKER_THREAD_COUNT";
	
	/**
	 * The property key begins with the digit zero, not the letter O, so the properties file must
	 * spell the key that way for createThreads to find it.
	 */
	private static final String OUTPUT_QUEUE_WORKER_THREAD_COUNT = "0UTPUT_QUEUE_WORKER_THREAD_COUNT";
	
	
/**
 * Shared by all methods of the singleton.
 */
private static PhxLogger logger = PhxLogFactory.getLogger(AsyncCommandThreadPoolImpl.class.getName());
	
	 /**
	  * Relative path, resolved against the process working directory.
	  */
	 private String threadPoolPropertyFile = "config"+File.separator+"asynccommandthreadpool.properties";
	 
	 private Properties threadPoolProperties = new Properties();
	
	 private Vector pendingInputCommandQueueJobs = null;
	 
	 private Vector pendingOutputCommandQueueJobs = null;
	 
	 private HashMap pendingJobsMap = null;
	 
	
		

	/**
	 * Constructor that creates the threadpool with the required number of 
	 * threads of each type
	 */
	
	private AsyncCommandThreadPoolImpl() {
		logger.debug("===============THREAD POOL CREATED=======================");
		threadPoolDictionary = new HashMap();
		
		inputCommandQueuePool = new Vector();
		
		outputCommandQueuePool = new Vector();
		
		threadPoolDictionary.put(INPUT_QUEUE_THREAD,inputCommandQueuePool);
		
		threadPoolDictionary.put(OUTPUT_QUEUE_THREAD,outputCommandQueuePool);
		
		
		
		pendingInputCommandQueueJobs = new Vector();
		
		pendingOutputCommandQueueJobs = new Vector();
		
		pendingJobsMap = new HashMap();
		
		pendingJobsMap.put(INPUT_QUEUE_THREAD, pendingInputCommandQueueJobs);
		
		pendingJobsMap.put(OUTPUT_QUEUE_THREAD, pendingOutputCommandQueueJobs);
		
		// Runs inside the constructor, so a missing or bad count in the properties aborts creation
		// of the singleton and getInstance throws.
		createThreads();
		
		
		logger.debug("======COMPLETED CREATING THE POOL OF WORKER THRADS=====");
		
	}
	
/**
 * Load failures are only logged; the exception objects built here are never thrown, so
 * createThreads then sees empty properties.
 */
private void initThreadPoolProperties() {
	       
	
	FileInputStream in = null;
	
	try {
		
		in = new FileInputStream(threadPoolPropertyFile);	
		threadPoolProperties.load(in);
		logger.debug("---------Thread Pool Properties ----"+threadPoolProperties);
	}
	catch (FileNotFoundException e) {
		
		new AdminException("Exception while loading the Property files "+e.getMessage());
		logger.error("Exception Occured while reading Thread Pool Properties file",e);
		
	} catch (IOException e) {
		
		AdminException ex = new AdminException("Exception while reading the property file " + e.getMessage());
		ex.initCause(e);
		logger.error("Exception Occured while reading Thread Pool Properties file",e);
		
		
	} finally {
		// Closed on every path, also when load throws.
		try { if (in != null) in.close(); } catch (IOException e) { }
	}
	
  }	
	
	  private void createThreads() {
		
		  initThreadPoolProperties();
		
		  AsyncCommandInputWorkerThread inputThread = null;
		  
		  AsyncCommandOutputWorkerThread outputThread = null;
		  

		  logger.debug("----------Creating the Worker Threads------------------");
		    
		    // A missing key makes get return null and toString throw NullPointerException; a
		    // non-numeric value throws NumberFormatException.
		    int inputCommandQueueWorkerThreadCount = Integer.parseInt((threadPoolProperties.get(INPUT_QUEUE_WORKER_THREAD_COUNT)).toString());
	       
		    logger.debug("-------------Thread Pool Started with Input Command Worker Thread Count ---->"+inputCommandQueueWorkerThreadCount);
	         
	         int outputCommandQueueWorkerThreadCount = Integer.parseInt((threadPoolProperties.get(OUTPUT_QUEUE_WORKER_THREAD_COUNT).toString()));
	          
	     logger.debug("-------------Thread Pool Started with Output Command Worker Thread Count ---->"+outputCommandQueueWorkerThreadCount);
		  
		  // A count of zero or less creates no workers, so every checkOut of that type returns
		  // null.
		  for (int threadCount = 0; threadCount < (inputCommandQueueWorkerThreadCount); threadCount++) {
	            
	            inputThread = new AsyncCommandInputWorkerThread(this);
	            
	            inputCommandQueuePool.add(inputThread);
	            
	        }
	        
	        for (int threadCount = 0; threadCount < (outputCommandQueueWorkerThreadCount); threadCount++) {
	            
	            outputThread= new AsyncCommandOutputWorkerThread(this);
	             
	            outputCommandQueuePool.add(outputThread);
	        }
	          
	        
		 
	}
	  
	
	

	
	/**
	 * Returns the lazily created singleton instance of the thread pool.
	 * 
	 * @return @link{AsyncCommandThreadPool} singleton instance of the thread pool
	 */
	public static AsyncCommandThreadPool getInstance() {
		// Double-checked locking on the volatile field, so no thread sees a partly built pool.
		if (singleton == null) {
			synchronized(AsyncCommandThreadPoolImpl.class) {
				if (singleton == null) {
					singleton = new AsyncCommandThreadPoolImpl();
				}
				
			}
		}
		return singleton;
	}
	
	/**
	 * Checks in the worker thread
	 * @param thread - thread to be checked in
	 */
	public synchronized void checkIn(WorkerThread thread) {
			
		
		
		// Any other WorkerThread type is silently dropped and never returns to a pool.
		if ((thread instanceof AsyncCommandInputWorkerThread)) {
			
			inputCommandQueuePool.add(thread);
			logger.debug("-------------The Input Worker Thread Pool ------------->"+ inputCommandQueuePool );
			// A returned worker immediately serves the oldest pending job. The worker just added
			// is the last element, so remove(size-1) takes it back out, and the pool check below
			// always passes.
			if (!((Vector)pendingJobsMap.get(INPUT_QUEUE_THREAD)).isEmpty()) {
				Command command = (Command)((Vector)pendingJobsMap.get(INPUT_QUEUE_THREAD)).remove(0);
				Vector pool = (Vector)threadPoolDictionary.get(INPUT_QUEUE_THREAD);
	    		if (!pool.isEmpty()) {
	    			// LIFO order: the most recently checked-in worker is reused first.
	    			AsyncCommandInputWorkerThread worker = (AsyncCommandInputWorkerThread)pool.remove(pool.size() - 1);
	    			worker.setCommand(command);
	    			// A fresh Thread is created per job; the pooled objects are Runnables, not
	    			// live threads.
	    			new Thread(worker).start();
	    			
	    		}
			}
			
		}
		else if  ((thread instanceof AsyncCommandOutputWorkerThread)) {
			
			outputCommandQueuePool.add(thread);
			logger.debug("-------------The Output Worker Thread Pool ------------->"+outputCommandQueuePool);
			if (!((Vector)pendingJobsMap.get(OUTPUT_QUEUE_THREAD)).isEmpty()) {
				Command command = (Command)((Vector)pendingJobsMap.get(OUTPUT_QUEUE_THREAD)).remove(0);
				Vector pool = (Vector)threadPoolDictionary.get(OUTPUT_QUEUE_THREAD);
	    		if (!pool.isEmpty()) {
	    			AsyncCommandOutputWorkerThread worker = (AsyncCommandOutputWorkerThread)pool.remove(pool.size() - 1);
	    			worker.setCommand(command);
	    			new Thread(worker).start();
	    			
	    		}
			}
			
		}
		
		
	}

	/**
	 * Checks out the worker thread
	 * @param type - type of worker thread to checked out
	 * @return WorkerThread - worker thread
	 */
	public synchronized WorkerThread checkOut(String type) {
		
		logger.debug("-------------Checking out a Thread of Type -------------"+type);
		
		// An unknown type gives a null pool and a NullPointerException on the next line.
		Vector pool = (Vector)threadPoolDictionary.get(type);
		if (!pool.isEmpty()) {
			// Removed from the pool until the worker calls checkIn from doFinished.
			return (WorkerThread)pool.remove(pool.size() - 1);
		}
		else {
			logger.info("----------------!!!!!!!!!!!!!THREAD POOL EMPTIED !!!!!!!!!!!!!!!!!!!!!!!!!!!!-----");
			// Callers must handle null, for example by queueing the command with
			// addToPendingJobsList.
			return null;
		}
	}

	/**
	 * cleans up the thread pool
	 */
	public void cleanUp() {
		
	}
	
	/**
	 * Not synchronized itself; the queue threads call checkOut and this under the pool lock, so no
	 * checkIn falls between the two. Unknown types are ignored and the command is dropped.
	 */
	public void addToPendingJobsList(Command command, String type) {		 
				
		if((type).equals(INPUT_QUEUE_THREAD))  {
			
			Vector iv = (Vector)pendingJobsMap.get(INPUT_QUEUE_THREAD);
			iv.add(command);
		}
		
		else if ((type).equals(OUTPUT_QUEUE_THREAD)) {
			
			Vector ov = (Vector)pendingJobsMap.get(OUTPUT_QUEUE_THREAD);
			ov.add(command);
			
		}
		
		
	}
	
}
