/*
 * Stores flash block figures set by callers and computes total, used and free sizes as a block
 * count times the block size. Nothing checks that used plus free equals total.
 */
package com.jalririx.phx.framework.common.firmwareManagement;

import com.jalririx.phx.framework.common.node.PhxNodeChildSupportImpl;

public class CompactFlashMemoryNodeImpl extends PhxNodeChildSupportImpl implements CompactFlashMemoryNode {

	/**
	 * All four values stay -1 until set, so a size read before both of its factors are set is a
	 * meaningless product. For example, blocksTotal 100 with blockSize unset gives -100.
	 */
	long blockSize = -1;
	long blocksTotal = -1;
	long blocksUsed = -1;
	long blocksFree = -1;

	public void setBlockSize(long blockSize) {
		this.blockSize = blockSize;
	}

	public long getBlockSize() {
		return blockSize;
	}

	public void setBlocksTotal(long totalBlocks) {
		this.blocksTotal = totalBlocks;
	}

	public long getBlocksTotal() {
		return blocksTotal;
	}

	public void setBlocksUsed(long usedBlocks) {
		this.blocksUsed = usedBlocks;
	}

	public long getBlocksUsed() {
		return blocksUsed;
	}

	public void setBlocksFree(long freeBlocks) {
		this.blocksFree = freeBlocks;
	}

	public long getBlocksFree() {
		return blocksFree;
	}

	/**
	 * Example: 2048 blocks of 512 give 1048576; very large counts can overflow the long product.
	 */
	public long getTotalSize() {
		return(blocksTotal * blockSize);
	}

	public long getUsedSize() {
		return(blocksUsed * blockSize);
	}

	public long getFreeSize() {
		return(blocksFree* blockSize);
	}

	@Override
	public String toString() {
		return " blockSize: " + blockSize + " blocksTotal: " + blocksTotal + " blocksUsed: " + blocksUsed + " blocksFree: " + blocksFree;
	}
}
