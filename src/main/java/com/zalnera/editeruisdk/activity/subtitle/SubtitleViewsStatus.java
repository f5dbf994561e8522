/*
 * Statuses the subtitle screen moves through, read by the view model, activity and views to decide
 * which controls are shown.
 */
package com.zalnera.editeruisdk.activity.subtitle;

public enum SubtitleViewsStatus {

    /**
     * 仅仅显示
     */
    DisplayOnly,

    /**
     * 普通模式
     */
    Normal,

    /**
     * 选中了一个字幕
     */
    SingleSelected,

    /**
     * 编辑选中的字幕
     */
    SingleEdit,

    /**
     * Status entered right after the bottom button creates a subtitle. Confirming moves it on to
     * SingleScrolling.
     */
    SingleNew,

    /**
     * 移动字幕
     */
    SingleScrolling,

}
