package com.zalnera.editersdk;

import java.io.Serializable;

/**
 * Background music of an edit: the audio file, its length as "mm:ss" text and the part used, in
 * whole seconds.
 */
public class AudioInfo implements Serializable {
	private String audio_name;
	private String audio_path;
	private String duration;
	private int start_pos;
	private int end_pos;

	public String getAudio_name() {
		return audio_name;
	}

	public void setAudio_name(String audio_name) {
		this.audio_name = audio_name;
	}

	public String getAudio_path() {
		return audio_path;
	}

	public void setAudio_path(String audio_path) {
		this.audio_path = audio_path;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public int getStart_pos() {
		return start_pos;
	}

	public void setStart_pos(int start_pos) {
		this.start_pos = start_pos;
	}

	public int getEnd_pos() {
		return end_pos;
	}

	public void setEnd_pos(int end_pos) {
		this.end_pos = end_pos;
	}
}
