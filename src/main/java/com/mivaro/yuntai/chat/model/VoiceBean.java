package com.mivaro.yuntai.chat.model;

/**
 * One notice tone of the tone list: its name, its raw resource id, and 1 when it is the chosen one.
 */
public class VoiceBean {
    private String voiceName;
    private int voicePath;
    private int checked;

    public String getVoiceName() {
        return voiceName;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public int getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(int voicePath) {
        this.voicePath = voicePath;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}

