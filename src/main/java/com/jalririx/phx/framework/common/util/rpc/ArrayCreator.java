package com.jalririx.phx.framework.common.util.rpc;

import java.util.ArrayList;

/**
 * Array value creator, invoked when the parser parses an array.
 **/
class ArrayCreator extends CreatorState {
	/**
	 * constructor.
	 **/
	public ArrayCreator(Creator creator, StructValue parent, String name,
			ArrayList globalRecvMemberStrings) {
		// This form is used when the array is a named member of a struct and is attached under
		// member_name_ when it ends.
		super(creator);
		parent_ = parent;
		member_name_ = name;
		struct_parent_ = true;
		done_ = false;
		next_state_ = null;
		data_ = new ArrayValue();
		this.globalRecvMemberStrings = globalRecvMemberStrings;
	}

	/**
	 * constructor.
	 **/
	public ArrayCreator(Creator creator, ArrayValue parent,
			ArrayList globalRecvMemberStrings) {
		// This form is used for an array nested in another array; it has no member name and is
		// appended when it ends.
		super(creator);
		parent_ = parent;
		struct_parent_ = false;
		done_ = false;
		next_state_ = null;
		data_ = new ArrayValue();
		this.globalRecvMemberStrings = globalRecvMemberStrings;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitBool(boolean b) {
		// now we have a bool value, add to
		// data
		data_.addMemberBool(b);
		// Scalar elements are stored at once and true is returned, while nested values return
		// false after setting next_state_ to a child creator.
		return true;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitInt8(byte i) {
		// now we have a byte value, add to data
		data_.addMemberInt8(i);
		return true;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitUint8(byte i) {
		// now we have a byte value, add to data
		data_.addMemberUint8(i);
		return true;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitInt16(short i) {
		data_.addMemberInt16(i);
		return true;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitUint16(short i) {
		data_.addMemberUint16(i);
		return true;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitInt32(int i) {
		data_.addMemberInt32(i);
		return true;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitUint32(int i) {
		data_.addMemberUint32(i);
		return true;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitInt64(long i) {
		data_.addMemberInt64(i);
		return true;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitUint64(long i) {
		data_.addMemberUint64(i);
		return true;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitDouble(double d) {
		// now we have a double value, add to data
		data_.addMemberDouble(d);
		return true;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitStringBegin(long length) {
		// The string arrives in pieces, so a child creator collects it and appends it to this
		// array; returning false hands control to that state.
		next_state_ = new StringValueCreator(creator_, data_, length);
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitBinaryBegin(long size) {
		next_state_ = new BinaryValueCreator(creator_, data_, size);
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitFileBegin(long size) {
		next_state_ = new FileValueCreator(creator_, data_, size);
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitStructBegin() {
		// A nested struct receives the shared member-name list so names seen anywhere in the
		// message stay in one list.
		next_state_ = new StructValueCreator(creator_, data_,
				globalRecvMemberStrings);
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitArrayBegin() {
		next_state_ = new ArrayCreator(creator_, data_, globalRecvMemberStrings);
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public boolean visitArrayEnd() {
		// The array is attached to its parent only here, so a parent never holds a partly received
		// array.
		done_ = true; // done!
		// struct_parent_ decides which cast is used; it must match the constructor that set
		// parent_.
		if (struct_parent_)
			((StructValue) parent_).addMemberArray(member_name_, data_);
		else
			((ArrayValue) parent_).addMemberArray(data_);
		return false;
	} // visitArrayEnd

	/**
	 * See Visitor.
	 **/
	public boolean visitMethodBegin(boolean bDirection) {
		// A nested method or message inside an array is built by its own creator and added to this
		// array.
		next_state_ = new NestedMessageCreator(creator_, data_, bDirection);
		return false;
	}

	/**
	 * See Visitor.
	 **/
	public String getName() {
		return "array";
	}

	/**
	 * See CreatorState.
	 **/
	public CreatorState nextState() {
		return next_state_;
	}

	/**
	 * See CreatorState.
	 **/
	public void clearNextState() {
		// Called once the child state has been taken so the same child is not entered twice.
		next_state_ = null;
	}

	/**
	 * See CreatorState.
	 **/
	public boolean done() {
		return done_;
	}

	/**
	 * See CreatorState
	 * */
	int getMemberCount() {
		return this.data_.getMemberCount();
	}

	/**
	 * data of current array.
	 **/
	private ArrayValue data_;

	/**
	 * Parent of this array, either a Struct or an Array
	 **/
	private Value parent_;

	/**
	 * Name of my parent, if it is a StructValue
	 **/
	private String member_name_;

	/**
	 * True if parent is a StructValue, false if it is an ArrayValue.
	 **/
	private boolean struct_parent_;

	/**
	 * Have we received the complete array?
	 **/
	private boolean done_;

	/**
	 * See CreatorState.
	 **/
	private CreatorState next_state_;

	/**
	 * Received member strings, passed on to nested creators.
	 */
	private ArrayList globalRecvMemberStrings;
} // class ArrayCreator
