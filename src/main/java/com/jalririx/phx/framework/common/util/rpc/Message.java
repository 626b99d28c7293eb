/*
 * Holds one RPC request, response or fault as a type tag, a name that only requests use, and two
 * StructValue sections: meta data and parameters, chosen by the boolean tmg flag. accept walks
 * these parts in a fixed order for any Visitor. When the visitor refuses a step, accept stops
 * there and resumes at that step on the next call, using the visitor's memento stack. send drives
 * accept with a BinEncoder to split the encoding into chunks. Faults keep their string and code as
 * ordinary parameters, and a catalog of member strings may be added to the meta data just before
 * sending.
 */
package com.jalririx.phx.framework.common.util.rpc;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

// Request, response and fault messages all use this class.
// Fault accessors (getFaultCode, etc) throw if the Message is not a fault.
public class Message implements Value {

    // message types
    public static final MessageType TMT_FAULT    = new MessageType("fault");
    public static final MessageType TMT_REQUEST  = new MessageType("request");
    public static final MessageType TMT_RESPONSE = new MessageType("response");

    // tmg values
    public static final boolean TMG_META  = false;
    /**
     * Pass TMG_META (false) or TMG_PARAM (true) as the tmg argument; getStruct maps false to
     * meta_data and true to param_data.
     */
    public static final boolean TMG_PARAM = true;

    // send chunk size
    public static final int CHUNK_SIZE = 1024*4;

    // create fault
    public Message(String faultString, int faultCode)
    {
	// The cause stays null with this constructor.
	initFault(faultString,faultCode); 
    }

    // create fault with a cause
    public Message(String faultString, int faultCode, Throwable extras)
    {
	initFault(faultString,faultCode); 
	// The cause lives only in this object: accept never visits it, so send does not encode it, and
	// only getFaultCause returns it.
	cause = extras; 
    }

    /**
     * Gives the fault fresh structs and string sets, then stores faultString and faultCode as
     * parameters, which getFaultString and getFaultCode later look up by these same names.
     */
    private void initFault(String faultString, int faultCode)
    { 
      message_type = TMT_FAULT; 
      // Faults carry no name; equals ignores the name for every type except requests.
      message_name = EMPTY_STRING;
      meta_data = new StructValue();
      param_data = new StructValue();
      globalSendMemberStrings = new HashSet();
      globalRecvMemberStrings = new ArrayList();

      param_data.addMemberString("faultString",faultString);
      param_data.addMemberInt32("faultCode",faultCode);
    }

    // create request
    public Message(String message_name_init)
    {
      // Only this constructor makes a request, the only type whose name accept encodes and equals
      // compares.
      message_type = TMT_REQUEST;
      message_name = new String(message_name_init); 
      meta_data = new StructValue(); 
      param_data = new StructValue(); 
      globalSendMemberStrings = new HashSet();
      globalRecvMemberStrings = new ArrayList();
    }

    // default ctor: create response
    public Message()
    {
      // setMessageType can change the type later; MessageCreator sets it on the message it fills
      // from decoded events.
      message_type = TMT_RESPONSE;
      message_name = EMPTY_STRING;
      meta_data = new StructValue();
      param_data = new StructValue();
      globalSendMemberStrings = new HashSet();
      globalRecvMemberStrings = new ArrayList();
    }

    // copy ctor
    public Message(Message copyme)
    {
      message_type = copyme.message_type;
      message_name = new String(copyme.message_name);
      meta_data = new StructValue(copyme.meta_data);
      param_data = new StructValue(copyme.param_data);
      // Send and receive string sets start empty; they are not copied, while the cause and the
      // send-strings flag are.
      cause = copyme.cause;
      useSendMemberString = copyme.useSendMemberString;
      globalSendMemberStrings = new HashSet();
      globalRecvMemberStrings = new ArrayList();
    }

  // encode and send the message to the peer in CHUNK_SIZE pieces
  void send(Peer p, byte port, int sequence) throws ConnectException, IOException
  {
    // Must run before encoding, so that any catalog is already in meta_data when accept visits it.
    createMetaData();
    BinEncoder encoder = new BinEncoder(CHUNK_SIZE);
    encoder.beginFill();
    int chunk_ct = 0;
    int bytes = 0;
    // The first argument is true for responses and faults, false only for requests.
    p.prepareToSend(message_type != TMT_REQUEST, port, sequence);
    // Each false return from accept is taken as a full buffer: all CHUNK_SIZE bytes go out as a
    // non-final chunk, then the next accept call resumes from the memento the last one left.
    // Example: a 9000-byte encoding gives chunks 0 and 1 of 4096 bytes, then a final chunk 2 of
    // 808 bytes.
    while (!accept(encoder)) {
      bytes += p.sendChunk(encoder.getBuffer(), 0, CHUNK_SIZE, chunk_ct++, false);
      encoder.continueFill();
    }
    // The last chunk carries only the bytes filled so far and is flagged final; its index equals
    // the number of full chunks sent before it.
    bytes += p.sendChunk(encoder.getBuffer(), 0, encoder.getBufferIndex(), chunk_ct, true);
  }

  // overrides from Value (public)
  public boolean accept(Visitor v)
  {
    // short-circuit from old memento
    int memento = 0;
    // memento numbers the steps walked in this call, and my_memento is the step to resume from (0
    // when nothing is saved, so every step runs). Request steps are: 0 method begin, 1 fault
    // begin, 2 name, 3 meta, 4 params, 5 fault end, 6 method end. Other types have no name step,
    // so meta is 2 and method end is 5.
    int my_memento = 0;
    if (v.hasMemento()) {
      my_memento = v.popMemento();
    }

    // visit method begin and fault begin
    if (memento >= my_memento) {
      // On refusal the current step number is pushed and false returned; the next call pops it and
      // re-runs exactly that step, skipping the ones before.
      if (!v.visitMethodBegin(message_type == TMT_REQUEST)) {
        v.pushMemento(memento);
        return false;
      }
    } 
    if (memento+1 >= my_memento) {
      if (message_type == TMT_FAULT) {
        if (!v.visitFaultBegin()) {
          v.pushMemento(memento+1);
          return false;
        }
      }
    } 
    // Both begin steps use up numbers even when skipped, so the numbering is the same on every
    // call.
    memento += 2;

    // accept message name
    if (message_type == TMT_REQUEST) {
      if (memento >= my_memento) {
        // A new acceptor is made each time this step runs, including when resuming.
        acceptor = new MethodNameStringAcceptor(message_name);
        if (!acceptor.accept(v)) {
          v.pushMemento(memento);
          return false;
        }
      }
      memento++;
    }

    // accept meta
    if (memento >= my_memento) {
      if (!meta_data.accept(v)) {
        v.pushMemento(memento);
        return false;
      }
    }

    // accept params
    if (++memento >= my_memento) {
      if (!param_data.accept(v)) {
        v.pushMemento(memento);
        return false;
      }
    }

    if (++memento >= my_memento) {
      if (message_type == TMT_FAULT) {
        if (!v.visitFaultEnd()) {
          v.pushMemento(memento);
          return false;
        }
      }
    }

    if (++memento >= my_memento) {
      if (!v.visitMethodEnd(message_type == TMT_REQUEST)) {
        v.pushMemento(memento);
        return false;
      }
    } 
    // Reaching here means every step finished and this message pushed no memento.
    return true;
  }

  public boolean equals(Object o)
  { if (this == o) return true;
    // Types are compared by reference, which holds because the three constants are the only
    // instances and readResolve maps deserialized ones back to them. The name counts only for
    // requests.
    if (o instanceof Message) {
      Message m = (Message) o;
      return meta_data.equals(m.meta_data) 
          && param_data.equals(m.param_data) 
          && message_type == m.message_type
          && (message_type != TMT_REQUEST || message_name.equals(m.message_name));
    }
    return false; }

  public String toString()
  {
    TclEncoder enc = new TclEncoder();
    accept(enc);
    return enc.getTclString();
  }

  public String toShortString(int length)
  {
    // Same as toString, but the length is handed to the encoder.
    TclEncoder enc = new TclEncoder(length);
    accept(enc);
    return enc.getTclString();
  }

  /**
   * Uses only the two structs, which equals also compares, so equal messages hash alike as long as
   * StructValue's hashCode agrees with its equals.
   */
  public int hashCode()
    { return meta_data.hashCode() | param_data.hashCode(); }

  // request-specific methods
  public String getMessageName() throws TypeMismatchException
  { if (message_type != TMT_REQUEST)
	throw new TypeMismatchException
	  ("called getMessageName on a Message of non-request type ("
       +message_type+")");
    return message_name; }

  public void setMessageName(String message_name) throws TypeMismatchException
  { if (message_type != TMT_REQUEST)
	throw new TypeMismatchException
	  ("called setMessageName on a Message of non-request type ("
       +message_type+")");
    // The type check keeps names on requests; the public message_name field can still be set
    // directly.
    this.message_name = message_name; }

  // general method for all types
  public MessageType getMessageType()
  { return message_type; }

  /**
   * Only the tag changes; the structs and name stay as they are. A response turned into a fault
   * therefore has no faultCode or faultString unless they are added, and getFaultCode then throws
   * a RuntimeException.
   */
  public void setMessageType(MessageType message_type)
  { this.message_type = message_type; }

  // fault-specific methods
  public int getFaultCode() throws TypeMismatchException
  { if (message_type != TMT_FAULT)
      throw new TypeMismatchException
	("called getFaultCode on a Message of another type ("
           +message_type+")");
    // A missing or wrongly typed faultCode ends up here; the MessageException is rethrown
    // unchecked with its text.
    try
    { return param_data.getMemberInt32("faultCode"); }
    catch (MessageException e)
    { throw new RuntimeException
	("internal error in fault message: "+e.getMessage()); } }

  public String getFaultString() throws TypeMismatchException
  { if (message_type != TMT_FAULT)
      throw new TypeMismatchException
	("called getFaultString on a Message of another type ("
         +message_type+")");
    try
    { return param_data.getMemberString("faultString"); }
    catch (MessageException e)
    { throw new RuntimeException
	("internal error in fault message: "+e.getMessage()); } }

  public Throwable getFaultCause() throws TypeMismatchException
  { if (message_type != TMT_FAULT)
      throw new TypeMismatchException
	("called getFaultCause on a Message of another type ("
         +message_type+")");
    // Null unless the message was built with the three-argument fault constructor or copied from
    // one.
    return cause; }

  // expose the wrapped structs' members

  public void clear(boolean tmg)
  { getStruct(tmg).clear(); }

  /**
   * Every accessor below forwards to the struct chosen by tmg and does not check the message type.
   */
  public void addMemberBool(boolean tmg, String name, boolean val)
  { getStruct(tmg).addMemberBool(name,val); }

  public void addMemberInt8(boolean tmg, String name, byte val)
  { getStruct(tmg).addMemberInt8(name,val); }

  public void addMemberUint8(boolean tmg, String name, byte val)
  { getStruct(tmg).addMemberUint8(name,val); }

  public void addMemberInt16(boolean tmg, String name, short val)
  { getStruct(tmg).addMemberInt16(name,val); }

  public void addMemberUint16(boolean tmg, String name, short val)
  { getStruct(tmg).addMemberUint16(name,val); }

  public void addMemberInt32(boolean tmg, String name, int val)
  { getStruct(tmg).addMemberInt32(name,val); }

  public void addMemberUint32(boolean tmg, String name, int val)
  { getStruct(tmg).addMemberUint32(name,val); }

  public void addMemberInt64(boolean tmg, String name, long val)
  { getStruct(tmg).addMemberInt64(name,val); }

  public void addMemberUint64(boolean tmg, String name, long val)
  { getStruct(tmg).addMemberUint64(name,val); }

  public void addMemberDouble(boolean tmg, String name, double val)
  { getStruct(tmg).addMemberDouble(name,val); }

  public void addMemberString(boolean tmg, String name, String val)
  { getStruct(tmg).addMemberString(name,val); }

  public void addMemberBinary(boolean tmg, String name, byte[] val)
  { getStruct(tmg).addMemberBinary(name,val); }

  public void addMemberFile(boolean tmg, String name, File val)
      throws FileNotFoundException
  { getStruct(tmg).addMemberFile(name,val); }

  public void addMemberFile(boolean tmg, String name, FileValue val)
  { getStruct(tmg).addMemberFile(name,val); }

  public void addMemberArray(boolean tmg, String name, ArrayValue val)
  { getStruct(tmg).addMemberArray(name,val); }

  public void addMemberStruct(boolean tmg, String name, StructValue val)
  { getStruct(tmg).addMemberStruct(name,val); }

  public void addMemberMessage(boolean tmg, String name, Message val)
  { getStruct(tmg).addMemberMessage(name,val); }

  public int getMemberCount(boolean tmg)
  { return getStruct(tmg).getMemberCount(); }

  public Iterator getMemberNames(boolean tmg)
  { return getStruct(tmg).getMemberNames(); }

  public String getMemberAsString(boolean tmg, String name) 
    throws NameNotFoundException
  { return getStruct(tmg).getMemberAsString(name); }

  public boolean getMemberBool(boolean tmg, String name) 
    throws NameNotFoundException, TypeMismatchException
  { return getStruct(tmg).getMemberBool(name); }

  public byte getMemberInt8(boolean tmg, String name)
    throws NameNotFoundException, TypeMismatchException
  { return getStruct(tmg).getMemberInt8(name); }

  public byte getMemberUint8(boolean tmg, String name)
    throws NameNotFoundException, TypeMismatchException
  { return getStruct(tmg).getMemberUint8(name); }

  public short getMemberInt16(boolean tmg, String name)
    throws NameNotFoundException, TypeMismatchException
  { return getStruct(tmg).getMemberInt16(name); }

  public short getMemberUint16(boolean tmg, String name)
    throws NameNotFoundException, TypeMismatchException
  { return getStruct(tmg).getMemberUint16(name); }

  public int getMemberInt32(boolean tmg, String name)
    throws NameNotFoundException, TypeMismatchException
  { return getStruct(tmg).getMemberInt32(name); }

  public int getMemberUint32(boolean tmg, String name)
    throws NameNotFoundException, TypeMismatchException
  { return getStruct(tmg).getMemberUint32(name); }

  public long getMemberInt64(boolean tmg, String name)
    throws NameNotFoundException, TypeMismatchException
  { return getStruct(tmg).getMemberInt64(name); }

  public long getMemberUint64(boolean tmg, String name)
    throws NameNotFoundException, TypeMismatchException
  { return getStruct(tmg).getMemberUint64(name); }

  public double getMemberDouble(boolean tmg, String name)
    throws NameNotFoundException, TypeMismatchException
  { return getStruct(tmg).getMemberDouble(name); }

  public String getMemberString(boolean tmg, String name)
    throws NameNotFoundException, TypeMismatchException
  { return getStruct(tmg).getMemberString(name); }

  public byte[] getMemberBinary(boolean tmg, String name)
    throws NameNotFoundException, TypeMismatchException
  { return getStruct(tmg).getMemberBinary(name); }

  public File getMemberFile(boolean tmg, String name)
    throws NameNotFoundException, TypeMismatchException
  { return getStruct(tmg).getMemberFile(name); }

  public ArrayValue getMemberArray(boolean tmg, String name)
    throws NameNotFoundException, TypeMismatchException
  { return getStruct(tmg).getMemberArray(name); }

  public StructValue getMemberStruct(boolean tmg, String name)
    throws NameNotFoundException, TypeMismatchException
  { return getStruct(tmg).getMemberStruct(name); }

  public Message getMemberMessage(boolean tmg, String name)
    throws NameNotFoundException, TypeMismatchException
  { return getStruct(tmg).getMemberMessage(name); }

// message state
  private StructValue meta_data;
  private StructValue param_data;
  private MessageType message_type;
  public String       message_name;

// helper methods
  StructValue getStruct(boolean tmg)
  { return (!tmg ? meta_data : param_data); }

  /**
   * When true, createMetaData gives param_data the send-string set before encoding.
   */
  public void setUseSendMemberString(boolean b)
  { useSendMemberString = b; }
  public boolean getUseSendMemberString()
  { return useSendMemberString; }
  /**
   * Returns the live list itself; MessageCreator appends catalog strings to it while decoding.
   */
  public ArrayList getGlobalRecvMemberStrings()
  { return globalRecvMemberStrings; }

  /**
   * The catalog array follows the HashSet's iteration order, which has no defined order; the
   * receiving MessageCreator reads it back in array order.
   */
  private void createMetaData()
  { // add in the catalog
    if (getUseSendMemberString()) {
      // The set object itself is passed, so any strings param_data adds to it are seen by the
      // check below.
      param_data.setGlobalSendMemberStrings(globalSendMemberStrings);
    }
    // With an empty set, no catalog member is added.
    if (!globalSendMemberStrings.isEmpty()) {
      Iterator iter = globalSendMemberStrings.iterator();
      ArrayValue catalog = new ArrayValue();
      while (iter.hasNext()) {
        String s = (String)iter.next();
        catalog.addMemberString(s);
      }
      meta_data.addMemberArray("catalog", catalog); 
    }
  } 

// constants
  static final String   EMPTY_STRING = new String();

// private data

  private Throwable cause = null;
  private boolean useSendMemberString = false;
  private HashSet globalSendMemberStrings; 
  private ArrayList globalRecvMemberStrings; 

  public static class MessageType implements Serializable
    { private final String name; 
      private MessageType(String name){ this.name=name; }
      public String toString(){ return name; }
      /**
       * Deserialization creates a new instance, and mapping it back by name keeps == comparisons
       * valid. Any name other than request or response resolves to TMT_FAULT.
       */
      private Object readResolve() throws ObjectStreamException
      { return name.equals("request") ? TMT_REQUEST :
               name.equals("response") ? TMT_RESPONSE : TMT_FAULT; }
      }

  // inner class

  private class MethodNameStringAcceptor extends StringAcceptor
  {
      /**
       * The name as US-ASCII bytes; non-ASCII characters become the charset's replacement byte.
       */
      private byte[] bbuffer;

      MethodNameStringAcceptor(String name)
      {
        // Every Java platform must support US-ASCII, so this catch is not expected to run.
        try
        { bbuffer = name.getBytes("US-ASCII"); }
        catch (UnsupportedEncodingException e)
        { throw new RuntimeException(
            "Fatal error: platform doesn't support US-ASCII, needed for RPC"); }
      }

      int length()
      { return bbuffer.length; }

      boolean visitBegin(Visitor v)
      { return v.visitMethodNameBegin(length()); }

      /**
       * Passes the visitor slices of bbuffer at the index and size that StringAcceptor's accept
       * supplies.
       */
      boolean visitContinue(Visitor v, int index, long size)
      { return v.visitMethodNameContinue(bbuffer,index,size); }
  }

  private MethodNameStringAcceptor acceptor;
}
