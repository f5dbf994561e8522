package com.zalnera.editeruisdk;

/**
 * Which parts of the recorder and editor a caller offers: with short video only, the user just
 * records (no adding or importing of other videos); the filter can be turned off on its own. The
 * recorder's beauty button shows only when a caller asks for it.
 */
public class EditOptions {

    private static final EditOptions INSTANCE = new EditOptions();

    private boolean shortVideoOnly;
    private boolean filterDisabled;
    private boolean showRecordBeauty;
    private boolean showEditBeauty;

    public static EditOptions getInstance() {
        return INSTANCE;
    }

    public void setShortVideoOnly(boolean shortVideoOnly) {
        this.shortVideoOnly = shortVideoOnly;
    }

    public void setFilterDisabled(boolean filterDisabled) {
        this.filterDisabled = filterDisabled;
    }

    public void setShowRecordBeauty(boolean showRecordBeauty) {
        this.showRecordBeauty = showRecordBeauty;
    }

    public void setShowEditBeauty(boolean showEditBeauty) {
        this.showEditBeauty = showEditBeauty;
    }

    public boolean isShowRecordBeauty() {
        return showRecordBeauty;
    }

    public boolean isAddVideoEnabled() {
        return !shortVideoOnly;
    }

    public boolean isImportEnabled() {
        return !shortVideoOnly;
    }

    public boolean isFilterEnabled() {
        return !filterDisabled;
    }

    public boolean isClipEditEnabled() {
        return true;
    }

    public boolean isEffectEnabled() {
        return true;
    }

    public boolean isSubtitleEnabled() {
        return true;
    }

    public boolean isTransitionEnabled() {
        return true;
    }

    public boolean isMusicEnabled() {
        return true;
    }

    public boolean isDubEnabled() {
        return true;
    }
}
