/*
 * Supplies the default behaviour for every parse state. Each Visitor event a subclass does not
 * override stores an "unexpected ... in <name>" message in error_ and returns false, so a state
 * only overrides the events it accepts. Callers then read getError(), done() and nextState() to
 * find out whether to stop, finish or move to a nested state. Mementos and indexed members are
 * refused by default.
 */
package com.jalririx.phx.framework.common.util.rpc;

/**
 * Base class for creator states.
 * 
 */
abstract class CreatorState implements Visitor {
	
    /**
     * @param creator the owning creator
     */
    public CreatorState(
        Creator creator)
    {
        // The owning creator is kept for subclasses, which pass themselves to nested states
        // through it.
        creator_ = creator;
    }

    /**
	 * @see Visitor#visitMethodBegin(boolean)
	 */
	public boolean visitMethodBegin( boolean call ) {
		// One method handles both directions, using the flag to choose the wording; for a state
		// named "binary" with call true, the text is "unexpected method call begin in binary".
		error_ = ( call ? "unexpected method call begin in " : "unexpected method response begin in " ) + getName();
		return false;
	}

	/**
	 * @see Visitor#visitMethodEnd(boolean)
	 */
	public boolean visitMethodEnd( boolean call ) {
		error_ = ( call ? "unexpected method call end in " : "unexpected method response end in " ) + getName();
		return false;
	}
	
	/**
	 * @see Visitor#visitFaultBegin()
	 */
	public boolean visitFaultBegin() {
		error_ = "unexpected fault begin in " + getName();
		return false;
	}

	/**
	 * @see Visitor#visitFaultEnd()
	 */
	public boolean visitFaultEnd() {
		error_ = "unexpected fault end in " + getName();
		return false;
	}

	/**
	 * @see Visitor#visitMethodNameBegin(long)
	 */
	public boolean visitMethodNameBegin( long length ) {
		error_ = "unexpected method name begin in " + getName();
		return false;
	}

	/**
	 * @see Visitor#visitMethodNameContinue(byte[], int, long)
	 */
	public boolean visitMethodNameContinue( byte [] buffer,int index,long length) {
		error_ = "unexpected method name continue in " + getName();
		return false;
	}

	/**
	 * @see Visitor#visitBool(boolean)
	 */
	public boolean visitBool( boolean value ) {
		// Each refusal overwrites error_, so after several unexpected events only the last message
		// remains.
		error_ = "unexpected boolean in " + getName();
		return false;
	}

	/**
	 * @see Visitor#visitInt8(byte)
	 */
	public boolean visitInt8( byte value ) {
		error_ = "unexpected int8 in " + getName();
		return false;
	}

	/**
	 * @see Visitor#visitUint8(byte)
	 */
	public boolean visitUint8( byte value ) {
		error_ = "unexpected uint8 in " + getName();
		return false;
	}

	/**
	 * @see Visitor#visitInt16(short)
	 */
	public boolean visitInt16( short value ) {
		error_ = "unexpected int16 in " + getName();
		return false;
	}

	/**
	 * @see Visitor#visitUint16(short)
	 */
	public boolean visitUint16( short value ) {
		error_ = "unexpected uint16 in " + getName();
		return false;
	}

	/**
	 * @see Visitor#visitInt32(int)
	 */
	public boolean visitInt32( int value ) {
		error_ = "unexpected int32 in " + getName();
		return false;
	}

	/**
	 * @see Visitor#visitUint32(int)
	 */
	public boolean visitUint32( int value ) {
		error_ = "unexpected uint32 in " + getName();
		return false;
	}

	/**
	 * @see Visitor#visitInt64(long)
	 */
	public boolean visitInt64( long value ) {
		error_ = "unexpected int64 in " + getName();
		return false;
	}

	/**
	 * @see Visitor#visitUint64(long)
	 */
	public boolean visitUint64( long value ) {
		error_ = "unexpected uint64 in " + getName();
		return false;
	}

	/**
	 * @see Visitor#visitDouble(double)
	 */
	public boolean visitDouble( double value ) {
		error_ = "unexpected double in " + getName();
		return false;
	}

	/**
	 * @see Visitor#visitStringBegin(long)
	 */
	public boolean visitStringBegin( long length ) {
		error_ = "unexpected string begin in " + getName();
		return false;
	}

	public boolean visitStringContinue( byte [] buffer, int index,long length ) {
		error_ = "unexpected string continue in " + getName();
		return false;
	}
	
	/**
	 * @see Visitor#visitBinaryBegin(long)
	 */
	public boolean visitBinaryBegin( long length ) {
		error_ = "unexpected binary begin in " + getName();
		return false;
	}
	
	public boolean visitBinaryContinue( byte [] buffer, int index,long length ) {
		error_ = "unexpected binary continue in " + getName();
		return false;
	}	

	public boolean visitFileBegin( long length ) {
		error_ = "unexpected file begin in " + getName();
		return false;
	}
	
	public boolean visitFileContinue( byte [] buffer, int index,long length ) {
		error_ = "unexpected file continue in " + getName();
		return false;
	}

	/**
	 * @see Visitor#visitStructBegin()
	 */
	public boolean visitStructBegin() {
		error_ = "unexpected struct begin in " + getName();
		return false;
	}

	/**
	 * @see Visitor#visitStructEnd()
	 */
	public boolean visitStructEnd() {
		error_ = "unexpected struct end in " + getName();
		return false;
	}

	/**
	 * @see Visitor#visitMemberBegin(long)
	 */
	public boolean visitMemberBegin( long name_length ) {
		error_ = "unexpected member begin in " + getName();
		return false;
	}

	/**
	 * @see Visitor#visitMemberContinue(byte[], int, long)
	 */
	public boolean visitMemberContinue( byte [] name_buffer,  int index, long name_size) {
		error_ = "unexpected member continue in " + getName();
		return false;
	}

	/**
	 * @see Visitor#visitMemberEnd()
	 */
	public boolean visitMemberEnd() {
		error_ = "unexpected member end in " + getName();
		return false;
	}

	/**
	 * @see Visitor#visitArrayBegin()
	 */
	public boolean visitArrayBegin() {
		error_ = "unexpected array begin in " + getName();
		return false;
	}

	/**
	 * @see Visitor#visitArrayEnd()
	 */
	public boolean visitArrayEnd() {
		error_ = "unexpected array end in " + getName();
		return false;
	}

	/**
	 * @see Visitor#getOverflowBufferSize()
	 */
	public int getOverflowBufferSize() {
		// The default overflow size is 1024 * 1024 = 1048576 bytes; a state needing another size
		// overrides this.
		return 1024 * 1024;
	}

	public String getError() {
		return error_;
	}
	
	/**
	 * Without an override, no memento is available, and both pushMemento and popMemento throw
	 * UnsupportedOperationException naming the concrete class.
	 */
	public boolean hasMemento() {
		return false;
	}

	public int popMemento() {
		throw new UnsupportedOperationException("popMemento is not supported by "
			+ getClass());
	}

	public void pushMemento(int memento) {
		throw new UnsupportedOperationException("pushMemento is not supported by "
			+ getClass());
	}

	/**
	 * @return the name of the CreatorState class.
	 */
	public abstract String getName();

	/**
	 * 
	 * @return returns the next CreatorState class.
	 */
	public abstract CreatorState nextState();

	/**
	 * Clears the next CreatorState.
	 */
	public abstract void clearNextState();

	/**
	 * 
	 * @return whether this state is done.
	 */
	public abstract boolean done();
	
	/**
	 * States return false here unless they override it.
	 */
	public boolean actuallyDone(){
		return false;
	}
	
	/**
	 * The empty-string default lets subclasses test for an error with error_.length() != 0 without
	 * a null check.
	 */
	protected String  error_ = new String();
	protected Creator creator_;

	/* indexed member support; unsupported by default */
	public boolean supportMemberWithSendIndex() {
		// These four indexed-member calls are refused like the visit events: each records an error
		// and returns false.
		error_ = "unexpected call to supportMemberWithSendIndex " + getName();
		return false;
	}

	public boolean supportMemberWithRecvIndex() {
		error_ = "unexpected call to supportMemberWithRecvIndex " + getName();
		return false;
	}

	public boolean visitMemberBeginWithIndex( long index) {
		error_ = "unexpected call to visitMemberBeginWithIndex " + getName();
		return false;
	}

	public boolean visitMemberContinueWithIndex( long index) {
		error_ = "unexpected call to visitMemberContinueWithIndex " + getName();
		return false;
	}
}
