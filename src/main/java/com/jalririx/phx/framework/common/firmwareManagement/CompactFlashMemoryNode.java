package com.jalririx.phx.framework.common.firmwareManagement;

import com.jalririx.phx.framework.common.node.PhxNodeChildSupport;

/**
 * Describes flash storage as a block size plus total, used and free block counts; the size getters
 * multiply a count by the block size.
 */
public interface CompactFlashMemoryNode extends PhxNodeChildSupport {

	void setBlockSize(long blockSize);

	long getBlockSize();

	void setBlocksTotal(long totalBlocks);

	long getBlocksTotal();

	void setBlocksUsed(long usedBlocks);

	long getBlocksUsed();

	void setBlocksFree(long freeBlocks);

	long getBlocksFree();

	long getTotalSize();

	long getUsedSize();

	long getFreeSize();

	String toString();
}
