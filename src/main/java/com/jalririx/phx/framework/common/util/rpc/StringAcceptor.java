/*
 * Sends a string to a visitor as a begin step followed by data chunks sized by the visitor's
 * overflow buffer. When the visitor refuses a step, the step's memento is pushed so that the next
 * call resumes at that step.
 */
package com.jalririx.phx.framework.common.util.rpc;

/**
 * Support for acceptors of strings.
 * <p>
 * Written by visitors using its methods when accepting strings.
 * 
 */
abstract public class StringAcceptor implements Value
{
    public boolean accept(Visitor vis) {
        int current_memento = 0;
        int target_memento = 0;
        if (vis.hasMemento()) {
            // The popped memento names the step to resume at, with 0 for begin and k for data
            // chunk k. Earlier steps are skipped.
            target_memento = vis.popMemento();
        }
        if(current_memento >= target_memento) {
            if(!visitBegin(vis)) {
                vis.pushMemento(current_memento);
                return false;
            }
        }
        ++current_memento;

        int chunk_size = vis.getOverflowBufferSize();
        // With a zero chunk size, only the begin step runs.
        if (chunk_size == 0) {
            return true;
        }
        
        // For example, length 10 with chunk size 4 gives chunks at index 0 and 4 (mementos 1 and
        // 2), then a remainder of 2 at index 8 (memento 3).
        int num_full_chunks = length() / chunk_size;
        int rem_chunk = length() % chunk_size;
        int chunk = 0;
        int index = 0;
        for(; chunk < num_full_chunks; ++chunk, index += chunk_size, ++current_memento) {
            if(current_memento >= target_memento && !visitContinue(vis, index, chunk_size)) {
                vis.pushMemento(current_memento);
                return false;
            }
        }
        if (rem_chunk != 0) {
            if(current_memento >= target_memento && !visitContinue(vis, index, rem_chunk)) {
                vis.pushMemento(current_memento);
                return false;
            }
        }

        return true;
    }
	
    abstract int length();
    abstract boolean visitBegin(Visitor vis);
    abstract boolean visitContinue(Visitor vis, int index, long chunk_size);
}
