/*
 * Rebuilds a Message from visitor events, the reverse of Message.accept, as a state machine. It
 * moves from BEGIN to NO_STRUCT at method begin, through META_STRUCT and PARAM_STRUCT as the two
 * structs start, to END at a matching method end. Each struct is filled by a StructValueCreator
 * left in next_state_ for nextState(). Events out of order fall through to CreatorState. Method
 * and fault begin set the type tag, the name is collected in chunks, and a catalog in the meta
 * struct is passed to the parameter creator.
 */
package com.jalririx.phx.framework.common.util.rpc;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

class MessageCreator extends CreatorState
{
  public MessageCreator(Creator shared_context, Message data)
  { super(shared_context); data_ = data; next_state_ = null;
    my_state_ = STATE_BEGIN; string_index_ = 0; string_size_ = 0;
    in_fault_ = false;
  }

  // constructor for subclasses; the data is set later through setData()
  protected MessageCreator(Creator shared_context)
  { super(shared_context); next_state_ = null;
    my_state_ = STATE_BEGIN; string_index_ = 0; string_size_ = 0;
    in_fault_ = false;
  }

  /**
   * Lets subclasses create the target Message after the superclass constructor has run.
   */
  protected void setData(Message data) { data_ = data; }

  public boolean visitMethodBegin(boolean call) 
  { if (my_state_ != STATE_BEGIN) return super.visitMethodBegin(call);
    // Sets request or response; a fault begin that follows changes the type again.
    data_.setMessageType(call ? Message.TMT_REQUEST : Message.TMT_RESPONSE);
    call_ = call;
    my_state_ = STATE_NO_STRUCT; 
    return true; }

  /**
   * A method end counts only after both structs have started and with the same call flag as method
   * begin; otherwise it gives an error naming the part reached, or CreatorState handles it.
   */
  public boolean visitMethodEnd(boolean call) 
  { if (my_state_ == STATE_NO_STRUCT)
    { error_ = "unexpected method ";
      error_ += (call ? "call" : "response");
      error_ += " end in ";
      error_ += getName();
      error_ += " (no structs found)";
      return false; }
    else if (my_state_ == STATE_META_STRUCT)
    { error_ = "unexpected method ";
      error_ += (call ? "call" : "response");
      error_ += " end in ";
      error_ += getName();
      error_ += " (only one struct found)";
      return false; }
    else if (my_state_ == STATE_PARAM_STRUCT
          && call == call_)
    { my_state_ = STATE_END; 
      return true; }
    else return super.visitMethodEnd(call); }

  public boolean visitFaultBegin()
  { if ( my_state_ != STATE_NO_STRUCT)
        return super.visitFaultBegin();
    
    // Accepted only between method begin and the first struct, which is where Message.accept
    // visits fault begin.
    data_.setMessageType(Message.TMT_FAULT);
    in_fault_ = true;
    return true; } 
                 
  /**
   * Accepted from NO_STRUCT through PARAM_STRUCT only for a fault target; the type stays
   * TMT_FAULT.
   */
  public boolean visitFaultEnd()
  { if ( my_state_ == STATE_BEGIN || my_state_ == STATE_END
         || data_.getMessageType() != Message.TMT_FAULT) {
        return super.visitFaultEnd();
    }
    else  in_fault_ = false;
    
    return true; } 
    
  /**
   * Accepted once, before any struct, for lengths up to 0xffff. A zero length leaves string_size_
   * at 0, so no name is set and later continue events go to CreatorState.
   */
  public boolean visitMethodNameBegin(long length)
  { if (string_size_ != 0 || my_state_ != STATE_NO_STRUCT
        || length > 0xffff)
      return super.visitMethodNameBegin(length);
    else if (!call_)
    { error_ = "method name found in method response";
      return false; }
    else
    { string_size_ = length;
      name_ = new String(); 
      return true; } }

  public boolean visitMethodNameContinue(byte[] buff, int offset, long cont_length)
  { if (string_size_ == 0)
      return super.visitMethodNameContinue(buff,offset,cont_length);
    else if (string_index_ + cont_length > string_size_)
    { error_ = "method name longer than given length";
      return false; }
    else
    { try
      { name_ += new String(buff,offset,(int)cont_length,"US-ASCII"); }
      catch (UnsupportedEncodingException e)
      { error_ = e.getMessage();
        return false; }
      string_index_ += cont_length;
      if (string_index_ == string_size_)
      { try
        { data_.setMessageName(name_); }
        catch (TypeMismatchException e)
        { error_ = e.getMessage();
          return false; } }
      return true; } }

  /**
   * In NO_STRUCT or META_STRUCT, returns false with a new StructValueCreator in next_state_; any
   * other state falls through.
   */
  public boolean visitStructBegin()
  { if (my_state_ < STATE_NO_STRUCT || my_state_ >= STATE_PARAM_STRUCT)
      return super.visitStructBegin();
    else
    { if (my_state_ == STATE_NO_STRUCT)
      {
        next_state_ = new StructValueCreator(creator_,
              data_.getStruct(Message.TMG_META), null);
	my_state_ = STATE_META_STRUCT; }
      else
      { boolean foundCatalog = false;
        try {
          { 
            // The meta struct is complete by now, so its catalog strings can be appended in order
            // to the receive list before params are built.
            ArrayValue catalog = (ArrayValue)data_.getStruct(Message.TMG_META).
              getMemberValue(ArrayValue.class, "catalog");
            ArrayList data = catalog.getData();
            Iterator iter = data.iterator();
            while(iter.hasNext()) {
              String member = ((StringValue)iter.next()).toString();
              data_.getGlobalRecvMemberStrings().add(member);
            }
            foundCatalog = true;
          }
        }
        catch (Exception e) {
        }
        // Any exception, such as a missing catalog or a non-string entry, leaves foundCatalog
        // false, and the parameter creator gets null.
        if (foundCatalog) { 
          next_state_ = new StructValueCreator(creator_,
            data_.getStruct(Message.TMG_PARAM), data_.getGlobalRecvMemberStrings());
        }
        else {
          next_state_ = new StructValueCreator(creator_,
            data_.getStruct(Message.TMG_PARAM), null);
        }
        my_state_ = STATE_PARAM_STRUCT; }
      return false; } }

  public String getName()
  { return (my_state_ == STATE_BEGIN ? "method"
      : (call_ ? "request" : (in_fault_ ? "fault" : "response"))); }

  public CreatorState nextState()
  { return next_state_; }

  public void clearNextState()
  { next_state_ = null; }

  public boolean done()
  { return false; }  // completion is reported through actuallyDone()

  /**
   * The only completion signal here, since done always returns false.
   */
  public boolean actuallyDone()
  { return my_state_ == STATE_END; }

  protected Message data_;
  protected boolean call_;    // valid once my_state_ >= STATE_NO_STRUCT
  protected boolean in_fault_;
  protected int     my_state_;
  /**
   * The numeric order matters because visitStructBegin compares states with < and >=.
   */
  protected static final int STATE_BEGIN        = 0,
                             STATE_NO_STRUCT    = 1, 
                             STATE_META_STRUCT  = 2,
                             STATE_PARAM_STRUCT = 3,
                             STATE_END          = 4;
  protected CreatorState next_state_;
  private String name_;
  private long string_index_;  // only used for visitMethodName..
  private long string_size_;

}
