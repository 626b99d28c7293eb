/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalririx.phx.framework.common.node;

public class PhxNodeTester {

}
