package com.jalririx.phx.framework.common.util.rpc;

//==============================================================================
//
// "Visitor" gets passed the items in a message, one at a time.
//
//==============================================================================
public interface Visitor
{
    /**
     * Smallest chunk size for data passed in parts.
     */
    int MIN_CHUNK = 128;

    // There are three ways for data to be communicated to a Visitor:
    //		simple altogether, in Begin functions (common case)
    //		simple in parts, with multiple calls to Continue functions (should be  fairly common)
    //		complex, with multiple calls to Begin and/or Continue and/or End functions (rare special cases)
    // Visitor implementations should also handle these cases, at least for default maximum sizes
    // handling is only required for (at least) the following functions: <whatever>Begin() and <whatever>Continue().
    boolean visitMethodBegin(boolean call);
    boolean visitMethodEnd(boolean call);
    boolean visitFaultBegin();
    boolean visitFaultEnd();
    boolean visitMethodNameBegin(long length);
    // a visitor can get called with a null pointer when called with length==0 (only)
    boolean visitMethodNameContinue(byte[] b, int offset, long length);
    boolean visitBool(boolean b);
    boolean visitInt8(byte i8);
    boolean visitUint8(byte u8);
    boolean visitInt16(short i16);
    boolean visitUint16(short u16);
    boolean visitInt32(int i32);
    boolean visitUint32(int u32);
    boolean visitInt64(long i64);
    boolean visitUint64(long u64);
    boolean visitDouble(double d);
    boolean visitStringBegin(long length);	// totalLength
    boolean visitStringContinue(byte[] b, int offset, long length);
    boolean visitBinaryBegin(long length);	// totalLength
    boolean visitBinaryContinue(byte[] b, int offset, long length);
    boolean visitFileBegin(long length);	// totalLength
    boolean visitFileContinue(byte[] b, int offset, long length);
    boolean visitStructBegin();
    boolean visitStructEnd();
    boolean visitMemberBegin(long length);
    boolean visitMemberContinue(byte[] b, int offset, long length);
    boolean visitMemberEnd();
    boolean visitArrayBegin();
    boolean visitArrayEnd();

    // A Visitor must keep track of all already visited and not yet ended containers.
    // It then can request and push a Memento on an internally kept stack (and depending
    // on maximum chunk size reached restore to that state again in later calls).
    // The reason is, that correct parse positions of already visited and sent data
    // can only be determined at the sender side.
    boolean hasMemento();
    /**
     * Returns the container level saved by the latest pushMemento; check hasMemento first.
     */
    int popMemento();
    void pushMemento(int level);

    int getOverflowBufferSize();

    boolean supportMemberWithSendIndex();
}
