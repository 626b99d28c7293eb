package com.jalririx.phx.framework.common.util.rpc;

import java.util.Arrays;

/**
 * This class is the core of the BinDecoder class, used in the decoding process.
 **/
class BinDecoderBase {
    /**
     * Constructor where the base buffer size is specified.
     *
     * @param buffer_size  The suggested size of the buffer.
     */
    public BinDecoderBase(int buffer_size) {
        // buffer_size_ is the soft limit addToBuffer packs against; the real array is 128 bytes
        // larger so a partially parsed item can straddle the limit.
        buffer_size_ = buffer_size;
        // add 128 bytes. we could have:
        //   - tag            (1 byte)
        //   - next tag       (1 byte)
        //   - 4 length bytes (4 bytes)
        //   - length         (<= 120 bytes)
        //   - another tag    (1 byte)
        //   - next tag       (1 byte)
        buffer_ = new byte[buffer_size_ + 128];
    }

    /**
     * Resets the class back to its starting (virgin) state.
     */
    public void init() {
        // Clears all parse positions and the error; creator_ is not reset here.
        buffer_index_ = 0;
        buffer_fill_mark_ = 0;
        state_ = STATE_READY;
        error_ = "";
        Arrays.fill(buffer_, (byte) 0);
    }

    /**
     * Verifies that the decoder is in the finished state.
     */
    public void finish() {
        // An earlier error is kept as the reported one instead of being replaced by an
        // end-of-method check.
        if (hasError()) {
            return;
        }
        // End of input in the middle of a length-prefixed value is reported before leftover bytes.
        if (state_ == STATE_IN_STRING) {
            setError("decoder within string at end of method");
            return;
        }
        if (buffer_index_ != buffer_fill_mark_) {
            setError("data remaining in buffer at end of method");
            return;
        }
        // The creator decides whether the nesting of begin/end tags is complete.
        if (!creator_.done()) {
            setError("decoder expecting more data after end of buffer");
            return;
        }
    }

    /**
     * Returns true if the decoder is in an "error" state.
     *
     * @return True if an error has been encountered.
     */
    public boolean hasError() {
        // An empty message is the only "no error" marker, so setError must never be given an empty
        // string.
        return error_.length() != 0;
    }

    /**
     * Returns the internal error message.
     *
     * @return The error message.
     */
    public String getError() {
        return error_;
    }

    /**
     * Adds more data to the internal buffer.
     *
     * @param buffer  The input buffer.
     * @param offset  The offset into the input buffer.
     * @param size    The number of input bytes.
     * @return True if successful (has enough internal buffer space).
     */
    public boolean addToBuffer(byte[] buffer, int offset, int size) {
        // Only compacts when the new data would pass the soft limit, so consumed bytes are
        // reclaimed lazily rather than on every call.
        if (size + buffer_fill_mark_ > buffer_size_) {
            packBuffer();
        }
        // Hard limit is buffer_size_ + 128; returns false without copying anything, leaving the
        // buffer unchanged so the caller can decode and retry.
        if (size + buffer_fill_mark_ > buffer_size_ + 128) {
            return false;
        }
        System.arraycopy(buffer, offset, buffer_, buffer_fill_mark_, size);
        buffer_fill_mark_ += size;
        return true;
    }

    /**
     * Adds more data to the internal buffer.
     *
     * @param buffer  The input buffer.
     * @param size    The number of input bytes.
     * @return True if successful (has enough internal buffer space).
     */
    public boolean addToBuffer(byte[] buffer, int size) {
        return addToBuffer(buffer, 0, size);
    }

    /**
     * Decodes the internal buffer if possible, calling appropriate creator methods when fields are
     * recognized.
     *
     * @return True if all buffered data was consumed, or false if more bytes are required
     *         before parsing can continue.
     */
    public boolean decode() {
        while (buffer_index_ < buffer_fill_mark_) {
            if (state_ == STATE_READY) {
                // *** IN READY STATE ***

                // if there aren't enough bytes for this tag, clean up and return with no data parsed.
                int tag_size = BinEncoder.tag_size(buffer_[buffer_index_]);
                // Not enough bytes for even the tag's fixed part; buffer_index_ is untouched so
                // the same tag is re-read once more data arrives.
                if (tag_size > buffer_fill_mark_ - buffer_index_) {
                    return false;
                }

                // get the tag
                byte current_tag;
                int current_index;

                current_index = buffer_index_;
                current_tag = buffer_[buffer_index_++];
                switch (current_tag) {
                    case BinEncoder.TAG_METHOD_CALL: {
                        creator_.visitMethodBegin(true);
                        break;
                    }
                    case BinEncoder.TAG_METHOD_CALL | BinEncoder.TAG_END: {
                        creator_.visitMethodEnd(true);
                        break;
                    }
                    case BinEncoder.TAG_METHOD_RESPONSE: {
                        creator_.visitMethodBegin(false);
                        break;
                    }
                    case BinEncoder.TAG_METHOD_RESPONSE | BinEncoder.TAG_END: {
                        creator_.visitMethodEnd(false);
                        break;
                    }
                    case BinEncoder.TAG_METHOD_NAME: {
                        // if there aren't enough bytes, clean up and return with no data parsed
                        if (buffer_fill_mark_ - buffer_index_ < 2) {
                            // Step back over the tag byte so the whole item is re-parsed from its
                            // tag on the next call.
                            buffer_index_--;
                            return false;
                        }

                        // Two-byte big-endian unsigned length, range 0 to 65535; e.g. bytes 01h
                        // 02h give 258.
                        int length = ((buffer_[buffer_index_] & 0x00FF) << 8) | ((buffer_[buffer_index_ + 1]) & 0x00FF);
                        buffer_index_ += 2;
                        creator_.visitMethodNameBegin(length);

                        // switch to a special somewhat weaker state
                        state_ = STATE_IN_STRING;
                        // The string body is consumed later in STATE_IN_STRING, in chunks, through
                        // this callback chosen per tag.
                        string_continue_ = new StringContinue() {
                            public boolean continue_string(Creator creator, byte[] buffer, int index, int size) {
                                return creator_.visitMethodNameContinue(buffer, index, size);
                            }
                        };
                        string_index_ = 0;
                        string_size_ = length;
                        break;
                    }
                    case BinEncoder.TAG_FAULT: {
                        creator_.visitFaultBegin();
                        break;
                    }
                    case BinEncoder.TAG_FAULT | BinEncoder.TAG_END: {
                        creator_.visitFaultEnd();
                        break;
                    }
                    case BinEncoder.TAG_STRUCT: {
                        creator_.visitStructBegin();
                        break;
                    }
                    case BinEncoder.TAG_STRUCT | BinEncoder.TAG_END: {
                        creator_.visitStructEnd();
                        break;
                    }
                    case BinEncoder.TAG_MEMBER: {
                        // if there aren't enough bytes, clean up and return with no data parsed
                        if (buffer_fill_mark_ - buffer_index_ < 3) {
                            buffer_index_--;
                            return false;
                        }

                        // there should be a member name next
                        if (buffer_[buffer_index_] != BinEncoder.TAG_NAME) {
                            // A member must be followed directly by a 07h name tag; anything else
                            // is reported as an error at that byte.
                            setError("member name not found", buffer_[buffer_index_], buffer_index_);
                            error_ += " should be 07h";
                            state_ = STATE_ERROR;
                        } else {
                            buffer_index_++;

                            // Creators that support receive indexes get a two-byte index instead
                            // of a name string, so no string state is entered.
                            if (!creator_.supportMemberWithRecvIndex()) {
                                int length = ((buffer_[buffer_index_] & 0x00FF) << 8) | ((buffer_[buffer_index_ + 1]) & 0x00FF);
                                buffer_index_ += 2;
                                creator_.visitMemberBegin(length);

                                // switch to a special somewhat weaker state
                                state_ = STATE_IN_STRING;
                                string_continue_ = new StringContinue() {
                                    public boolean continue_string(Creator creator, byte[] buffer, int index, int size) {
                                        return creator_.visitMemberContinue(buffer, index, size);
                                    }
                                };
                                string_index_ = 0;
                                string_size_ = length;
                            } else {
                                int index = ((buffer_[buffer_index_] & 0x00FF) << 8) | ((buffer_[buffer_index_ + 1]) & 0x00FF);
                                buffer_index_ += 2;
                                creator_.visitMemberBeginWithIndex(index);
                                // Begin and continue are both called with the index, since no name
                                // bytes follow to drive the continue step.
                                creator_.visitMemberContinueWithIndex(index);
                            }
                        }
                        break;
                    }
                    case BinEncoder.TAG_MEMBER | BinEncoder.TAG_END: {
                        creator_.visitMemberEnd();
                        break;
                    }
                    case BinEncoder.TAG_ARRAY: {
                        creator_.visitArrayBegin();
                        break;
                    }
                    case BinEncoder.TAG_ARRAY | BinEncoder.TAG_END: {
                        creator_.visitArrayEnd();
                        break;
                    }
                    case BinEncoder.TAG_STRING: {
                        // if there aren't enough bytes, clean up and return with no data parsed
                        if (buffer_fill_mark_ - buffer_index_ < 2) {
                            buffer_index_--;
                            return false;
                        }

                        int length = ((buffer_[buffer_index_] & 0x00FF) << 8) | ((buffer_[buffer_index_ + 1]) & 0x00FF);
                        buffer_index_ += 2;
                        creator_.visitStringBegin(length);

                        // switch to a special somewhat weaker state
                        state_ = STATE_IN_STRING;
                        string_continue_ = new StringContinue() {
                            public boolean continue_string(Creator creator, byte[] buffer, int index, int size) {
                                return creator_.visitStringContinue(buffer, index, size);
                            }
                        };
                        string_index_ = 0;
                        string_size_ = length;
                        break;
                    }
                    case BinEncoder.TAG_FILE: {
                        // if there aren't enough bytes, clean up and return with no data parsed
                        if (buffer_fill_mark_ - buffer_index_ < 4) {
                            buffer_index_--;
                            return false;
                        }

                        // Four-byte big-endian length read into an int; values with the top bit
                        // set come out negative and are rejected below.
                        int length = ((buffer_[buffer_index_] & 0x000000FF) << 24) +
                                ((buffer_[buffer_index_ + 1] & 0x000000FF) << 16) +
                                ((buffer_[buffer_index_ + 2] & 0x000000FF) << 8) +
                                (buffer_[buffer_index_ + 3] & 0x000000FF);
                        buffer_index_ += 4;
                        // Error leaves state_ at STATE_ERROR, so the remaining buffer is discarded
                        // at the bottom of the loop.
                        if (length < 0) {
                            setError("invalid file length", current_tag, current_index);
                            break;
                        }
                        creator_.visitFileBegin(length);

                        // switch to a special somewhat weaker state
                        state_ = STATE_IN_STRING;
                        string_continue_ = new StringContinue() {
                            public boolean continue_string(Creator creator, byte[] buffer, int index, int size) {
                                return creator_.visitFileContinue(buffer, index, size);
                            }
                        };
                        string_index_ = 0;
                        string_size_ = length;
                        break;
                    }
                    case BinEncoder.TAG_BINARY: {
                        // if there aren't enough bytes, clean up and return with no data parsed
                        if (buffer_fill_mark_ - buffer_index_ < 4) {
                            buffer_index_--;
                            return false;
                        }

                        int length = ((buffer_[buffer_index_] & 0x000000FF) << 24) +
                                ((buffer_[buffer_index_ + 1] & 0x000000FF) << 16) +
                                ((buffer_[buffer_index_ + 2] & 0x000000FF) << 8) +
                                (buffer_[buffer_index_ + 3] & 0x000000FF);
                        buffer_index_ += 4;
                        if (length < 0) {
                            setError("invalid binary length", current_tag, current_index);
                            break;
                        }
                        creator_.visitBinaryBegin(length);

                        // switch to a special somewhat weaker state
                        state_ = STATE_IN_STRING;
                        string_continue_ = new StringContinue() {
                            public boolean continue_string(Creator creator, byte[] buffer, int index, int size) {
                                return creator_.visitBinaryContinue(buffer, index, size);
                            }
                        };
                        string_index_ = 0;
                        string_size_ = length;
                        break;
                    }
                    case BinEncoder.TAG_BOOL: {
                        // boolean value is carried in the byte after the tag
                        creator_.visitBool(buffer_[buffer_index_++] != 0);
                        break;
                    }
                    case BinEncoder.TAG_I1: {
                        byte temp_int = buffer_[buffer_index_];
                        buffer_index_++;
                        creator_.visitInt8(temp_int);
                        break;
                    }
                    case BinEncoder.TAG_U1: {
                        // The uint8 value is passed as a raw byte; interpreting it as unsigned is
                        // left to the creator.
                        byte temp_int = buffer_[buffer_index_];
                        buffer_index_++;
                        creator_.visitUint8(temp_int);
                        break;
                    }
                    case BinEncoder.TAG_I2: {
                        short temp_int = (short) (((buffer_[buffer_index_] & 0x00FF) << 8) |
                                ((buffer_[buffer_index_ + 1]) & 0x00FF));
                        buffer_index_ += 2;
                        creator_.visitInt16(temp_int);
                        break;
                    }
                    case BinEncoder.TAG_U2: {
                        // Same bytes as int16; the unsigned reading, e.g. FFh FFh as 65535 rather
                        // than -1, is up to the creator.
                        short temp_int = (short) (((buffer_[buffer_index_] & 0x00FF) << 8) |
                                ((buffer_[buffer_index_ + 1]) & 0x00FF));
                        buffer_index_ += 2;
                        creator_.visitUint16(temp_int);
                        break;
                    }
                    case BinEncoder.TAG_I4: {
                        int temp_int = ((buffer_[buffer_index_] & 0x000000FF) << 24) +
                                ((buffer_[buffer_index_ + 1] & 0x000000FF) << 16) +
                                ((buffer_[buffer_index_ + 2] & 0x000000FF) << 8) +
                                (buffer_[buffer_index_ + 3] & 0x000000FF);
                        buffer_index_ += 4;
                        creator_.visitInt32(temp_int);
                        break;
                    }
                    case BinEncoder.TAG_U4: {
                        // Same decoding as int32; values above 2^31-1 arrive as negative ints for
                        // the creator to widen.
                        int temp_int = ((buffer_[buffer_index_] & 0x000000FF) << 24) +
                                ((buffer_[buffer_index_ + 1] & 0x000000FF) << 16) +
                                ((buffer_[buffer_index_ + 2] & 0x000000FF) << 8) +
                                (buffer_[buffer_index_ + 3] & 0x000000FF);
                        buffer_index_ += 4;
                        creator_.visitUint32(temp_int);
                        break;
                    }
                    case BinEncoder.TAG_I8: {
                        long temp_int = (((long) (buffer_[buffer_index_] & 0x00FF) << 56) |
                                ((long) (buffer_[buffer_index_ + 1] & 0x00FF) << 48) |
                                ((long) (buffer_[buffer_index_ + 2] & 0x00FF) << 40) |
                                ((long) (buffer_[buffer_index_ + 3] & 0x00FF) << 32) |
                                ((long) (buffer_[buffer_index_ + 4] & 0x00FF) << 24) |
                                ((long) (buffer_[buffer_index_ + 5] & 0x00FF) << 16) |
                                ((long) (buffer_[buffer_index_ + 6] & 0x00FF) << 8) |
                                ((buffer_[buffer_index_ + 7]) & 0x00FF));
                        buffer_index_ += 8;
                        creator_.visitInt64(temp_int);
                        break;
                    }
                    case BinEncoder.TAG_U8: {
                        long temp_int = (((long) (buffer_[buffer_index_] & 0x00FF) << 56) |
                                ((long) (buffer_[buffer_index_ + 1] & 0x00FF) << 48) |
                                ((long) (buffer_[buffer_index_ + 2] & 0x00FF) << 40) |
                                ((long) (buffer_[buffer_index_ + 3] & 0x00FF) << 32) |
                                ((long) (buffer_[buffer_index_ + 4] & 0x00FF) << 24) |
                                ((long) (buffer_[buffer_index_ + 5] & 0x00FF) << 16) |
                                ((long) (buffer_[buffer_index_ + 6] & 0x00FF) << 8) |
                                ((buffer_[buffer_index_ + 7]) & 0x00FF));
                        buffer_index_ += 8;
                        creator_.visitUint64(temp_int);
                        break;
                    }
                    case BinEncoder.TAG_DOUBLE: {
                        // Eight big-endian bytes reinterpreted as IEEE 754 bits; e.g.
                        // 3FF0000000000000h decodes to 1.0.
                        long temp_long = (((long) (buffer_[buffer_index_] & 0x00FF) << 56) |
                                ((long) (buffer_[buffer_index_ + 1] & 0x00FF) << 48) |
                                ((long) (buffer_[buffer_index_ + 2] & 0x00FF) << 40) |
                                ((long) (buffer_[buffer_index_ + 3] & 0x00FF) << 32) |
                                ((long) (buffer_[buffer_index_ + 4] & 0x00FF) << 24) |
                                ((long) (buffer_[buffer_index_ + 5] & 0x00FF) << 16) |
                                ((long) (buffer_[buffer_index_ + 6] & 0x00FF) << 8) |
                                ((buffer_[buffer_index_ + 7]) & 0x00FF));
                        buffer_index_ += 8;
                        double temp_dbl = Double.longBitsToDouble(temp_long);
                        creator_.visitDouble(temp_dbl);
                        break;
                    }
                    default: {
                        // unrecognized tag, go to error state and skip out
                        setError("unknown tag found",current_tag,current_index);
                        break;
                    }
                }

                // fall to error state as necessary
                if (creator_.hasError()) {
                    // Creator errors override the decoder's state and are reported with the tag
                    // and offset where the item started.
                    setError(creator_.getError(), current_tag, current_index);
                }
            }

            // Runs straight after a length-prefixed tag too, so a short string can be delivered in
            // the same loop pass.
            if (state_ == STATE_IN_STRING) {
                // *** IN STRING STATE ***

                // if the next chunk isn't fully buffered yet, wait for more data
                int remaining = string_size_ - string_index_;
                int in_buffer = buffer_fill_mark_ - buffer_index_;
                // Strings are forwarded in chunks of MIN_CHUNK (128) bytes; that matches the 128-byte
                // slack in the buffer, so a chunk always fits even when near the soft limit.
                if (remaining >= Visitor.MIN_CHUNK) {
                    if (in_buffer < Visitor.MIN_CHUNK) {
                        return false;
                    }
                    // A rejected chunk shows as a creator error, checked below.
                    string_continue_.continue_string(creator_, buffer_, buffer_index_, Visitor.MIN_CHUNK);
                    string_index_ += Visitor.MIN_CHUNK;
                    buffer_index_ += Visitor.MIN_CHUNK;
                } else {
                    // A zero-length string passes this test immediately and leaves the state on
                    // the next check with no bytes forwarded.
                    if (in_buffer < remaining) {
                        return false;
                    }
                    string_continue_.continue_string(creator_, buffer_, buffer_index_, remaining);
                    string_index_ += remaining;
                    buffer_index_ += remaining;
                }

                // pop out of this special state if we're at the end of the string
                if (string_size_ - string_index_ == 0) {
                    state_ = STATE_READY;
                }

                // fall to error state as necessary
                if (creator_.hasError()) {
                    setError(creator_.getError());
                }
            }

            // in error state, skip any remaining data.
            if (state_ == STATE_ERROR) {
                // Skipping to the fill mark makes the loop end and decode report true; callers
                // must check hasError separately.
                buffer_index_ = buffer_fill_mark_;
            }
        }

        // success only if everything in the buffer has been consumed
        return buffer_index_ == buffer_fill_mark_;
    }

    /**
     * Moves the unread data to the start of the buffer, reclaiming the already consumed space.
     */
    protected void packBuffer() {
        if (buffer_index_ != 0) {
            // Unread bytes move to index 0; e.g. index 100, fill 150 leaves 50 bytes with fill
            // mark 50.
            System.arraycopy(buffer_, buffer_index_, buffer_, 0, buffer_fill_mark_ - buffer_index_);
            buffer_fill_mark_ -= buffer_index_;
            buffer_index_ = 0;
        }
    }

    /**
     * Allows the setting of an error message.
     *
     * @param error_string  The error message to set.
     */
    protected void setError(String error_string) {
        state_ = STATE_ERROR;
        error_ = error_string;
    }

    /**
     * Allows setting of an error message with some added data bytes and offset.
     *
     * @param error_string  The base error message.
     * @param tag           The tag byte which caused the error.
     * @param index         Index of the error in the data buffer.
     */
    protected void setError(String error_string, byte tag, int index) {
        state_ = STATE_ERROR;
        // Masking with 0xFF shows negative tags unsigned and padding gives two digits, e.g. tag
        // -128 becomes "80h".
        String tagHex = Integer.toHexString(tag & 0xFF);
        while (tagHex.length() < 2) {
            tagHex = "0" + tagHex;
        }
        error_ = error_string + ": " + tagHex + "h at byte " + index;
    }

    // function for when we're on a string
    protected interface StringContinue {
        public boolean continue_string(Creator creator, byte[] string, int index, int size);
    };

    // class used to define the classes that make up the different states
    protected class State
    {
        private final String name;
        private State(String s) { name = s; }
        public String toString() { return name; }
    }

    // the states
    protected State state_;                       // current state
    /**
     * Each state is a distinct instance compared by reference; the throwaway decoder only serves
     * as the inner-class outer instance.
     */
    protected static final State STATE_READY     = (new BinDecoderBase(0)).new State("ready");
    protected static final State STATE_IN_STRING = (new BinDecoderBase(0)).new State("in string");
    protected static final State STATE_ERROR     = (new BinDecoderBase(0)).new State("error");

    // input buffer
    protected byte[] buffer_;                       // the buffer itself
    protected int buffer_index_;                    // index of the current position in the buffer
    protected int buffer_fill_mark_;                // index of the end of the buffer

    protected int string_index_;                    // index in the current string
    /**
     * Total length of the current string; string_index_ counts bytes already forwarded.
     */
    protected int string_size_;

    // functions for current operations
    protected StringContinue string_continue_;

    // error message (or empty string if no error)
    protected String error_;

    // data callback
    protected Creator creator_ = null;

    // size of the input buffer we try to keep char's in
    protected int buffer_size_;
}
