/*
 * Holds an ordered list of RPC values that callers fill through typed add methods, read back by
 * index through typed getters, and walk with a Visitor. The accept walk can stop part way and
 * resume: on each stop it pushes a position onto the visitor, and on the next call it pops that
 * position and skips every event already delivered. The getters share one lookup that turns a bad
 * index into OutOfRangeException and a wrong element class into TypeMismatchException.
 */
package com.jalririx.phx.framework.common.util.rpc;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class ArrayValue implements Value {

	/**
	 * Elements are expected to be Value instances; accept throws on anything else, and getData
	 * hands out this same list.
	 */
	private ArrayList data;
	
	public ArrayValue() {
		data = new ArrayList();
	}
	
	/**
	 * Copies the list but not its elements, so both arrays share the same element objects.
	 */
	public ArrayValue(ArrayValue that) {
		data = new ArrayList(that.data);
	}
	
	/**
	 * Numbers positions 0 for the begin event, 1 to size for the items and size+1 for the end
	 * event, and reports the position where it stopped through pushMemento when the visitor or a
	 * nested value returns false. Example with three items, failing inside the second: the nested
	 * value pushes its own memento first, then this pushes 2; on resume target_memento is 2,
	 * visitArrayBegin is skipped and the loop restarts at item index 1.
	 */
	public boolean accept(Visitor visitor) {
		int current_memento = 0;
		int target_memento = 0;
		// A visitor without a memento starts from position 0, so every event is delivered.
		if(visitor.hasMemento()) {
			target_memento = visitor.popMemento();
		}
		// The begin event is sent only when resuming at position 0 or starting fresh.
		if(current_memento >= target_memento) {
			if(!visitor.visitArrayBegin()) {
				visitor.pushMemento(current_memento);
				return false;
			}
		}
		++current_memento;
		int itemIndex = 0;
		// Skips items already finished; clamping to the size lets a stored end position of size+1
		// skip every item, leaving current_memento at size+1.
		if(target_memento > current_memento) {
			itemIndex = target_memento - current_memento;
			if(itemIndex > data.size()) {
				itemIndex = data.size();
			}
			current_memento += itemIndex;
		}
		for(;itemIndex<data.size();++itemIndex) {
			Object obj = data.get(itemIndex);
			if(obj instanceof Value) {
				Value val = (Value)obj;
				if(!val.accept(visitor)) {
					// Records the position of the item that stopped, so the next call re-enters
					// that same item rather than the one after it.
					visitor.pushMemento(current_memento);
					return false;
				}
			} else {
				throw new IllegalAccessError("ArrayValue contains non-Value items");
			}
			++current_memento;
		}
		// Here current_memento is size+1, so any stored target up to size+1 gets the end event.
		if(current_memento >= target_memento) {
			if(!visitor.visitArrayEnd()) {
				visitor.pushMemento(current_memento);
				return false;
			}
		}
		
		return true;
	}

	public boolean equals(Object obj) {
		if(this == obj) {
			return true;
		}
		if(obj instanceof ArrayValue) {
			ArrayValue other = (ArrayValue)obj;
			return data.equals(other.data);
		}
		return false;
	}
	
	/**
	 * Builds the text by running a full accept with a TclEncoder.
	 */
	public String toString() {
		TclEncoder enc = new TclEncoder();
		accept(enc);
		return enc.getTclString();
	}

	public int hashCode() {
		return data.hashCode();
	}

    public void clear() {
	    data.clear();
	}
	
	public void addMemberBool(boolean value) {
		data.add(new BoolValue(value));
	}
	
	public void addMemberDouble(double value) {
		data.add(new DoubleValue(value));
	}
	
	public void addMemberString(String value) { 
		data.add(new StringValue(value));
	}
	
	public void addMemberInt8(byte value) { 
		data.add(new Int8Value(value));
	}
	
	public void addMemberUint8(byte value) { 
		data.add(new Uint8Value(value));
	}
	
	public void addMemberInt16(short value) { 
		data.add(new Int16Value(value));
	}
	
	public void addMemberUint16(short value) { 
		data.add(new Uint16Value(value));
	}
	
	public void addMemberInt32(int value) { 
		data.add(new Int32Value(value));
	}
	
	public void addMemberUint32(int value) { 
		data.add(new Uint32Value(value));
	}
	
	public void addMemberInt64(long value) { 
		data.add(new Int64Value(value));
	}
	
	public void addMemberUint64(long value) { 
		data.add(new Uint64Value(value));
	}
	
	/**
	 * Stores a copy of the list, so later adds to the argument don't show up here, though the
	 * element objects stay shared.
	 */
	public void addMemberArray(ArrayValue value) {
		data.add(new ArrayValue(value));
	}
	
	public void addMemberStruct(StructValue value) { 
		data.add(new StructValue(value));
	}
	
	public void addMemberBinary(byte value[]) {
		data.add(new BinaryValue(value));
	}

	public void addMemberFile(File value) throws FileNotFoundException {
		data.add(new FileValue(value));
	}
	
	public void addMemberFile(FileValue value) {
		data.add(new FileValue(value));
	}
	
	public void addMemberMessage(Message value) {
		data.add(new Message(value));
	}

	public int getMemberCount() {
		return data.size();
	}
	
	/**
	 * Returns the runtime class of the stored element, converting ArrayList's index error into
	 * OutOfRangeException.
	 */
	public Class getMemberValue_type(int index) throws OutOfRangeException {
		Object value;
		try {
			value = data.get(index);
		} catch (IndexOutOfBoundsException e) {
			throw new OutOfRangeException(e.getMessage());
		}
		return value.getClass();
	}
	
	public boolean getMemberBool(int index) throws OutOfRangeException, TypeMismatchException { 
		return ((BoolValue)getMemberValue(BoolValue.class,index)).value();
	}
	
	public byte getMemberInt8(int index) throws OutOfRangeException, TypeMismatchException { 
		return ((Int8Value)getMemberValue(Int8Value.class,index)).value();
	}
	
	public byte getMemberUint8(int index) throws OutOfRangeException, TypeMismatchException { 
		return ((Uint8Value)getMemberValue(Uint8Value.class,index)).value();
	}
	
	public short getMemberInt16(int index) throws OutOfRangeException, TypeMismatchException { 
		return ((Int16Value)getMemberValue(Int16Value.class,index)).value();
	}
	
	public short getMemberUint16(int index) throws OutOfRangeException, TypeMismatchException { 
		return ((Uint16Value)getMemberValue(Uint16Value.class,index)).value();
	}
	
	public int getMemberInt32(int index) throws OutOfRangeException, TypeMismatchException { 
		return ((Int32Value)getMemberValue(Int32Value.class,index)).value();
	}
	
	public int getMemberUint32(int index) throws OutOfRangeException, TypeMismatchException { 
		return ((Uint32Value)getMemberValue(Uint32Value.class,index)).value();
	}
	
	public long getMemberInt64(int index) throws OutOfRangeException, TypeMismatchException { 
		return ((Int64Value)getMemberValue(Int64Value.class,index)).value();
	}
	
	public long getMemberUint64(int index) throws OutOfRangeException, TypeMismatchException { 
		return ((Uint64Value)getMemberValue(Uint64Value.class,index)).value();
	}
	
	public double getMemberDouble(int index) throws OutOfRangeException, TypeMismatchException {
		return ((DoubleValue)getMemberValue(DoubleValue.class,index)).value();
	}
	
	public String getMemberString(int index) throws OutOfRangeException, TypeMismatchException { 
		return ((StringValue)getMemberValue(StringValue.class,index)).value();
	}
	
	public ArrayValue getMemberArray(int index) throws OutOfRangeException, TypeMismatchException {
		return (ArrayValue)getMemberValue(ArrayValue.class,index);
	}
	
	public StructValue getMemberStruct(int index) throws OutOfRangeException, TypeMismatchException { 
		return (StructValue)getMemberValue(StructValue.class,index);
	}
	
	public byte[] getMemberBinary(int index) throws OutOfRangeException, TypeMismatchException {
		return ((BinaryValue)getMemberValue(BinaryValue.class,index)).value();
	}
	
	public File getMemberFile(int index) throws OutOfRangeException, TypeMismatchException {
		return ((FileValue)getMemberValue(FileValue.class,index)).value();
	}
	
	public Message getMemberMessage(int index) throws OutOfRangeException, TypeMismatchException {
		return (Message)getMemberValue(Message.class,index);
	}
	
	/**
	 * Shared lookup for the typed getters: a negative or too large index becomes
	 * OutOfRangeException, and an element that is not an instance of c becomes
	 * TypeMismatchException naming both classes. For example, reading an Int32Value with
	 * getMemberInt64 fails, because the check is on the wrapper class and not on numeric width.
	 */
	Value getMemberValue(Class c, int index) throws OutOfRangeException, TypeMismatchException {
		Object value;
		try {
			value = data.get(index);
		} catch (IndexOutOfBoundsException e) {
			throw new OutOfRangeException(e.getMessage());
		}
		if(c.isInstance(value)) {
			return (Value)value;
		} else {
			throw new TypeMismatchException("value of type " + value.getClass() + " accessed as " + c);
		}
	}

    /**
     * Passes the set down through nested structs and arrays, recursing so arrays of arrays still
     * reach every struct; other element kinds are left alone.
     */
    public void setGlobalSendMemberStrings(HashSet globalSendMemberStrings) {
        Iterator iter = data.iterator();
        while (iter.hasNext()) {
            Object val = iter.next();
            if (val instanceof StructValue) {
                ((StructValue) val).setGlobalSendMemberStrings(globalSendMemberStrings);
            } else if (val instanceof ArrayValue) {
                ((ArrayValue) val).setGlobalSendMemberStrings(globalSendMemberStrings);
            }
        }
    }

    /**
     * Returns the live list, so changes made through it change this array, its equals and its
     * hashCode.
     */
    public ArrayList getData() {
        return data;
    }
}
