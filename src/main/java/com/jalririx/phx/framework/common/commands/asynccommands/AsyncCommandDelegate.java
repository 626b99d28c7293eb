package com.jalririx.phx.framework.common.commands.asynccommands;

/**
 * This Interface is implemented by all classes that do GUI and require updates from the Async Commands 
 * performing long running jobs. One commnad can interact with one or more GUI Screens.
 */
public interface AsyncCommandDelegate {
 
 /* This method is implemented by the Calling GUI to perform the updates. 
  * It interacts with the controller to get the latest updates for the command via 
  * methods declared in the Async Specific Interface Class.
  */ 
 void doUpdate();
 /* This method is implemented by the delegate class to clean the resources 
  * of GUI delegate, once it has completed the communications with the command.
  */
 void doCleanUp();
 /* This method is implemented by the Calling GUI to store the instance of the command 
  * that instantiated it.
  */
 void setAsyncTargetableCommand(AsyncTargetableCommand command);
 /* This method is to get the instance of the Command that instantiated this GUI Delegate. */
 AsyncTargetableCommand getAsyncTargetableCommand(); 
 /* This method returns the topic to which this GUI delegate subscribes information from*/
 String getTopic();

}
