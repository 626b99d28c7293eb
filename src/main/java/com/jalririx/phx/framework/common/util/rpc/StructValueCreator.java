package com.jalririx.phx.framework.common.util.rpc;

import java.util.ArrayList;

class StructValueCreator extends CreatorState {

    private StructValue data_;
    private Value parent_ = null;
    private String member_name_;
    private boolean struct_parent_ = false;
    private boolean done_ = false;
    private CreatorState next_state_ = null;
    private ArrayList globalRecvMemberStrings;

    // Reading a topmost value.
    public StructValueCreator(final Creator creator, final StructValue data, final ArrayList globalRecvMemberStrings) {
        super(creator);
        data_ = data;
        this.globalRecvMemberStrings = globalRecvMemberStrings;
    }

    // Reading a nested struct.
    public StructValueCreator(final Creator creator, final StructValue parent, final String name, final ArrayList globalRecvMemberStrings) {
        super(creator);
        parent_ = parent;
        struct_parent_ = true;
        member_name_ = name;
        data_ = new StructValue();
        this.globalRecvMemberStrings = globalRecvMemberStrings;
    }

    // Reading a struct that is a member of some array we're reading.
    public StructValueCreator(final Creator creator, final ArrayValue parent, final ArrayList globalRecvMemberStrings) {
        super(creator);
        parent_ = parent;
        struct_parent_ = false;
        data_ = new StructValue();
        this.globalRecvMemberStrings = globalRecvMemberStrings;
    }

    public boolean visitStructEnd() {
        done_ = true;
        // A top-level struct has no parent to attach to; it is complete once done_ is true.
        if (parent_ == null) {
            // There was no parent.  Just got a topmost struct all by
            // itself.
            return false;
        }
        if (this.struct_parent_) {
            ((StructValue) parent_).addMemberStruct(member_name_, data_);
        } else {
            ((ArrayValue) parent_).addMemberStruct(data_);
        }
        // Returning false stops the visit, so the creator checks done() and moves back to the
        // parent state.
        return false;
    }

    public boolean visitMemberBegin(final long nameLength) {
        // Reading the member, including its name, is handed to a MemberCreator, which becomes the
        // next state.
        next_state_ = new MemberCreator(creator_, data_, nameLength, globalRecvMemberStrings);
        return false;
    }

    public String getName() {
        return "struct";
    }

    public CreatorState nextState() {
        return next_state_;
    }

    public void clearNextState() {
        next_state_ = null;
    }

    public boolean done() {
        return done_;
    }

    /**
     * RETURN:
     * - true, the list of member names is not null
     * - false, the list of member names is null
     */
    public boolean supportMemberWithRecvIndex() {
        if (globalRecvMemberStrings != null) {
            return true;
        }
        return false;
    }

    public boolean visitMemberBeginWithIndex(final long nameIndex) {
        // Only the name's length is passed on here; the decoder then hands the index to
        // visitMemberContinueWithIndex, which fills in the name itself.
        if (nameIndex >= globalRecvMemberStrings.size()) {
            error_ = "member name index " + nameIndex + " not in the received names";
            return false;
        }
        final String name = (String) globalRecvMemberStrings.get((int) nameIndex);
        next_state_ = new MemberCreator(creator_, data_, name.length(), globalRecvMemberStrings);
        return false;
    }
}
