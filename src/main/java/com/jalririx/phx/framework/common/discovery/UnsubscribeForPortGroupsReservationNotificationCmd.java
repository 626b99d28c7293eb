/*
 * Command holding the test module node FQN needed to cancel a port-group reservation notification
 * subscription. It mirrors the subscribe command but carries no interval.
 */
package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.commands.CommandException;
import com.jalririx.phx.framework.common.commands.TargetableCommandImpl;
import com.jalririx.phx.framework.common.node.PhxFqn;

public class UnsubscribeForPortGroupsReservationNotificationCmd extends TargetableCommandImpl {
    private PhxFqn testModuleNodeFqn = null;

    public UnsubscribeForPortGroupsReservationNotificationCmd() {

    }

    public UnsubscribeForPortGroupsReservationNotificationCmd(PhxFqn testModuleNodeFqn) {
        this.testModuleNodeFqn = testModuleNodeFqn;
    }

    /**
     * Builds the command around the FQN, calls execute(), and returns the result cast to this
     * command type.
     */
    public static UnsubscribeForPortGroupsReservationNotificationCmd createAndExecute(PhxFqn testModuleNodeFqn)
            throws CommandException {
        UnsubscribeForPortGroupsReservationNotificationCmd cmd = new UnsubscribeForPortGroupsReservationNotificationCmd(testModuleNodeFqn);
        return (UnsubscribeForPortGroupsReservationNotificationCmd) cmd.execute();
    }

    public boolean isReadyToCallExecute() throws CommandException {
        // Ready only once a test module FQN is present, whether set through the constructor or
        // through setTestModuleNodeFqn.
        return (testModuleNodeFqn != null);
    }

    public void reset() {
        // Drops the FQN, which makes the command not ready until a new FQN is set.
        testModuleNodeFqn = null;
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

}
