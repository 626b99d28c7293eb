package com.jalririx.phx.framework.common.util.rpc;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
* Concrete implementation of the Value interface used to represent binary
* data directly loaded from a file.
*
* Permits lazy reading of a large file, to avoid running out of memory.
*/
public class FileValue implements Value {
  private File file;
  private long startByte;
  private FileStringAcceptor acceptor;

  /**
  * Creates a default FileValue from the given input file.
  */
  public FileValue(File f) throws FileNotFoundException {
    if (!f.canRead())
      throw new FileNotFoundException(f + " was not readable or could not be found");
    file = f;
  }

  /**
  * Creates a FileValue from the given input file, starting at the given byte.
  */
  public FileValue(File f, long startAt) throws FileNotFoundException {
    if (!f.canRead())
      throw new FileNotFoundException(f + " was not readable or could not be found");
    // Starting exactly at the end is allowed and gives an empty value; only a start past the end
    // is refused.
    if (startAt > f.length())
      throw new FileNotFoundException(f + " was less than " + startAt + " bytes");
    // The acceptor casts offsets and lengths to int, so a start beyond the int range could not be
    // read back.
    if (startAt > Integer.MAX_VALUE)
      throw new RuntimeException("FileValue does not support starting a partial file after the 2 gig mark");
    file = f;
    startByte = startAt;
  }

  /**
  * Creates a FileValue from the given FileValue
  */
  public FileValue(final FileValue other) {
    this.file = other.file;
    this.startByte = other.startByte;
  }

  public int hashCode() {
    // Equal FileValues share both file and start byte, so the hash mixes the same two fields; the
    // int cast keeps only the low 32 bits of startByte.
    return file.hashCode() ^ (int) startByte;
  }

  public boolean equals(Object obj) {
    if (this == obj)
        return true;
    if (obj instanceof FileValue) {
      FileValue other = (FileValue) obj;
      return (other.file.equals(file) && other.startByte == startByte);
    }
    return false;
  }

  /**
  * Returns the File associated with this FileValue.
  */
  public File value() {
    return getFile();
  }

  /**
  * Returns the File associated with this FileValue.
  */
  public File getFile() {
    return file;
  }

  /**
  * Returns the size of the file associated with this FileValue
  */
  public long getFileSize() {
    return file.length();
  }

  /**
  * Returns the MD5 digest of the file's contents.
  */
  public byte[] getMD5() throws IOException, NoSuchAlgorithmException {
    MessageDigest md5 = MessageDigest.getInstance("MD5");
    int bSize = 65536;
    // The whole file is digested from byte zero, regardless of startByte.
    BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
    // The buffer is sized to the bytes available at open, so a small file gets a small buffer
    // instead of 64 KiB.
    if (in.available() < bSize)
      bSize = in.available();
    byte b[] = new byte[bSize];
    while (in.available() != 0) {
      int size = in.read(b, 0, bSize);
      md5.update(b, 0, size);
    }
    in.close();
    return md5.digest();
  }

  public String toString() {
    if (startByte == 0) {
      return file.toString();
    } else {
      return file.toString() + " from byte: " + startByte;
    }
  }

  public boolean accept(Visitor visitor) {
    // The acceptor keeps the open stream and read position across calls, so a value can be visited
    // in several steps.
    if (acceptor == null)
      acceptor = new FileStringAcceptor(file);
    if (acceptor.accept(visitor)) {
      // Once a visit completes the acceptor's stream is closed and the acceptor dropped, so the
      // next accept rereads from startByte.
      try { if (acceptor.input != null) acceptor.input.close(); } catch (IOException e) { }
      acceptor = null;
      return true;
    }
    return false;
  }

  private class FileStringAcceptor extends StringAcceptor {
    private int read_index = 0;
    private byte[] buffer;
    private FileInputStream input;

    FileStringAcceptor(File f) {
      try {
        input = new FileInputStream(f);
        // Skipping here makes every later read start at startByte.
        input.skip(startByte);
      } catch (IOException e) {
        assert(false) : e.getMessage();
      }
    }

    int length() {
      assert(file.length() < Integer.MAX_VALUE);
      // The visited length is what remains after startByte; for a 100 byte file starting at byte
      // 40 it is 60.
      return (int)(file.length() - startByte);
    }

    boolean visitBegin(Visitor visitor) {
      return visitor.visitFileBegin(length());
    }

    boolean visitContinue(Visitor visitor, int index, long size) {
      assert(size < Integer.MAX_VALUE);
      // The buffer only grows, so it is reused across chunks of equal or smaller size.
      if (buffer == null || buffer.length < size) {
        buffer = new byte[(int) size];
      }
      // A TclEncoder gets true before any bytes are read.
      if (visitor.getClass() == TclEncoder.class) {
        return true;
      }
      // When index is below the bytes already read, the buffer from the previous read is sent
      // again and the stream does not move.
      if (index < read_index)
        return visitor.visitFileContinue(buffer, 0, size);
      else {
        try {
          int read = (int) size;
          // A single read may return fewer bytes than asked, so reading repeats until size bytes
          // arrive or the stream ends.
          while (read != 0) {
            int amount_read = input.read(buffer, (int)size - read, read);
            if (amount_read == -1)
              read = 0;
            else
              read -= amount_read;
          }
        } catch (IOException e) {
          assert(false) : "error happened reading file";
        }
        read_index += size;
        return visitor.visitFileContinue(buffer, 0, size);
      }
    }
  }
}
