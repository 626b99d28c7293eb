package com.jalririx.phx.framework.common.util.rpc;

import java.util.Stack;

/**
 * A base class implementing the Visitor pattern interface. By inheriting
 * from this class, derived class may only implement the method for the value
 * type of interests without the need to worry about other method values. All
 * the methods are well documented in the Visitor interface.
 **/
public abstract class AbstractVisitor implements Visitor {
	/**
	 * See Visitor.
	 **/
	public int getOverflowBufferSize() {
		// Default overflow buffer size of 1 MiB, 1024 * 1024 = 1048576 bytes.
		return 1024 * 1024;
	}

	/**
	 * See Visitor.
	 **/
	public boolean supportMemberWithSendIndex() {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitMethodBegin(boolean is_request) {
		// Every visit method returns false by default, so a subclass only overrides the value
		// types it handles.
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitMethodEnd(boolean is_request) {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitFaultBegin() {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitFaultEnd() {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitMethodNameBegin(long length) {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitMethodNameContinue(byte[] buffer, int nstring, long size) {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitBool(boolean data) {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitInt8(byte data) {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitUint8(byte data) {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitInt16(short data) {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitUint16(short data) {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitInt32(int data) {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitUint32(int data) {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitInt64(long data) {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitUint64(long data) {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitDouble(double data) {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitStringBegin(long length) {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitStringContinue(byte[] buffer, int nstring, long size) {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitBinaryBegin(long size) {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitBinaryContinue(byte[] buffer, int nbinary, long size) {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitFileBegin(long size) {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitFileContinue(byte[] buffer, int nfile, long size) {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitStructBegin() {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitStructEnd() {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitMemberBegin(long name_length) {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitMemberContinue(byte[] name_buffer, int nstring,
			long size) {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitMemberEnd() {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitArrayBegin() {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitArrayEnd() {
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean hasMemento() {
		// Mementos form a last-in first-out stack; pushes and pops must pair up in nested order.
		return mementos_.empty() == false;
	}

	/**
	 * See Visitor.
	 **/
	public int popMemento() {
		// Popping with no memento saved throws EmptyStackException; check hasMemento first.
		return ((Integer) mementos_.pop()).intValue();
	}

	/**
	 * See Visitor.
	 **/
	public void pushMemento(int memento) {
		// The value is boxed to an Integer because the Stack holds objects.
		mementos_.push(new Integer(memento));
	}

	/**
	 * stack of saved mementos.
	 **/
	private Stack mementos_ = new Stack();
}
