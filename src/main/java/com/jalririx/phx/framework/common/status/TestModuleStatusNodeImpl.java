package com.jalririx.phx.framework.common.status;

/**
 * Empty class that does not implement TestModuleStatusNode.
 */
public class TestModuleStatusNodeImpl {

}
