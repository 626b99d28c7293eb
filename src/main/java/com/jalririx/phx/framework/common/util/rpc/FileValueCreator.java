/*
 * Collects the bytes of one incoming file value into a temporary file and, once the declared size
 * has arrived, attaches that file to its parent: a named member of a StructValue, or the next
 * element of an ArrayValue. The constructor validates the size and opens the temporary file. Each
 * visitFileContinue call appends one chunk and advances string_index_. When string_index_ reaches
 * file_size_, the stream is flushed and closed, done_ is set, and the file is handed to the
 * parent.
 */
package com.jalririx.phx.framework.common.util.rpc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
* A state used to create FileValue objects from RPC.
*/
public class FileValueCreator extends CreatorState {
  /**
   * Held as a Value; struct_parent_ decides whether it is cast to StructValue or ArrayValue when
   * the finished file is attached.
   */
  private Value parent_;
  private String member_name_;
  private boolean struct_parent_;
  private boolean done_;
  private boolean create_file_;
  private File working_file_;
  private FileOutputStream file_stream_;
  private long string_index_;
  private long file_size_;

  public FileValueCreator(Creator c, StructValue parent, String name, long size) {
    super(c);
    parent_ = parent;
    member_name_ = name;
    struct_parent_ = true;
    init(c, size);
  }

  FileValueCreator(Creator c, ArrayValue parent, long size) {
    super(c);
    parent_ = parent;
    struct_parent_ = false;
    init(c, size);
  }

  private void init(Creator c, long size) {
    done_ = false;
    string_index_ = 0;
    // Integer.MAX_VALUE * 2L + 1 is 4294967295, so the largest accepted size is 4294967294 bytes.
    if (size >= Integer.MAX_VALUE * 2L + 1 /* 4GiB */)
      throw new AssertionError("files longer than 4GB are not supported");
    file_size_ = size;

    try {
      working_file_ = File.createTempFile("spt", ".tmp");
      // The file is removed only when the JVM exits, so it is still present after being attached
      // to the parent.
      working_file_.deleteOnExit();
      file_stream_ = new FileOutputStream(working_file_);
    } catch (IOException e) {
    	// On failure file_stream_ may stay null, but the error check at the top of
    	// visitFileContinue stops every chunk before the stream is used.
    	error_ = "error when creating temporary file for decoding: " + e.getMessage();
    }
  }

  public boolean visitFileContinue(byte[] bytes, int offset, long length) {
    if (error_.length() != 0) return false;
    else if (string_index_ + length > file_size_) {
      error_ = "file longer than given length";
      try { file_stream_.close(); } catch (IOException e) { }
      return false;
    } else {
      try {
        file_stream_.write(bytes, offset, (int) length);
      } catch (IOException ioe) {
        error_ = "error writing temporary file: " + ioe.getMessage();
        try { file_stream_.close(); } catch (IOException e) { }
        return false;
      }
    }

    string_index_ += length;
    // The overflow check above keeps the index from passing the size, so an exact match marks the
    // end of the data.
    if (string_index_ == file_size_) {
      try {
        file_stream_.flush();
        file_stream_.close();
        done_ = true;
        if (struct_parent_)
          ((StructValue) parent_).addMemberFile(member_name_, working_file_);
        else
          ((ArrayValue) parent_).addMemberFile(working_file_);
        // Completion and error both return false; done() returning true is what marks success.
        return false;
      } catch (IOException e) {
        error_ = "error writing temporary file: " + e.getMessage();
        return false;
      }
    }
    return true;
  }

  public String getName() {
    return "file";
  }

  public CreatorState nextState() {
    return null;
  }

  public void clearNextState() { }

  public boolean done() {
    return done_;
  }
}
