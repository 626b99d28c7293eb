/*
 * Declares no members and implements no interface, so it has only the behaviour it inherits from
 * Object.
 */
package com.jalririx.phx.framework.common.status;

public class PortgroupStatusNodeImpl {

}
