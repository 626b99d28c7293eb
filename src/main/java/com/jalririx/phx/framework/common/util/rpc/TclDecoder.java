/*
 * Parses a text form of an RPC request, response or fault into calls on a BaseCreator, which
 * builds the Value that getValue returns. decode splits the input with a StringTokenizer whose
 * delimiters are the whitespace characters plus braces, each returned as a token of its own. It
 * walks those tokens with a two-state machine: READY expects a type keyword or a closing brace,
 * and MEMBER NAME expects a struct member name or the struct's closing brace. Helper readers pull
 * further tokens from the same tokenizer. A failure is kept as a message in error, where an empty
 * string means success, and each decode call starts from a fresh creator.
 */
package com.jalririx.phx.framework.common.util.rpc;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Call decode before hasError, getError or getValue, since creator and error stay null until the
 * first decode runs init.
 */
public class TclDecoder {
    /**
     * Construct a decoder object.
     */
    public TclDecoder() {
        // These five characters are used twice: getIgnoreString joins them into the tokenizer's
        // delimiters, and ignore.contains skips them when they come back as tokens.
        ignore.add(" ");
        ignore.add("\t");
        ignore.add("\r");
        ignore.add("\n");
        ignore.add("\f");
    }

    
    
    /**
     * Parse the input text as one method call or response.
     *
     * @param input The text to parse
     */
    public void decode(String input) {
        // Resets creator, state and error so one decoder can be reused; afterwards getValue and
        // hasError reflect only this call.
        init();

        // With returnDelims true, each whitespace character and brace comes back as a
        // one-character token, so "int8_t 5}" yields int8_t, space, 5 and }. Braces are therefore
        // recognised even with no space around them, and quoted text that was split at its spaces
        // can be rejoined by addToPossiblyQuotedString.
        StringTokenizer tokenizer = new StringTokenizer(input, getIgnoreString() + "{}", true);

        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (ignore.contains(token)) {
                // Ignore whitespace characters in plain text
                continue;
            }
            // In READY each keyword reads its own operands from the tokenizer. Composite keywords
            // (request, response, fault, struct, array) also consume their opening brace, and
            // scalar keywords call nextStateAfterValue to close an enclosing member.
            if (state == STATE_READY) {
                // Expect one of: request, response, name, fault, struct, array, binary, file,
                // string, bool, int8_t, uint8_t, int16_t, uint16_t, int32_t, uint32_t, int64_t,
                // uint64_t, double or }
                if (token.equals("request")) {
                    creator.visitMethodBegin(true);
                    if (!getLeftBrace(tokenizer)) {
                        return;
                    }
                } else if (token.equals("response")) {
                    creator.visitMethodBegin(false);
                    if (!getLeftBrace(tokenizer)) {
                        return;
                    }
                } else if (token.equals("name")) {
                    // The name may be quoted so that it can hold spaces; it reaches the creator as
                    // one Begin call with the full byte length, followed by a single Continue
                    // call.
                    token = getPossiblyQuotedString(tokenizer, "method name");
                    if (token == null) {
                        return;
                    }
                    byte[] nameArray;
                    try {
                        // US-ASCII is a charset every Java platform must support, so this catch is
                        // not expected to run; the same holds for the other getBytes calls below.
                        nameArray = token.getBytes("US-ASCII");
                    } catch (UnsupportedEncodingException e) {
                        error = e.getMessage();
                        return;
                    }
                    creator.visitMethodNameBegin(nameArray.length);
                    creator.visitMethodNameContinue(nameArray, 0, nameArray.length);
                } else if (token.equals("fault")) {
                    creator.visitFaultBegin();
                    if (!getLeftBrace(tokenizer)) {
                        return;
                    }
                } else if (token.equals("struct")) {
                    creator.visitStructBegin();
                    if (!getLeftBrace(tokenizer)) {
                        return;
                    }
                    // Unlike array, struct switches to MEMBER NAME, because its body is a list of
                    // name { value } pairs rather than bare values.
                    state = STATE_MEMBER_NAME;
                } else if (token.equals("array")) {
                    creator.visitArrayBegin();
                    if (!getLeftBrace(tokenizer)) {
                        return;
                    }
                } else if (token.equals("binary")) {
                    // binary and file both stop the decode at once with an error, so encoder
                    // output that contains them cannot be read back by this decoder.
                    error = "binary parsing is not currently supported by the TclDecoder";
                    return;
                } else if (token.equals("file")) {
                    error = "file parsing is not currently supported by the TclDecoder";
                    return;
                } else if (token.equals("string")) {
                    token = getPossiblyQuotedString(tokenizer, "string value");
                    if (token == null) {
                        return;
                    }
                    byte[] stringArray;
                    try {
                        stringArray = token.getBytes("US-ASCII");
                    } catch (UnsupportedEncodingException e) {
                        error = e.getMessage();
                        return;
                    }
                    creator.visitStringBegin(stringArray.length);
                    creator.visitStringContinue(stringArray, 0, stringArray.length);
                    nextStateAfterValue(tokenizer);
                } else if (token.equals("bool")) {
                    token = getAdditionalToken(tokenizer, "bool value");
                    if (token == null) {
                        return;
                    }
                    if (token.equals("true")) {
                        creator.visitBool(true);
                    } else if (token.equals("false")) {
                        creator.visitBool(false);
                    } else {
                        error = "invalid boolean value: " + token;
                        return;
                    }
                    nextStateAfterValue(tokenizer);
                } else if (token.equals("int8_t")) {
                    token = getAdditionalToken(tokenizer, "int8_t value");
                    if (token == null) {
                        return;
                    }
                    byte value;
                    try {
                        value = Byte.parseByte(token);
                    } catch (NumberFormatException e) {
                        error = "bad number format parsing int8_t: " + token;
                        return;
                    }
                    creator.visitInt8(value);
                    nextStateAfterValue(tokenizer);
                } else if (token.equals("uint8_t")) {
                    token = getAdditionalToken(tokenizer, "uint8_t value");
                    if (token == null) {
                        return;
                    }
                    short value;
                    try {
                        // The value is parsed as a short so that 128 to 255 fit. After the range
                        // check, the cast keeps the low eight bits: 200 becomes byte -56, which
                        // TclEncoder.visitUint8 turns back into 200 with & 0xFF.
                        value = Short.parseShort(token);
                    } catch (NumberFormatException e) {
                        error = "bad number format parsing uint8_t: " + token;
                        return;
                    }
                    if (value < 0 || value > 255) {
                        error = "bad number format parsing uint8_t: " + token;
                        return;
                    }
                    creator.visitUint8((byte) value);
                    nextStateAfterValue(tokenizer);
                } else if (token.equals("int16_t")) {
                    token = getAdditionalToken(tokenizer, "int16_t value");
                    if (token == null) {
                        return;
                    }
                    short value;
                    try {
                        value = Short.parseShort(token);
                    } catch (NumberFormatException e) {
                        error = "bad number format parsing int16_t: " + token;
                        return;
                    }
                    creator.visitInt16(value);
                    nextStateAfterValue(tokenizer);
                } else if (token.equals("uint16_t")) {
                    token = getAdditionalToken(tokenizer, "uint16_t value");
                    if (token == null) {
                        return;
                    }
                    int value;
                    try {
                        // The value is parsed one size wider for the same reason as uint8_t: 65535
                        // passes the check and is cast to short -1.
                        value = Integer.parseInt(token);
                    } catch (NumberFormatException e) {
                        error = "bad number format parsing uint16_t: " + token;
                        return;
                    }
                    if (value < 0 || value > 65535) {
                        error = "bad number format parsing uint16_t: " + token;
                        return;
                    }
                    creator.visitUint16((short) value);
                    nextStateAfterValue(tokenizer);
                } else if (token.equals("int32_t")) {
                    token = getAdditionalToken(tokenizer, "int32_t value");
                    if (token == null) {
                        return;
                    }
                    int value;
                    try {
                        value = Integer.parseInt(token);
                    } catch (NumberFormatException e) {
                        error = "bad number format parsing int32_t: " + token;
                        return;
                    }
                    creator.visitInt32(value);
                    nextStateAfterValue(tokenizer);
                } else if (token.equals("uint32_t")) {
                    token = getAdditionalToken(tokenizer, "uint32_t value");
                    if (token == null) {
                        return;
                    }
                    long value;
                    try {
                        // After the range check, the cast keeps the bit pattern: 4294967295
                        // becomes int -1.
                        value = Long.parseLong(token);
                    } catch (NumberFormatException e) {
                        error = "bad number format parsing uint32_t: " + token;
                        return;
                    }
                    if (value < 0 || value > 4294967295L) {
                        error = "bad number format parsing uint32_t: " + token;
                        return;
                    }
                    creator.visitUint32((int) value);
                    nextStateAfterValue(tokenizer);
                } else if (token.equals("int64_t")) {
                    token = getAdditionalToken(tokenizer, "int64_t value");
                    if (token == null) {
                        return;
                    }
                    long value;
                    try {
                        value = Long.parseLong(token);
                    } catch (NumberFormatException e) {
                        error = "bad number format parsing int64_t: " + token;
                        return;
                    }
                    creator.visitInt64(value);
                    nextStateAfterValue(tokenizer);
                } else if (token.equals("uint64_t")) {
                    token = getAdditionalToken(tokenizer, "uint64_t value");
                    if (token == null) {
                        return;
                    }
                    long value;
                    // Any 18 characters fit in a signed long, since the largest,
                    // 999999999999999999, is below Long.MAX_VALUE, so Long.parseLong is enough
                    // here; a leading minus sign is rejected after parsing.
                    if (token.length() <= 18) {
                        try {
                            value = Long.parseLong(token);
                        } catch (NumberFormatException e) {
                            error = "bad number format parsing uint64_t: " + token;
                            return;
                        }
                        if (value < 0) {
                            error = "bad number format parsing uint64_t: " + token;
                            return;
                        }
                    } else if (token.length() > 20) {
                        error = "bad number format parsing uint64_t: " + token;
                        return;
                    } else {
                        // Too long for a signed long: split into the two leading digits and the rest
                        String hi = token.substring(0, 2);
                        String lo = token.substring(2, token.length());
                        long hivalue, lovalue;
                        try {
                            // hi takes the two leading digits and lo the remaining 17 or 18, so
                            // each part is small enough for its own parser.
                            hivalue = Integer.parseInt(hi);
                            lovalue = Long.parseLong(lo);
                        } catch (NumberFormatException e) {
                            error = "bad number format parsing uint64_t: " + token;
                            return;
                        }
                        // A 20-digit value must not exceed 18446744073709551615: hi above 18 is
                        // too large, and hi equal to 18 allows lo up to 446744073709551615. A
                        // 19-digit value never exceeds the limit.
                        if ((hivalue < 0) ||
                            (token.length() == 20 && hivalue > 18) ||
                            (token.length() == 20 && hivalue == 18 && lovalue > 446744073709551615L)) {
                            error = "bad number format parsing uint64_t: " + token;
                            return;
                        }
                        // The sum is computed in long and wraps modulo 2^64, which gives the bit
                        // pattern of the unsigned value: for 18446744073709551615, 18 * 10^18 +
                        // 446744073709551615 wraps to -1. 10^17 and 10^18 are exact as doubles, so
                        // Math.pow loses nothing.
                        value = lovalue + hivalue * ((long) Math.pow(10, token.length() - 2));
                    }
                    creator.visitUint64(value);
                    nextStateAfterValue(tokenizer);
                } else if (token.equals("double")) {
                    token = getAdditionalToken(tokenizer, "double value");
                    if (token == null) {
                        return;
                    }
                    double value;
                    try {
                        value = Double.parseDouble(token);
                    } catch (NumberFormatException e) {
                        error = "bad number format parsing double: " + token;
                        return;
                    }
                    creator.visitDouble(value);
                    nextStateAfterValue(tokenizer);
                } else if (token.equals("}")) {
                    // A closing brace closes whatever the creator reports as open, so the decoder
                    // keeps no stack of its own. For member, nothing is visited here;
                    // nextStateAfterValue below ends the member and then reads one more }.
                    String stateName = creator.getCurrentState().getName();
                    if (stateName.equals("request")) {
                        creator.visitMethodEnd(true);
                    } else if (stateName.equals("response")) {
                        creator.visitMethodEnd(false);
                    } else if (stateName.equals("fault")) {
                        creator.visitFaultEnd();
                    } else if (stateName.equals("struct")) {
                        creator.visitStructEnd();
                    } else if (stateName.equals("array")) {
                        creator.visitArrayEnd();
                    } else if (!stateName.equals("member")) {
                        error = "unmatched }, current state: " + stateName;
                        return;
                    }
                    nextStateAfterValue(tokenizer);
                } else {
                    error = "unexpected token: " + token;
                    return;
                }
            } else if (state == STATE_MEMBER_NAME) {
                // An immediate } ends the struct, which also covers an empty struct {}.
                if (token.equals("}")) {
                    creator.visitStructEnd();
                    nextStateAfterValue(tokenizer);
                } else {
                    // The main loop has already read the first token, so it is passed in to be
                    // completed if it opens a quote.
                    token = addToPossiblyQuotedString(token, tokenizer, "member name");
                    if (token == null) {
                        return;
                    }
                    byte[] nameArray;
                    try {
                        nameArray = token.getBytes("US-ASCII");
                    } catch (UnsupportedEncodingException e) {
                        error = e.getMessage();
                        return;
                    }
                    creator.visitMemberBegin(nameArray.length);
                    creator.visitMemberContinue(nameArray, 0, nameArray.length);

                    // Returns to READY so the member's single value is parsed by the main branch;
                    // nextStateAfterValue goes back to MEMBER NAME after that value.
                    state = STATE_READY;
                    if (!getLeftBrace(tokenizer)) {
                        return;
                    }
                }
            }

            // The creator can reject a visit that comes in the wrong order; its message replaces
            // this decoder's and decoding stops.
            if (creator.hasError()) {
                error = creator.getError();
                return;
            }
        }

        // Catches errors recorded without an early return, such as a missing } reported by
        // getRightBrace inside nextStateAfterValue, before the end-of-input checks below can
        // overwrite them.
        if (hasError()) {
            return;
        }

        // The input must end outside MEMBER NAME and with creator.done() true; otherwise it is
        // reported as incomplete.
        if (state == STATE_MEMBER_NAME) {
            error = "decoder within member at end of buffer";
            return;
        } else if (!creator.done()) {
            error = "decoder expecting more data after end of buffer";
            return;
        }
    }

    /**
     * Determines whether an error has been encountered during parsing.
     * 
     * @return true if an error has been encountered
     */
    public boolean hasError() {
        // error must be non-null, which only init guarantees, so this is meaningful only after
        // decode.
        return error.length() != 0;
    }

    /**
     * Obtains the error string from a parsing.
     * 
     * @return String representing the error message
     */
    public String getError() {
        return error;
    }

    /**
     * Returns the parsed value, if any.
     *
     * @return The parsed value.
     */
    public Value getValue() {
        // Returns what the creator from the last decode has built; check hasError first, because a
        // failed decode leaves whatever had been built before the failure.
        return creator.getValue();
    }

    /////////////////////////////////////////////////////////////

    private void init() {
        creator = new BaseCreator();
        state = STATE_READY;
        error = "";
    }

    private String getIgnoreString() {
        // Joins the ignore set into one string for the tokenizer's delimiter list; HashSet
        // iteration order varies, but the order does not matter for delimiters.
        String ignoreString = "";
        Iterator iter = ignore.iterator();
        while (iter.hasNext()) {
            ignoreString += iter.next();
        }
        return ignoreString;
    }

    /**
     * Skips whitespace and requires the next real token to be {. On any other token or at end of
     * input it sets error and returns false, and every caller then returns at once.
     */
    private boolean getLeftBrace(StringTokenizer tokenizer) {
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (ignore.contains(token)) {
                continue;
            }
            if (token.equals("{")) {
                return true;
            }
            error = "expected { but got: " + token;
            return false;
        }
        error = "premature end of input: expected {";
        return false;
    }

    /**
     * Works like getLeftBrace but for }. Its only caller, nextStateAfterValue, ignores the result
     * and leaves error to decode's later checks.
     */
    private boolean getRightBrace(StringTokenizer tokenizer) {
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (ignore.contains(token)) {
                continue;
            }
            if (token.equals("}")) {
                return true;
            }
            error = "expected } but got: " + token;
            return false;
        }
        error = "premature end of input: expected }";
        return false;
    }

    /**
     * Returns the next non-whitespace token, or null with error set when the input runs out;
     * expected only names the missing item in the message.
     */
    private String getAdditionalToken(StringTokenizer tokenizer, String expected) {
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (!ignore.contains(token)) {
                return token;
            }
        }
        error = "premature end of input: expected " + expected;
        return null;
    }

    /**
     * Unlike getAdditionalToken, this returns whitespace tokens too, so spaces inside a quoted
     * string survive the rejoin.
     */
    private String getAdditionalTokenWithWhitespace(StringTokenizer tokenizer, String expected) {
        if (tokenizer.hasMoreTokens()) {
            return tokenizer.nextToken();
        }
        error = "premature end of input: expected " + expected;
        return null;
    }

    private String getPossiblyQuotedString(StringTokenizer tokenizer, String expected) {
        String token = getAdditionalToken(tokenizer, expected);
        if (token == null) {
            return null;
        }
        return addToPossiblyQuotedString(token, tokenizer, expected);
    }

    private String addToPossiblyQuotedString(String token, StringTokenizer tokenizer, String expected) {
        String value;
        // A token that starts with a quote begins a quoted string, and tokens are appended until
        // the text ends with a quote. For example, the tokens "do, space and it" give the value do
        // it. A lone " token leaves value empty, so the loop keeps reading instead of treating it
        // as closed, while "" yields an empty string. Braces inside the quotes are kept, because
        // every token is appended.
        if (token.charAt(0) == '"') {
            value = token.substring(1);
            // Keep reading (whitespace included) until the closing quote, which must not be the opening one
            while (value.length() == 0 || value.charAt(value.length() - 1) != '"') {
                token = getAdditionalTokenWithWhitespace(tokenizer, "quoted string value");
                if (token == null) {
                    error = "unmatching quotes in string: \"" + value;
                    return null;
                }
                value += token;
            }
            // Drops the closing quote; substring(1) has already dropped the opening one.
            value = value.substring(0, value.length() - 1);
        } else {
            // An unquoted value is a single token, so it cannot contain whitespace or braces.
            value = token;
        }

        return value;
    }

    private void nextStateAfterValue(StringTokenizer tokenizer) {
        // After any value, if the creator is inside a member, the member ends here, its } is
        // consumed and the machine goes back to reading member names; otherwise it stays in READY
        // for the next value or closing brace.
        if (creator.getCurrentState().getName().equals("member")) {
            creator.visitMemberEnd();
            state = STATE_MEMBER_NAME;
            getRightBrace(tokenizer);
        } else {
            state = STATE_READY;
        }
    }

    // Implementation data...

    private static class State {
        /**
         * The name is used only for display; states are compared by reference against the two
         * constants.
         */
        public String toString() {
            return name;
        }

        private State(String name) {
            this.name = name;
        }

        private final String name;
    }

    private BaseCreator creator;
    private State state;
    /**
     * An empty string means no error; the first failure sets it and decode returns.
     */
    private String error;

    private HashSet ignore = new HashSet();

    /**
     * These are the only two states. MEMBER NAME holds between a struct's braces whenever no
     * member value is being read.
     */
    private static final State STATE_READY = new State("ready");
    private static final State STATE_MEMBER_NAME = new State("member name");
}
