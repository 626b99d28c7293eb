package com.jalririx.phx.framework.common.node;

import java.io.Serializable;

/**
 * This class represents a type of Node 
 */
public class NodeTypeImpl implements NodeType, Serializable
{
    protected int type;

    /**
     * Default constructor
     */
    public NodeTypeImpl()
    {
        // -1 marks an unset type; it matches no defined constant.
        this.type=-1;
    }

    /**
     * Constructor which takes the type of the Node
     */
    public NodeTypeImpl( int type )
    {
        this.type=type;
    }

    /**
     * Set the type of a Node
     */
    public void setType( int type )
    {
        this.type=type;
    }

    /**
     * Get the type of a Node
     */
    public int getType()
    {
        return type;
    }


    /**
     * Uses the code itself as the hash, consistent with equals.
     */
    public int hashCode()
    {
        return this.type;
    }

    public boolean equals( Object otherObj )
    {

        boolean res=false;
        if( otherObj!=null )
        {
            // Only NodeTypeImpl instances can compare equal; other NodeType implementations never
            // match.
            if( otherObj instanceof NodeTypeImpl )
            {
                if( ((NodeTypeImpl)otherObj).getType()==this.type )
                {
                    res=true;
                }
            }
        }
        return res;
    }

    /**
     * Static factory that builds a new instance with the given code despite its name.
     */
    public static NodeTypeImpl clone( int type)
    {
        return new NodeTypeImpl(type);
    }

    public Object clone()
    {
        return new NodeTypeImpl(this.type);
    }
}
