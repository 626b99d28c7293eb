/*
 * Builds a Value or a Message from a stream of visitor events by forwarding each event to the
 * state on top of a stack of CreatorState objects. When the current state refuses an event,
 * processState either pushes the child state it asked for, pops a finished child back to its
 * parent, or records an error and returns false. The constructor chooses the root state, and
 * getValue reads the result from it only once the stack is back down to that root and the root
 * reports it is finished. Mementos are not supported, so a refused event cannot be resumed.
 */
package com.jalririx.phx.framework.common.util.rpc;

import java.util.ArrayList;

public class BaseCreator implements Creator {
		
	/**
	 * The root is a MessageCreator filling msg, and getValue later returns that state's data_.
	 */
	public BaseCreator(Message msg) {
		current_state_ = new MessageCreator(this, msg);
		states_ = new ArrayList();
		states_.add(current_state_);
		creating_message_ = true;
	}
	
	/**
	 * The root is a ValueCreator, for building a single value on its own.
	 */
	public BaseCreator() {
		current_state_ =new ValueCreator(this);
		states_ = new ArrayList();
		states_.add(current_state_);
		creating_message_ = false;
	}
	
	/**
	 * Returns null while nested states are still open or the root isn't finished; once done, the
	 * current state is the root, so the cast matches the constructor's choice.
	 */
	public Value getValue() {
		if(!creating_message_) {
			if(done()) {
				return ((ValueCreator)current_state_).getValue();
			}
		} else {
			if(done()) {
				return ((MessageCreator)current_state_).data_;
			}
		}		
		return null;
	}
	
	CreatorState getCurrentState() {
		return current_state_;
	}
	
	/**
	 * Requires exactly the root left on the stack, so a finished nested state alone never counts.
	 */
	public boolean done() {
		if(states_.size() !=1) {
			return false;
		}
		return current_state_.actuallyDone();
	}	
	
	/**
	 * Returns true when the stack changed, letting the visit method report the event as accepted;
	 * the event itself is not passed again to the new current state.
	 */
	private boolean processState() {
		CreatorState next_state = current_state_.nextState();
		if(next_state!=null) {
			states_.add(next_state);
			current_state_.clearNextState();
			current_state_ = next_state;
			return true;
		}
		if(current_state_.done() && states_.size() > 1) {
			states_.remove(states_.size()-1);
			// Pops back to the parent. A finished bottom state is never popped: an event it
			// rejects is an error.
			current_state_ = (CreatorState)states_.get(states_.size()-1);
			return true;
		}
		// Each failure overwrites error_, taking the state's message or a generic one when the
		// state gave none.
		if(current_state_.getError().length()!=0) {
			error_ = current_state_.getError();
		} else {
			error_ = "internal error in Creator";
		}
		return false;
	}
		
	/**
	 * Every visit method follows this pattern: the current state handles the event, and only on
	 * refusal does processState decide whether a stack change absorbs it.
	 */
	public boolean visitMethodBegin(boolean call) {
		if(current_state_.visitMethodBegin(call)) {
			return true;
		}
		return processState();
	}
	
	public boolean visitMethodEnd(boolean call) {
		if(current_state_.visitMethodEnd(call)) {
			return true;
		}
		return processState();
	}
	
	public boolean visitFaultBegin() {
		if(current_state_.visitFaultBegin()) {
			return true;
		}
		return processState();
	}
	
	public boolean visitFaultEnd() {
		if(current_state_.visitFaultEnd()) {
			return true;
		}
		return processState();
	}
	
	public boolean visitMethodNameBegin(long length) {
		if(current_state_.visitMethodNameBegin(length)) {
			return true;
		}
		return processState();		
	}
	
	public boolean visitMethodNameContinue(byte[] buffer, int index, long size) {
		if(current_state_.visitMethodNameContinue(buffer,index,size)) {
			return true;
		}
		return processState();		
	}

	public boolean visitBool(boolean b) {
		if(current_state_.visitBool(b)) {
			return true;
		}
		return processState();
	}
	
	public boolean visitInt8(byte i) {
		if(current_state_.visitInt8(i)) {
			return true;
		}
		return processState();
	}
	
	public boolean visitUint8(byte i) {
		if(current_state_.visitUint8(i)) {
			return true;
		}
		return processState();
	}
	
	public boolean visitInt16(short i) {
		if(current_state_.visitInt16(i)) {
			return true;
		}
		return processState();
	}
	
	public boolean visitUint16(short i) {
		if(current_state_.visitUint16(i)) {
			return true;
		}
		return processState();
	}
	
	public boolean visitInt32(int i) {
		if(current_state_.visitInt32(i)) {
			return true;
		}
		return processState();
	}
	
	public boolean visitUint32(int i) {
		if(current_state_.visitUint32(i)) {
			return true;
		}
		return processState();
	}

	public boolean visitInt64(long i) {
		if(current_state_.visitInt64(i)) {
			return true;
		}
		return processState();
	}
	
	public boolean visitUint64(long i) {
		if(current_state_.visitUint64(i)) {
			return true;
		}
		return processState();
	}

	public boolean visitDouble(double d) {
		if(current_state_.visitDouble(d)) {
			return true;
		}
		return processState();
	}
	
	public boolean visitStringBegin(long length) {
		if(current_state_.visitStringBegin(length)) {
			return true;
		}
		return processState();
	}
	
	public boolean visitStringContinue(byte[] buffer, int index, long size) {
		if(current_state_.visitStringContinue(buffer,index,size)) {
			return true;
		}
		return processState();
	}

	public boolean visitBinaryBegin(long size) {
		if(current_state_.visitBinaryBegin(size)) {
			return true;
		}
		return processState();
	}

	public boolean visitBinaryContinue(byte[] buffer, int index, long size) {
		if(current_state_.visitBinaryContinue(buffer,index,size)) {
			return true;
		}
		return processState();
	}

	public boolean visitFileBegin(long size) {
		if(current_state_.visitFileBegin(size)) {
			return true;
		}
		return processState();
	}

	public boolean visitFileContinue(byte[] buffer, int index, long size) {
		if(current_state_.visitFileContinue(buffer,index,size)) {
			return true;
		}
		return processState();
	}

	public boolean visitStructBegin() {
		if(current_state_.visitStructBegin()) {
			return true;
		}
		return processState();
	}
	
	public boolean visitStructEnd() {
		if(current_state_.visitStructEnd()) {
			return true;
		}
		return processState();
	}
	
	public boolean visitMemberBegin(long name_length) {
		if(current_state_.visitMemberBegin(name_length)) {
			return true;
		}
		return processState();
	}
	
	public boolean visitMemberContinue(byte[] buffer, int index, long size) {
		if(current_state_.visitMemberContinue(buffer,index,size)) {
			return true;
		}
		return processState();
	}

	public boolean visitMemberEnd() {
		if(current_state_.visitMemberEnd()) {
			return true;
		}
		return processState();		
	}

	public boolean visitArrayBegin() {
		if(current_state_.visitArrayBegin()) {
			return true;
		}
		return processState();
	}
	
	public boolean visitArrayEnd() {
		if(current_state_.visitArrayEnd()) {
			return true;
		}
		return processState();
	}
	
	/**
	 * Asks whichever state is current, so the size can change as states are pushed and popped.
	 */
	public int getOverflowBufferSize() {
		return current_state_.getOverflowBufferSize();
	}
	
	/**
	 * error_ starts empty and is set only by a failed processState, so this stays false until
	 * then.
	 */
	public boolean hasError() {
		return error_.length()!=0;
	}
	
	public String getError() {
		return error_;
	}

	/**
	 * With no memento, ArrayValue.accept always begins from position 0; if this creator refuses an
	 * event inside it, accept's pushMemento call throws UnsupportedOperationException instead of
	 * returning false.
	 */
	public boolean hasMemento() {
		return false;
	}
	
	public int popMemento() {
		throw new UnsupportedOperationException("popMemento is not supported by " + getClass());
	}
	
	public void pushMemento(int memento) {
		throw new UnsupportedOperationException("pushMemento is not supported by " + getClass());
	}

	/**
	 * Send-side name indexes are never supported here, while receive-side support depends on the
	 * current state.
	 */
	public boolean supportMemberWithSendIndex() {
		return false;
	}

	public boolean supportMemberWithRecvIndex() {
		return current_state_.supportMemberWithRecvIndex();
	}
	
	public boolean visitMemberBeginWithIndex(long name_index) {
		if(current_state_.visitMemberBeginWithIndex(name_index)) {
			return true;
		}
		return processState();
	}
	
	public boolean visitMemberContinueWithIndex(long name_index) {
		if(current_state_.visitMemberContinueWithIndex(name_index)) {
			return true;
		}
		return processState();
	}
	
	/**
	 * Stack with the root at index 0; current_state_ is always its last entry.
	 */
	private ArrayList states_;
	private CreatorState current_state_;
	private boolean creating_message_;
	private String error_ = new String();
}
