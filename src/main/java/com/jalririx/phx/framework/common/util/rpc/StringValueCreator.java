package com.jalririx.phx.framework.common.util.rpc;

import java.io.UnsupportedEncodingException;

/**
 * Creator state for processing a string.
 * <p>
 * The referenced value is the container in which the string resides.
 */
class StringValueCreator extends CreatorState
{

    /**
     * Constructs a string creator.
     * 
     * @param creator Used to switch states from within a creator state.
     * @param parent Struct that contains this value.
     * @param name Name to give this value when added to {@link StructValue}.
     * @param expected_size Expected number of bytes to be passed to {@link Visitor#visitStringContinue}.
     */
    public StringValueCreator(Creator creator, StructValue parent, String name, long expected_size)
    {
        super(creator);
        parent_ = parent;
        member_name_ = name;
        struct_parent_ = true;
        done_ = false;
        string_index_ = 0;
        // A zero expected size never reaches done through visitStringContinue, since completion is
        // only detected after data arrives.
        string_size_ = expected_size;
        working_string_ = new String();
    }

    /**
     * Constructs a string creator.
     * 
     * @param creator Used to switch states from within a creator state.
     * @param parent Array that contains this value.
     * @param expected_size Expected number of bytes to be passed to {@link Visitor#visitStringContinue}.
     */
    public StringValueCreator(Creator creator, ArrayValue parent, long expected_size)
    {
        super(creator);
        parent_ = parent;
        struct_parent_ = false;
        done_ = false;
        string_index_ = 0;
        string_size_ = expected_size;
        working_string_ = new String();
    }

    public boolean visitStringContinue(byte[] data, int off, long length) {
        // Rejects data that would run past the length announced at the start of the string instead
        // of truncating it.
        if (string_index_ + length > string_size_) {
            error_ = "string longer than given length";
            return false;
        }
        try {
            // Chunks are appended by concatenation, so a string sent in many chunks is copied once
            // per chunk.
            working_string_ = working_string_ + new String(data, off, (int)length, "US-ASCII");
        } catch (UnsupportedEncodingException ex) {
            error_ = ex.getMessage();
            return false;
        }
        string_index_ += length;
        // The string is added to its parent only once all expected bytes have arrived. Returning
        // false then tells the visitor this state is complete, not that an error occurred; done()
        // tells the two apart.
        if (string_index_ == string_size_) {
            done_ = true;
            if (struct_parent_)
                ((StructValue)parent_).addMemberString(member_name_, working_string_);
            else
                ((ArrayValue)parent_).addMemberString(working_string_);
            return false;
        }
        return true;
    }

    /**
     * @see CreatorState#getName
     */
    public String getName() { return "string"; }

    /**
     * There is no next state.
     * 
     * @see CreatorState#nextState
     */
    public CreatorState nextState() { return null; }

    /**
     * There is no next state that could be used to init this.
     * 
     * @see CreatorState#clearNextState
     */
    public void clearNextState() {}
    
    /**
     * Once string is complete, done will indicate it.
     */
    public boolean done() { return done_; }

    private Value parent_;
    private String member_name_;
    private boolean struct_parent_;
    private boolean done_;
    private String working_string_;
    private long string_index_;
    private long string_size_;

}
