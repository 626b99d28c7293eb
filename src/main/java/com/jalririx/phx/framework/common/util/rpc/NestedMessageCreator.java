/*
 * Fills a Message nested in a parent struct (by name) or array (appended last). Each constructor
 * adds an empty response, retrieves it and fires method begin itself. Once visitMethodEnd accepts
 * the end, it sets done_ and returns false, so completion shows through done().
 */
package com.jalririx.phx.framework.common.util.rpc;

class NestedMessageCreator extends MessageCreator
{
  public NestedMessageCreator(Creator shared_context, StructValue parent, String name, boolean call)
  { super(shared_context);
    // add a new message to the parent and fill that one
    parent.addMemberMessage(name,new Message());
    try
    { super.setData(parent.getMemberMessage(name)); }
    catch (MessageException e)
    { error_ = "wasn't able to get message by name immediately after adding it";
      assert(false) : error_;
      e.printStackTrace(); }
    // Since begin fires here, the state is already NO_STRUCT when events arrive.
    super.visitMethodBegin(call); }

  public NestedMessageCreator(Creator shared_context, ArrayValue parent, boolean call)
  { super(shared_context);
    parent.addMemberMessage(new Message());
    try
    { data_ = parent.getMemberMessage(parent.getMemberCount()-1); }
    catch (MessageException e)
    { error_ = "wasn't able to get message by name immediately after adding it";
      assert(false) : error_;
      e.printStackTrace(); }
    done_ = false;
    super.visitMethodBegin(call); }

  public boolean visitMethodEnd(boolean call)
  { if (!super.visitMethodEnd(call))
      return false;
    done_ = true;
    return false; }

  public boolean done()
  { return done_; }

  private boolean done_;
}
