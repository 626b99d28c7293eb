/*
 * StructValue holds named members in a HashMap, each wrapped in a Value subtype by the typed
 * addMember methods and read back by typed getMember methods that check the stored class. accept
 * walks the map for a Visitor: struct begin, then for each entry the name, the value and member
 * end, then struct end. A false from the visitor suspends the walk and records how many steps were
 * passed, so a later call resumes at the same step. Once a shared set of member strings is
 * installed through setGlobalSendMemberStrings and the visitor supports it, names go out as
 * positions in that set instead of ASCII bytes.
 */
package com.jalririx.phx.framework.common.util.rpc;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * A Struct value is a simple map from strings to values.

 * If the underlying protocol supports global member
 * strings, this object can make use of them.
 */
public class StructValue implements Value {
    /**
     * Keys are member names and values are Value wrappers; HashMap iteration order fixes both the
     * order accept sends members and the index getMemberName assigns.
     */
    private HashMap data;
    /**
     * Replaced for every String key inside accept, so it only ever holds the acceptor for the
     * member currently being sent.
     */
    private StringAcceptor acceptor;

    /**
     * Member string strategy for this object:
     * - NULL:                                            => don't use member strings
     * - HashSet containing the member strings available => use member strings
     *
     * The member strings are stored in a HashSet, so updating lists and getting members by index must lookup the index
     * in linear time.
     */
    private HashSet globalSendMemberStrings = null;

    public StructValue()
    {
        data = new HashMap();
    }

    /**
     * The new HashMap copies the mappings but not the Value objects, so both structs share member
     * values; the member-strings set is shared by reference too.
     */
    public StructValue(final StructValue other)
    {
        data = new HashMap(other.data);
        this.globalSendMemberStrings=other.globalSendMemberStrings;
    }

    /**
     * Steps are numbered as they pass, e.g. two members give 0 begin, 1 name, 2 value, 3 member
     * end, 4 name, 5 value, 6 member end, 7 end; if the visitor refuses step 5, 5 is pushed and
     * the next call pops it, counts through steps 0 to 4 without running them and retries 5.
     * Resuming needs the map left unchanged between the calls so iteration repeats the same order.
     */
    public boolean accept(final Visitor visitor) {
        int current_memento = 0;
        int target_memento = 0;
        if (visitor.hasMemento()) {
            // With no memento the target stays 0, so every step runs on a first call.
            target_memento = visitor.popMemento();
        }

        if (current_memento >= target_memento &&
               !visitor.visitStructBegin())
       {
            visitor.pushMemento(current_memento);
            return false;
        }
        ++current_memento;

        for (final Iterator iter = data.keySet().iterator(); iter.hasNext(); ) {
            final Object key = iter.next();
            // Only String keys get a name step; any other key would go straight to its value and
            // member end.
            if (key instanceof String) {
                /*
                 * Send the member name using it's index if exists
                 */
                if (globalSendMemberStrings != null && visitor.supportMemberWithSendIndex()) {
                    // The index is the name's position in the shared set's iteration order,
                    // computed by a linear scan on each send.
                    this.acceptor = new GlobalNameStringAcceptor(getMemberStringsIndex((String)key));
                } else {
                    this.acceptor = new NameStringAcceptor((String) key);
                }
                if (current_memento >= target_memento &&
                    !acceptor.accept(visitor))
               {
                    visitor.pushMemento(current_memento);
                    return false;
                }
                ++current_memento;
            }
            final Object val = data.get(key);
            if (val instanceof Value) {
                // When a nested value stops, it pushes its own memento before this method pushes
                // its own, so on resume this one is popped first and the nested accept then finds
                // its own.
                if (current_memento >= target_memento && !((Value)val).accept(visitor)) {
                    visitor.pushMemento(current_memento);
                    return false;
                }
                ++current_memento;
            }

            if (current_memento >= target_memento && !visitor.visitMemberEnd()) {
                visitor.pushMemento(current_memento);
                return false;
            }
            ++current_memento;
        }
        if (current_memento >= target_memento && !visitor.visitStructEnd()) {
            visitor.pushMemento(current_memento);
            return false;
        }
        return true;
    }

    /**
     * Only the member maps are compared; the member-strings set plays no part, in line with
     * hashCode.
     */
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof StructValue) {
            final StructValue other = (StructValue) obj;
            return data.equals(other.data);
        } else {
            return false;
        }
    }

    /**
     * Runs the full visitor walk with a TclEncoder and returns the text it collected.
     */
    public String toString() {
        final TclEncoder enc = new TclEncoder();
        accept(enc);
        return enc.getTclString();
    }

    public int hashCode() {
        return data.hashCode();
    }

    public void clear()
    {
        data.clear();
    }

    /**
     * Like every addMember method, put replaces any member already stored under the same name.
     */
    public void addMemberBool(final String name, final boolean value)
    {
        data.put(name, new BoolValue(value));
    }
    public void addMemberInt8(final String name, final byte value)
    {
        data.put(name, new Int8Value(value));
    }
    public void addMemberUint8(final String name, final byte value)
    {
        data.put(name, new Uint8Value(value));
    }
    public void addMemberInt16(final String name, final short value)
    {
        data.put(name, new Int16Value(value));
    }
    public void addMemberUint16(final String name, final short value)
    {
        data.put(name, new Uint16Value(value));
    }
    public void addMemberInt32(final String name, final int value)
    {
        data.put(name, new Int32Value(value));
    }
    public void addMemberUint32(final String name, final int value)
    {
        data.put(name, new Uint32Value(value));
    }
    public void addMemberInt64(final String name, final long value)
    {
        data.put(name, new Int64Value(value));
    }
    public void addMemberUint64(final String name, final long value)
    {
        data.put(name, new Uint64Value(value));
    }

    public void addMemberDouble(final String name, final double value)
    {
        data.put(name, new DoubleValue(value));
    }
    public void addMemberString(final String name, final String value)
    {
        data.put(name, new StringValue(value));
    }
    public void addMemberBinary(final String name, final byte[] value)
    {
        data.put(name, new BinaryValue(value));
    }
    public void addMemberFile(final String name, final File value)
            throws FileNotFoundException
    {
        data.put(name, new FileValue(value));
    }
    public void addMemberFile(final String name, final FileValue value)
    {
        data.put(name, new FileValue(value));
    }
    /**
     * A copy of the array is stored, so later changes to the argument are not seen here.
     */
    public void addMemberArray(final String name, final ArrayValue value)
    {
        data.put(name, new ArrayValue(value));
    }
    public void addMemberStruct(final String name, final StructValue value)
    {
        // Stores a copy made by the copy constructor: members added to value afterwards do not
        // appear, but the member values themselves are shared.
        data.put(name, new StructValue(value));
    }

    public void addMemberMessage(final String name, final Message value)
    {
        data.put(name, new Message(value));
    }

    public int getMemberCount()
    {
        return data.size();
    }

    /**
     * The iterator is over the live key set, so removing through it removes the member.
     */
    public Iterator getMemberNames()
    {
        return data.keySet().iterator();
    }

    /**
     * Walks the key set until the counter matches, costing time linear in the index; with 3
     * members, index 3 throws "only 3 items in this Struct but getMemberName was called with 3".
     */
    public String getMemberName(final int index)
            throws OutOfRangeException
    {
        if (index < 0 || index >= getMemberCount()) {
            throw new OutOfRangeException("only " + getMemberCount() + " items in this Struct but getMemberName was called with " + index);
        }
        final Iterator iter = data.keySet().iterator();

        // TODO: make this more efficient.  At least cache the indices!

        for (int cindex = 0; iter.hasNext(); ++cindex) {
            final Object memberName = iter.next();
            if (index == cindex) {
                return (String) memberName;
            }
        }
        assert false : "Reached unreachable code";
        return null; // hopefully unreachable
    }

    /**
     * Any stored value is accepted regardless of type; a nested struct yields its TclEncoder text.
     */
    public String getMemberAsString(final String name)
            throws NameNotFoundException
    {
        final Object value = data.get(name);
        if (value == null) {
            throw new NameNotFoundException("no member was found with key: " + name);
        }

        // TODO: Quite a waste to convert it to string when returning the rest...

        return value.toString();
    }

    /**
     * Gives the runtime class of the stored wrapper, letting a caller pick the matching typed
     * getter.
     */
    Class getMemberValue_type(final String name)
            throws NameNotFoundException
    {
        final Object value = data.get(name);
        if (value == null) {
            throw new NameNotFoundException("no member was found with key: " + name);
        }

        return value.getClass();
    }



    /**
     * Each typed getter delegates to getMemberValue, so a member stored as Int32Value read through
     * getMemberInt64 throws TypeMismatchException instead of widening.
     */
    public boolean getMemberBool(final String name)
            throws NameNotFoundException, TypeMismatchException
    {
        return ((BoolValue)getMemberValue(BoolValue.class, name)).value();
    }
    public byte getMemberInt8(final String name)
            throws NameNotFoundException, TypeMismatchException
    {
        return ((Int8Value)getMemberValue(Int8Value.class, name)).value();
    }
    public byte getMemberUint8(final String name)
            throws NameNotFoundException, TypeMismatchException
    {
        return ((Uint8Value)getMemberValue(Uint8Value.class, name)).value();
    }
    public short getMemberInt16(final String name)
            throws NameNotFoundException, TypeMismatchException
    {
        return ((Int16Value)getMemberValue(Int16Value.class, name)).value();
    }
    public short getMemberUint16(final String name)
            throws NameNotFoundException, TypeMismatchException
    {
        return ((Uint16Value)getMemberValue(Uint16Value.class, name)).value();
    }
    public int getMemberInt32(final String name)
            throws NameNotFoundException, TypeMismatchException
    {
        return ((Int32Value)getMemberValue(Int32Value.class, name)).value();
    }
    public int getMemberUint32(final String name)
            throws NameNotFoundException, TypeMismatchException
    {
        return ((Uint32Value)getMemberValue(Uint32Value.class, name)).value();
    }
    public long getMemberInt64(final String name)
            throws NameNotFoundException, TypeMismatchException
    {
        return ((Int64Value)getMemberValue(Int64Value.class, name)).value();
    }
    public long getMemberUint64(final String name)
            throws NameNotFoundException, TypeMismatchException
    {
        return ((Uint64Value)getMemberValue(Uint64Value.class, name)).value();
    }
    public double getMemberDouble(final String name)
            throws NameNotFoundException, TypeMismatchException
    {
        return ((DoubleValue)getMemberValue(DoubleValue.class, name)).value();
    }
    public String getMemberString(final String name)
            throws NameNotFoundException, TypeMismatchException
    {
        return ((StringValue)getMemberValue(StringValue.class, name)).value();
    }
    public byte[] getMemberBinary(final String name)
            throws NameNotFoundException, TypeMismatchException
    {
        // Returns the wrapper's buffer as getBuffer provides it.
        return ((BinaryValue)getMemberValue(BinaryValue.class, name)).getBuffer();
    }
    public File getMemberFile(final String name)
            throws NameNotFoundException, TypeMismatchException
    {
        return ((FileValue)getMemberValue(FileValue.class, name)).value();
    }
    public ArrayValue getMemberArray(final String name)
            throws NameNotFoundException, TypeMismatchException
    {
        // Returns the stored wrapper itself, so changes to it show up in this struct.
        return (ArrayValue)getMemberValue(ArrayValue.class, name);
    }
    public StructValue getMemberStruct(final String name)
            throws NameNotFoundException, TypeMismatchException
    {
        return (StructValue)getMemberValue(StructValue.class, name);
    }

    public Message getMemberMessage(final String name)
            throws NameNotFoundException, TypeMismatchException
    {
        return (Message) getMemberValue(Message.class, name);
    }

    /**
     * Keeps the caller's set and adds every key to it, recursing into nested structs and arrays so
     * the whole tree fills and uses one set. Members added after this call are not in the set, and
     * sending one with index support makes getMemberStringsIndex throw.
     */
    public void setGlobalSendMemberStrings(final HashSet globalSendMemberStrings) {
        this.globalSendMemberStrings=globalSendMemberStrings;
        for (final Iterator iter = data.keySet().iterator(); iter.hasNext(); ) {
            final Object key = iter.next();
            if (key instanceof String) {
                globalSendMemberStrings.add((String)key);
            }
            final Object val = data.get(key);
            if (val instanceof StructValue) {
                ((StructValue)val).setGlobalSendMemberStrings(globalSendMemberStrings);
            } else if (val instanceof ArrayValue) {
                ((ArrayValue)val).setGlobalSendMemberStrings(globalSendMemberStrings);
            }
        }
    }

    /**
     * isInstance also accepts subclasses of the requested class; a member that is absent is
     * reported by name, not by type.
     */
    Value getMemberValue(final Class c, final String name)
            throws NameNotFoundException, TypeMismatchException
    {
        final Object value = data.get(name);
        if (value == null) {
            throw new NameNotFoundException("no member was found with key: " + name);
        }

        if(c.isInstance(value)) {
            return (Value)value;
        } else {
            throw new TypeMismatchException("value of type " + value.getClass() + " accessed as " + c);
        }
    }

    private boolean supportMemberStrings() {
        if (globalSendMemberStrings != null) {
            return true;
        }
        return false;
    }

    /**
     * PRE-CONDITION:
     * - supportMemberStrings() == true
     *
     * RETURN:
     * - the index of member string name
     * - 0 if member strings are not supported.
     */
    private int getMemberStringsIndex(final String name) {
        // Example: if the set iterates as "a", "b", "c", then "c" gives 2; the position depends on
        // the set's iteration order, not on insertion order.
        final Iterator iter;
        int cindex;
        if (supportMemberStrings()) {
            /*
             * Lookup the global vector for name and return its index
             */
            for (iter = globalSendMemberStrings.iterator(), cindex = 0;
                 iter.hasNext();
                 ++cindex) {

                // Compared with equals, as the set holds one instance of each name while equal
                // names in nested structs may be distinct instances.
                if (name.equals(iter.next())) {
                    return cindex;
                }
            }

        /*
             * The name has not be found.
             * We added it in setGlobalSendMemberStrings() function call for each StructValue and Value
             */
            throw new RuntimeException("Fatal error: no member strings was found with key: " + name);
        }

        // With no set installed every name maps to 0.
        return 0;
    }

    /**
     * Sends a member name as its US-ASCII bytes: the begin call announces the byte count and the
     * continue call hands over the buffer with the index and size it is given.
     */
    private class NameStringAcceptor extends StringAcceptor
    {
        private byte[] bbuffer;

        NameStringAcceptor(final String name)
        {
            try {
                // Characters outside US-ASCII are replaced by the charset's substitute byte, so
                // such names do not round-trip.
                bbuffer = name.getBytes("US-ASCII");
            } catch (final UnsupportedEncodingException e) {
                throw new RuntimeException("Fatal error: platform doesn't support US-ASCII, needed for RPC");
            }
        }

        int length()
        {
            return bbuffer.length;
        }

        boolean visitBegin(final Visitor visitor)
        {
            return visitor.visitMemberBegin(length());
        }

        boolean visitContinue(final Visitor visitor, final int index, final long size)
        {
            return visitor.visitMemberContinue(bbuffer, index, size);
        }
    }


    /**
     * Sends a member name as an index only: visitMemberBegin receives the index where the other
     * acceptor passes a length, length reports 0 and visitContinue sends nothing.
     */
    private class GlobalNameStringAcceptor extends StringAcceptor
    {
        private int index;

        GlobalNameStringAcceptor(final int idx)
        {
            index=idx;
        }

        int length()
        {
            return 0;
        }

        boolean visitBegin(final Visitor visitor)
        {
            return visitor.visitMemberBegin(this.index);
        }

        boolean visitContinue(final Visitor visitor, final int index, final long size)
        {
            return true;
        }
    }
}
