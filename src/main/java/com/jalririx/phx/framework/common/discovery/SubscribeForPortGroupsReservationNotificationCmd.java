/*
 * Command holding what a subscription request for port-group reservation notifications needs,
 * namely a test module node's FQN and an interval. createAndExecute builds and runs it in one
 * step.
 */
package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.TargetableCommandImpl;
import com.jalririx.phx.framework.common.node.PhxFqn;

public class SubscribeForPortGroupsReservationNotificationCmd extends TargetableCommandImpl {
    private PhxFqn testModuleNodeFqn = null;
    /**
     * Stays 0 unless set through the constructor or setTimeInterval.
     */
    private int timeInterval = 0;
    
    public SubscribeForPortGroupsReservationNotificationCmd() {

    }

    public SubscribeForPortGroupsReservationNotificationCmd(PhxFqn testModuleNodeFqn, int timeInterval) {
        this.testModuleNodeFqn = testModuleNodeFqn;
        this.timeInterval = timeInterval;
    }

    /**
     * Builds the command and runs execute(), casting the result back to this command type for the
     * caller.
     */
    public static SubscribeForPortGroupsReservationNotificationCmd createAndExecute(PhxFqn testModuleNodeFqn, int timeInterval)
            throws CommandException {
        SubscribeForPortGroupsReservationNotificationCmd cmd = new SubscribeForPortGroupsReservationNotificationCmd(testModuleNodeFqn, timeInterval);
        return (SubscribeForPortGroupsReservationNotificationCmd) cmd.execute();
    }

    public boolean isReadyToCallExecute() throws CommandException {
        // Only the FQN is required. An interval of 0 still counts as ready.
        return (testModuleNodeFqn != null);
    }

    /**
     * Returns both fields to their initial values (null and 0), so isReadyToCallExecute reports
     * false until a new FQN is set.
     */
    public void reset() {
        testModuleNodeFqn = null;
        timeInterval = 0;
    }

    /**
     * @param Testmodule FQN to set
     */
    public void setTestModuleNodeFqn(PhxFqn testModuleNodeFqn) {
        this.testModuleNodeFqn = testModuleNodeFqn;
    }

    /**
     * @return PhxFqn of the testModule node
     */
    public PhxFqn getTestModuleNodeFqn() {
        return testModuleNodeFqn;
    }
    

    /**
     * @param time interval to set to wait
     */
    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    /**
     * @return time interval to wait
     */
    public int getTimeInterval() {
        return timeInterval;
    }

}
