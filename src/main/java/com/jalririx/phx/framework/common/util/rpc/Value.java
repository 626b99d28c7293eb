/*
 * Serializable value that passes its content to a Visitor through accept.
 */
package com.jalririx.phx.framework.common.util.rpc;

import java.io.Serializable;

public interface Value extends Serializable
{
    boolean accept(Visitor visitor);
}
