package com.jalririx.phx.framework.common.status;

/**
 * Marker type with no members yet.
 */
public interface TestModuleStatusNode {

}
