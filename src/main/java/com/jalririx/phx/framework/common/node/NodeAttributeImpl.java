/*
 * Holds one mutable name and value pair. The constructor and setAttribute set both together, while
 * setName and setValue change one each. Neither is checked, so null names and values are accepted.
 */
package com.jalririx.phx.framework.common.node;

/**
 * A named value held by a node.
 */
public class NodeAttributeImpl implements NodeAttribute
{
    private String name = null;
    private Object value = null;

    public NodeAttributeImpl( String name, Object value )
    {
        setAttribute( name, value );
    }

    public void setAttribute( String name, Object value )
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public Object getValue()
    {
        return value;
    }

    public void setValue( Object value )
    {
        this.value = value;
    }

    public void setName( String name )
    {
        this.name = name;
    }
}
