/*
 * Synchronized FIFO of heap byte buffers. put() copies the remaining bytes of a source buffer into
 * a new buffer, and get() removes the oldest one, returning null when empty.
 */
package com.prirara.shoot.media;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * ByteBufferList management.
 */
class ByteBufferList {
	private static final int MIN_LIST_SIZE = 10;
	// buffers
	private ArrayList<ByteBuffer> mDataList;
	
	ByteBufferList() {
		mDataList = new ArrayList<ByteBuffer>(MIN_LIST_SIZE);		
	}
	
	synchronized ByteBuffer get() {
		if(isEmpty()) {
			return null;
		}
		return mDataList.remove(0);
	}
	
	int getSize() {
		return mDataList.size();
	}
	
	synchronized boolean isEmpty() {
		return mDataList.size()==0?true:false;
	}
	
	/**
	 * Consumes src, whose position advances to its limit; the copy has position 0 and a limit
	 * equal to the copied length.
	 */
	synchronized void put(ByteBuffer src) {
		ByteBuffer buffer = ByteBuffer.allocate(src.remaining());
		((Buffer) buffer).position(0);
		((Buffer) buffer).limit(src.remaining());
		src.get(buffer.array(), 0, src.remaining());		
		
		mDataList.add(buffer);
	}
}
