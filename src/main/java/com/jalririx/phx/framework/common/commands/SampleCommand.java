/*
 * Minimal command that holds one int, which can be set, read and reset to zero. main sets the
 * value to 5, calls execute and prints it before and after.
 */
package com.jalririx.phx.framework.common.commands;

public class SampleCommand extends TargetableCommandImpl {

    private int a;

    /** Creates a new instance of SampleCommand */
    public SampleCommand() {
        a = 0;
    }

    public boolean isReadyToCallExecute() throws CommandException {
        return true;
    }

    public void setA(int t) {
        a = t;
    }

    public int getA() {
        return a;
    }

    public void reset() {
        a = 0;
    }

    public static void main(String[] args) {
        SampleCommand sample = new SampleCommand();
        sample.setA(5);
        try {
            System.out.println("-----------VALUE OF A BEFORE EXECUTING SAMPLE -------------"
                    + sample.getA());
            // execute is inherited from TargetableCommandImpl. Any exception it throws is caught
            // and printed, so main completes either way.
            sample.execute();
            System.out.println("-----------VALUE OF A AFTER EXECUTING SAMPLE -------------"
                    + sample.getA());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
