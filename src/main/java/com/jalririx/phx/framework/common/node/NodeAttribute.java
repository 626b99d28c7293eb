package com.jalririx.phx.framework.common.node;

import java.io.Serializable;

/**
 * This class represents an Attribute of a Node.
 * 
 */
public interface NodeAttribute extends Serializable
{
    /**
     * This method helps in setting the Generic Attributes of a Node
     */
    void setAttribute( String name, Object value );

    /**
     * Name under which the attribute is stored on its node.
     */
    public String getName();

    public Object getValue();

    public void setValue( Object value );

    public void setName(String name);
}
