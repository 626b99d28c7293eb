/*
 * Stand-in for the licence library's host id: the members licensing/ implements or calls. A
 * vendor host id kind is made from its text by createNew on an instance of that kind.
 */
package com.macrovision.flexlm;

public abstract class HostId
{
    public abstract boolean isCurrentHost();

    public abstract HostId createNew( String text ) throws FlexlmException;

    public abstract int getType();

    public abstract String getKeyword();

    public abstract HostId[] getCurrentHostIds();

    public abstract Object getValue();
}
