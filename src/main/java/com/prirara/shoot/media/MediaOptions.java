/*
 * Mutable record describing one encoded buffer as it passes from an encoder to its reader: media
 * type, millisecond timestamp, end-of-stream mark, format, codec flags, BufferInfo and last seek
 * time.
 */
package com.prirara.shoot.media;

import android.media.MediaCodec;
import android.media.MediaFormat;

/* package */ class MediaOptions {
	private int mMediaType = MediaUtils.MEDIA_TYPE_AUDIO;
	private long mTimestampMs = 0;
	private boolean mEndOfStream = false;
	private MediaFormat mFormat = null;
	private int mFlag = 0;
	private MediaCodec.BufferInfo mBufferInfo = null;
	private long mLastSeekTime = 0;
	/* package */ int getMediaType() {
		return mMediaType;
	}
	/* package */ void setMediaType(int mediaType) {
		// A new media type also clears end-of-stream, so a reused object starts as not ended.
		mMediaType = mediaType;
		mEndOfStream = false;
	}
	/* package */ long getTimeStamp() {
		return mTimestampMs;
	}
	/* package */ void setTimeStamp(long timestampMs) {
		mTimestampMs = timestampMs;
	}
	/* package */ boolean getEndOfStream() {
		return mEndOfStream;
	}
	/* package */ void setEndOfStream(boolean endOfStream) {
		mEndOfStream = endOfStream;
	}
	/* package */ MediaFormat getFormat() {
		return mFormat;
	}
	/* package */ void setFormat(MediaFormat format) {
		mFormat = format;
	}
	/* package */ int getFlag() {
		return mFlag;
	}
	/* package */ void clearFlag(int flag) {
		// Clears only the given bits, where setFlag replaces the whole value; flags 0b0101 with
		// clearFlag(0b0001) leave 0b0100.
		mFlag = mFlag & (~flag);
	}
	/* package */ void setFlag(int flag) {
		mFlag = flag;
	}
	/* package */ boolean isFlagSet(int flag) {
		return (mFlag & flag) != 0;
	}
	/* package */ MediaCodec.BufferInfo getBufferInfo() {
		return mBufferInfo;
	}

	/* package */ void setBufferInfo(MediaCodec.BufferInfo bufferInfo) {
		mBufferInfo = bufferInfo;
	}
	/* package */ long getLastSeekTime() {
		return mLastSeekTime;
	}
	/* package */ void setLastSeekTime(long lastSeekTime) {
		mLastSeekTime = lastSeekTime;
	}

	/* package */ void clone(MediaOptions info) {
		mMediaType = info.getMediaType();
		mTimestampMs = info.getTimeStamp();
		mEndOfStream = info.getEndOfStream();
		mFormat = info.getFormat();
		mFlag = info.getFlag();
		mBufferInfo = new MediaCodec.BufferInfo();
		mBufferInfo.flags = info.getBufferInfo().flags;
		mBufferInfo.size = info.getBufferInfo().size;
		mBufferInfo.offset = info.getBufferInfo().offset;
		mBufferInfo.presentationTimeUs = info.getBufferInfo().presentationTimeUs;
		mLastSeekTime = info.getLastSeekTime();
	}
}
