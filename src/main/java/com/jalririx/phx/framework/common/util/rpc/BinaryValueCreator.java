/*
 * Collects one binary member of declared length from chunked visitBinaryContinue calls. When the
 * last byte arrives, it hands the buffer to its parent struct (under a member name) or its parent
 * array.
 */
package com.jalririx.phx.framework.common.util.rpc;

public class BinaryValueCreator extends CreatorState {

	private Value     parent_;
	private String    member_name_;
	private boolean   struct_parent_;
	private boolean   done_;
	private byte []   working_string_;
	private long      string_index_;
	private long      string_size_;

	public BinaryValueCreator(Creator creator, StructValue parent,
			String name, long length) {
		super(creator);
		parent_ = parent;
		member_name_ = name;
		struct_parent_ = true;
		init(creator, length);
	}

	BinaryValueCreator(Creator creator, ArrayValue parent, long length) {
		super(creator);
		parent_ = parent;
		struct_parent_ = false;
		init(creator, length);
	}

	private void init(Creator creator, long length) {
		done_ = false;
		string_index_ = 0;
		// The limit is 2 * 2147483647 + 1 = 4294967295; for example, 5000000000 throws here, while
		// 3000000000 passes this check and fails the next one.
		if(length >= (long)Integer.MAX_VALUE * 2 + 1) {
			throw new AssertionError("binary strings longer than 4GB are not supported");
		}
		// An out-of-range length is recorded in error_ rather than thrown, and the empty buffer
		// lets later calls fail on that error.
		if(length < 0 || length > Integer.MAX_VALUE) {
			error_ = "binary string length out of range: " + length;
			string_size_ = 0;
			working_string_ = new byte [0];
			return;
		}
		string_size_ = length;
		working_string_ = new byte [(int) string_size_];
	}

	/**
	 * @see Visitor#visitBinaryContinue(byte[], int, long)
	 */
	public boolean visitBinaryContinue(byte [] buffer,int index,  long length) {
		// error_ starts as an empty string, so a non-empty value means an earlier failure and
		// every later chunk is refused.
		if(error_.length() != 0)
			return false;
		// For example, with a declared size of 10, chunks of 4 then 6 reach 10 exactly, but a
		// chunk of 7 after the 4 is rejected.
		if(length < 0 || string_index_ + length > string_size_) {
			error_ = "binary string longer than given length";
			return false;
		}
		System.arraycopy(buffer, index, working_string_, (int)string_index_,
				(int)length );
		string_index_ += length;
		if(string_index_ == string_size_) {
			done_ = true;
			if(struct_parent_)
				((StructValue)parent_).addMemberBinary(member_name_,working_string_);
			else
				((ArrayValue)parent_).addMemberBinary(working_string_);
			// False is returned both on completion and on error; callers tell them apart through
			// done() and getError().
			return false;
		}
		return true;
	}

	/**
	 * @see CreatorState#getName()
	 */
	public String getName() {
		return "binary";
	}

	/**
	 * @see CreatorState#nextState()
	 */
	public CreatorState nextState() {
		// There is no follow-on state, because a binary member holds no nested values.
		return null;
	}

	/**
	 * @see CreatorState#clearNextState()
	 */
	public void clearNextState() {
	}

	/**
	 * @see CreatorState#done()
	 */
	public boolean done() {
		return done_;
	}
}
