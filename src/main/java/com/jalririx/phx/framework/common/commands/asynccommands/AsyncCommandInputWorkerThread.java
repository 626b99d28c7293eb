package com.jalririx.phx.framework.common.commands.asynccommands;

import com.jalririx.phx.framework.common.commands.Command;
import com.jalririx.phx.framework.common.commands.CommandHandler;
import com.jalririx.phx.framework.common.commands.CommandManager;
import com.jalririx.phx.framework.common.commands.TargetableCommand;
import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

/**
 * This Class Represents a Worker Thread for the 
 * Command Processing. It is checked out from and checked
 * back into the Commands pool.
 */
public class AsyncCommandInputWorkerThread implements Runnable,WorkerThread {

	//Worker Thread Pool.
	private AsyncCommandThreadPool owner = null;
    //Command this Worker Thread executes.
	private Command command=null;
	//Logger for this Async Command Input Worker Thread
    private PhxLogger logger = PhxLogFactory.getLogger(AsyncCommandInputWorkerThread.class.getName());
 
	
	public AsyncCommandInputWorkerThread(AsyncCommandThreadPool pool) {
        logger.debug("--------------Created a Async Command Input Worker Thread--------------");
		owner = pool;
	}
	
	/* Sets the Command this Worker Thread executes.*/
	public void setCommand(Command command) {
        logger.debug("-------------The Command to Wrk on for this Thread is -------------->" + command.getCommandName());
		this.command = command;  
	}
 
	/* Implementation of the Thread Run Method
	 * This method looks up the handler for the Command and executes it,
	 * posting any error back through an Async handler.
	 */
	public void run() {
		//Get the Handler for The Command and Call its Execute On It
        logger.debug("--------------Running the Async Command Input Worker Thread ----------------");
		AsyncCommandHandler asyncHandler = null;
        try {
        
            // The handler is looked up by the command's class name, so the command's name must
            // match a registered handler.
            CommandHandler handler = CommandManager.getPhxCommandManager().getCommandHandler(command.getCommandName());
           
        	// Remembered before execution so a failure can be reported through the async update
        	// path.
        	if(handler instanceof AsyncCommandHandler){
        		asyncHandler = (AsyncCommandHandler) handler;
        	}
        	// Every command run here must be a TargetableCommand; other types fail at this cast
        	// and are logged.
        	handler.performExecute((TargetableCommand)command);
        		
        } catch (Exception ex) {
            
           logger.error("Exception occured while running the Async Command Input Worker Thread !!!!!",ex);
           			
           // Errors reach the GUI only when both the handler and the command are async; otherwise
           // they are only logged.
           if((asyncHandler != null) &&(command instanceof AsyncTargetableCommand)){
        	  asyncHandler.postUpdate((AsyncTargetableCommand)command,ex);	
           }
           
        } finally {
       //Finally Call the doFinished for the Workior Thread to be returned to the Thread Pool
       doFinished(); 
        }
	}
    /* Release Self Back to Pool */
    public void doFinished() {
    	logger.debug("----------------------Checking in the Worker Thread into the Thread Pool --------------------");
       // Reached from the finally block of run, so the worker always returns to the pool.
       owner.checkIn(this);
    }
}
