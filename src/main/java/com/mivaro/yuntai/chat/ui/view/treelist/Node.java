/*
 * Holds one item of a keyed tree: a payload, its own and its parent's key, a parent link and child
 * list filled in by TreeHelper, and an expanded flag that decides whether its children are shown.
 */
package com.mivaro.yuntai.chat.ui.view.treelist;

import java.util.ArrayList;
import java.util.List;

public class Node {
    private Object data;
    private List<Node> children = new ArrayList<>();
    private String key;
    private String parentKey;
    private Node parent;

    private boolean expanded = false;

    public Node(String key, String parentKey, Object data) {
        this.key = key;
        this.parentKey = parentKey;
        this.data = data;
    }

    public List<Node> getChildren() {
        return children;
    }

    public Object getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    /**
     * Counts parent links up to the root, so a root is 0 and its child 1.
     */
    public int getDepth() {
        if (parent == null) return 0;
        return parent.getDepth() + 1;
    }

    public String getParentKey() {
        return parentKey;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }

    public boolean isParentExpanded() {
        if (parent == null) return false;
        return parent.isExpanded();
    }

    public boolean isRoot() {
        return parent == null;
    }

    /**
     * Collapsing also collapses every descendant, so re-expanding a node shows only its direct
     * children. Expanding leaves children unchanged.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (!expanded) {
            for (Node child : children) {
                child.setExpanded(expanded);
            }
        }
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }
}
