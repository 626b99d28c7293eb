/*
 * Node class built on PhxNodeImpl, adding only a private static counter.
 */
package com.jalririx.phx.framework.common.node;

public class SampleTestModuleNode extends PhxNodeImpl{

    private static int counter = 0;

}
