package com.jalririx.phx.framework.common.node;

import java.io.Serializable;

/**
 * PhxFqn interface represents the FQN of any node.
 */
public interface PhxFqn extends Serializable, Cloneable
{
    /**
     * Returns a clone of the current Phx FQN object
     * 
     * @return a clone of the current Phx FQN object
     */
    Object clone(); 

    /**
     * Returns true if the other Phx FQN equals to the current one
     * 
     * @param other
     *            Another string or PHX FQN object
     * @return True if the other Phx FQN equals to the current one
     */
    boolean equals( Object other );

    /**
     * Determines if another object is equal to this FQN
     * 
     * @param otherFqn
     *            An other object to compare against this FQN
     * 
     * @return True if the objects are equal
     */
    boolean equals( PhxFqn otherFqn );

    /**
     * Determines if a blob string representation of the FQN is equal to this FQN
     * 
     * @param otherFqn
     *            A string representing the other FQN
     * 
     * @return True if the objects are equal
     */
    boolean equals( String otherFqn );

    /**
     * Gets the string representation of the node's FQN
     * 
     * @return The FQN of the node
     */
    String getStringFqn();

    /**
     * Sets the FQN
     * 
     * @param stringFqn
     *            The string representation or a new string FQN value 
     */
    void setStringFqn( String stringFqn );

    /**
     * Determines whether the current FQN is valid
     * 
     * @return True if the FQN is valid
     */
    boolean isValid();

    /**
     * Determines whether the current FQN represents a descendent of the given
     * root
     * 
     * @param other
     *            Other FQN representing an ancestor of the current node
     * 
     * @return True if the current node is the descendent of the other node
     */
    boolean isDescendantOf( PhxFqn other );

    /**
     * Sets the FQN of the current object to the one passed in
     * 
     * @param other
     *            The new FQN to use
     */
    void set( PhxFqn other );

    /**
     * Sets the FQN of the current object to the one passed in
     * 
     * @param valuePhxFqn
     *            The new FQN to use
     */
    void set( String valuePhxFqn );

    /**
     * String form of the FQN.
     */
    public String toString();
}
