package com.mivaro.content.editor.videoeditor.config;

/**
 * Set-up of the editor by its host: the line, tenant and staff it runs for, and whether it runs
 * for V-shopping.
 */
public class VideoEditorInitConfig {
    private String lineId;
    private String tenantId;
    private String staffId;
    private boolean vgou;

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public boolean isVgou() {
        return vgou;
    }

    public void setVgou(boolean vgou) {
        this.vgou = vgou;
    }
}
