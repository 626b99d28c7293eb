/*
 * Turns visitor calls that describe an RPC message into the text form TclDecoder reads,
 * accumulating it in one StringBuffer until clear is called. Scalars are written as a type
 * keyword, the value and a trailing space; methods, faults, structs, arrays and members open with
 * { and close with "} ". Names, strings and binary data can arrive over several Continue calls, so
 * the shared currentStringSize and currentStringIndex track progress, and the closing quote is
 * written only when the declared length is reached. maxLength caps output for binary data and
 * member starts by appending ...SNIPPED... and returning false.
 */
package com.jalririx.phx.framework.common.util.rpc;

import java.io.UnsupportedEncodingException;
import java.util.Stack;

public class TclEncoder implements Visitor {
    public TclEncoder() {
        // There is no cap unless a limit is given.
        this.maxLength = Long.MAX_VALUE;
    }

    public TclEncoder(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Resets only the text; mementos and the string counters keep their values.
     */
    public void clear() {
        tclString.setLength(0);
    }

    /**
     * Obtains the tcl string produced by this visitor since the last clear()
     * call.
     * 
     * @return The tcl string
     */
    public String getTclString() {
        return tclString.toString();
    }

    public boolean visitMethodBegin(boolean call) {
        if (call) {
            tclString.append("request {");
        } else {
            tclString.append("response {");
        }
        return true;
    }

    public boolean visitMethodEnd(boolean call) {
        // The flag is not needed here, because requests and responses close the same way.
        tclString.append("} ");
        return true;
    }

    public boolean visitFaultBegin() {
        tclString.append("fault {");
        return true;
    }

    public boolean visitFaultEnd() {
        tclString.append("} ");
        return true;
    }

    public boolean visitMethodNameBegin(long length) {
        tclString.append("name \"");
        currentStringSize = length;
        currentStringIndex = 0;
        return true;
    }

    /**
     * A name may arrive in chunks; the quote closes once the sizes add up to the length given to
     * visitMethodNameBegin, for example 5 sent as 2 then 3.
     */
    public boolean visitMethodNameContinue(byte[] buffer, int index, long size) {
        try {
            tclString.append(new String(buffer, index, (int) size,
                    "US-ASCII"));
        } catch (UnsupportedEncodingException e) {
            tclString.append("{exception: " + e.getMessage() + "}");
        }
        currentStringIndex += size;
        if (currentStringIndex == currentStringSize) {
            tclString.append("\" ");
        }
        return true;
    }

    public boolean visitBool(boolean data) {
        tclString.append("bool ");
        tclString.append(data ? "true" : "false");
        tclString.append(" ");
        return true;
    }

    public boolean visitInt8(byte data) {
        tclString.append("int8_t ");
        tclString.append(data);
        tclString.append(" ");
        return true;
    }

    public boolean visitUint8(byte data) {
        tclString.append("uint8_t ");
        // Unsigned values arrive in signed Java types, and masking widens them without sign
        // extension: byte -56 prints as 200, short -1 as 65535 and int -1 as 4294967295.
        tclString.append(data & 0xFF);
        tclString.append(" ");
        return true;
    }

    public boolean visitInt16(short data) {
        tclString.append("int16_t ");
        tclString.append(data);
        tclString.append(" ");
        return true;
    }

    public boolean visitUint16(short data) {
        tclString.append("uint16_t ");
        tclString.append(data & 0xFFFF);
        tclString.append(" ");
        return true;
    }

    public boolean visitInt32(int data) {
        tclString.append("int32_t ");
        tclString.append(data);
        tclString.append(" ");
        return true;
    }

    public boolean visitUint32(int data) {
        tclString.append("uint32_t ");
        tclString.append(data & 0xFFFFFFFFL);
        tclString.append(" ");
        return true;
    }

    public boolean visitInt64(long data) {
        tclString.append("int64_t ");
        tclString.append(data);
        tclString.append(" ");
        return true;
    }

    public boolean visitUint64(long data) {
        tclString.append("uint64_t ");
        // A uint64 has no wider Java type to mask into, so the unsigned text comes from
        // Uint64Value.
        tclString.append(new Uint64Value(data).toString());
        tclString.append(" ");
        return true;
    }

    public boolean visitDouble(double data) {
        tclString.append("double ");
        tclString.append(data);
        tclString.append(" ");
        return true;
    }

    public boolean visitStringBegin(long length) {
        tclString.append("string \"");
        currentStringSize = length;
        currentStringIndex = 0;
        // With zero length no Continue call may come, so the string is closed here, with the
        // space that separates it from the next token.
        if (length == 0) {
            tclString.append("\" ");
        }
        return true;
    }

    public boolean visitStringContinue(byte[] buffer, int index, long size) {
        try {
            tclString.append(new String(buffer, index, (int) size,
                    "US-ASCII"));
        } catch (UnsupportedEncodingException e) {
            tclString.append("{exception: " + e.getMessage() + "}");
        }
        currentStringIndex += size;
        // A zero-length string was already closed by visitStringBegin.
        if (currentStringSize != 0 && currentStringIndex == currentStringSize) {
            tclString.append("\" ");
        }
        return true;
    }

    public boolean visitBinaryBegin(long size) {
        tclString.append("binary \"");
        tclString.append(size);
        tclString.append(" bytes\" \"");
        currentStringSize = size;
        currentStringIndex = 0;
        // A zero size closes at once, as in visitStringBegin; the header carries the byte count,
        // as in binary "3 bytes" "...".
        if (size == 0) {
            tclString.append("\" ");
        }
        return true;
    }

    public boolean visitBinaryContinue(byte[] buffer, int index, long size) {
        for (int idx = index; idx < (index + size); idx++) {
            // Pads each byte to two hex digits, so 0x0A, which toHexString gives as a, is written
            // 0a; every byte is followed by a space.
            if (( buffer[idx] & 0xFF) < 16) {
                tclString.append("0");
            }
            tclString.append(Integer.toHexString(buffer[idx] & 0xFF));
            tclString.append(" ");
            // The length is checked after every byte, so output stops close to maxLength.
            // Returning false here leaves currentStringIndex unchanged and the closing quote
            // unwritten.
            if (tclString.length() >= maxLength) {
                tclString.append("...SNIPPED...");
                return false;
            }
        }
        currentStringIndex += size;
        if (currentStringIndex == currentStringSize) {
            tclString.append("\" ");
        }
        return true;
    }

    public boolean visitFileBegin(long size) {
        tclString.append("file " + size + " ");
        return true;
    }

    /**
     * File contents are not written; only the size from visitFileBegin appears.
     */
    public boolean visitFileContinue(byte[] buffer, int index, long size) {
        return true;
    }

    public boolean visitStructBegin() {
        tclString.append("struct {");
        return true;
    }

    public boolean visitStructEnd() {
        tclString.append("} ");
        return true;
    }

    public boolean visitMemberBegin(long nameLength) {
        // The cap is checked before each member starts, so once maxLength is reached no further
        // member of a struct is written.
        if (tclString.length() >= maxLength) {
            tclString.append("...SNIPPED...");
            return false;
        }
        tclString.append("\"");
        currentStringSize = nameLength;
        currentStringIndex = 0;
        return true;
    }

    public boolean visitMemberContinue(byte[] nameBuffer, int index, long nameLength) {
        try {
            tclString.append(new String(nameBuffer, index, (int) nameLength,
                    "US-ASCII"));
        } catch (UnsupportedEncodingException e) {
            tclString.append("{exception: " + e.getMessage() + "}");
        }
        currentStringIndex += nameLength;
        if (currentStringIndex == currentStringSize) {
            // Opens the member's value brace, giving "a" {int32_t 1 } for a member a, which
            // TclDecoder reads back as a name followed by a braced value.
            tclString.append("\" {");
        }
        return true;
    }

    public boolean visitMemberEnd() {
        tclString.append("} ");
        return true;
    }

    public boolean visitArrayBegin() {
        tclString.append("array {");
        return true;
    }

    public boolean visitArrayEnd() {
        tclString.append("} ");
        return true;
    }

    public int getOverflowBufferSize() {
        // A fixed 1048576 bytes (1 MiB), independent of maxLength.
        return 1048576;
    }

    public boolean hasMemento() {
        return (!mementos.isEmpty());
    }

    public int popMemento() {
        // Stack.pop throws EmptyStackException on an empty stack, so check hasMemento first.
        return ( ((Integer) mementos.pop()).intValue());
    }

    public void pushMemento(int memento) {
        mementos.push(new Integer(memento));
    }

    public boolean supportMemberWithSendIndex() {
        return false;
    }

    private StringBuffer tclString = new StringBuffer();
    private Stack mementos = new Stack();
    private long maxLength;
    /**
     * Shared by method names, strings, binary data and member names; the values describe only the
     * item begun most recently.
     */
    private long currentStringSize;
    private long currentStringIndex;
}
