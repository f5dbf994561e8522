/*
 * Describes one tree-shaped common-phrase entry: languageID and languageParentID are ints that
 * link entries, and they and languageName carry the widget package's TreeNode annotations, while
 * isLeaf and languageContent are plain strings.
 */
package com.mivaro.mobile.snmessagesdk.model.commonlanguage;

import com.mivaro.mobile.snmessagesdk.widget.TreeNodeId;
import com.mivaro.mobile.snmessagesdk.widget.TreeNodeLabel;
import com.mivaro.mobile.snmessagesdk.widget.TreeNodePid;

public class CommonLanguage {

    @TreeNodeId
    private int languageID;
    @TreeNodePid
    private int languageParentID;

    @TreeNodeLabel
    private String languageName;
    /**
     * isLeaf is a String, not a boolean, so a leaf test has to compare text; it stays null unless
     * set.
     */
    private String isLeaf;
    private String languageContent;

    /**
     * Leaves both ids at 0 and all strings null, for filling through the setters.
     */
    public CommonLanguage() {
        super();
    }

    /**
     * Fills only the three annotated fields; for example new CommonLanguage(5, 0, "Greeting")
     * gives id 5, parent 0 and name "Greeting", with isLeaf and languageContent still null.
     */
    public CommonLanguage(int languageID, int pId, String label) {
        super();
        this.languageID = languageID;
        languageParentID = pId;
        languageName = label;
    }

    public String getIsLeaf() {
        return isLeaf;
    }

    public String getLanguageContent() {
        return languageContent;
    }

    public int getLanguageID() {
        return languageID;
    }

    public String getLanguageName() {
        return languageName;
    }

    public int getLanguageParentID() {
        return languageParentID;
    }

    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }

    public void setLanguageContent(String languageContent) {
        this.languageContent = languageContent;
    }

    public void setLanguageID(int languageID) {
        this.languageID = languageID;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public void setLanguageParentID(int languageParentID) {
        this.languageParentID = languageParentID;
    }

    @Override
    public String toString() {
        return "CommonLanguage [languageID=" + languageID
                + ", languageParentID=" + languageParentID + ", languageName="
                + languageName + ", isLeaf=" + isLeaf + ", languageContent="
                + languageContent + "]";
    }

}
