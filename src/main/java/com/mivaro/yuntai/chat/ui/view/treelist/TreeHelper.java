/*
 * Links a flat list of nodes into a tree by key, flattens it in depth-first order with the top
 * levels expanded, and filters that order down to the rows that should show.
 */
package com.mivaro.yuntai.chat.ui.view.treelist;

import java.util.ArrayList;
import java.util.List;

public class TreeHelper {

    /**
     * 构建Tree
     */
    static List<Node> buildTree(List<Node> nodes, int defExpandLevel) {
        // Each pair is compared once and linked in whichever direction matches, so a parent may
        // come before or after its child. Nodes whose parent key matches no key stay roots.
        for (int i = 0; i < nodes.size(); i++) {
            Node node = nodes.get(i);

            for (int j = i + 1; j < nodes.size(); j++) {
                Node n = nodes.get(j);
                if (n.getParentKey() != null && n.getParentKey().equals(node.getKey())) {
                    node.getChildren().add(n);
                    n.setParent(node);
                } else if (n.getKey() != null && n.getKey().equals(node.getParentKey())) {
                    n.getChildren().add(node);
                    node.setParent(n);
                }
            }
        }

        List<Node> rootNodes = new ArrayList<>();
        for (Node node : nodes) {
            if (node.isRoot()) {
                rootNodes.add(node);
            }
        }
        List<Node> allNodes = new ArrayList<>();
        for (Node node : rootNodes) {
            allNodes.addAll(flattenNodes(node, defExpandLevel, 1));
        }

        return allNodes;
    }

    private static List<Node> flattenNodes(Node root, int defExpandLevel, int level) {
        List<Node> nodes = new ArrayList<>();

        nodes.add(root);
        // Roots are level 1, so defExpandLevel 1 expands only roots and 0 expands nothing.
        if (defExpandLevel >= level) {
            root.setExpanded(true);
        }

        if (root.isLeaf()) {
            return nodes;
        }

        for (int i = 0; i < root.getChildren().size(); i++) {
            nodes.addAll(flattenNodes(root.getChildren().get(i), defExpandLevel, level + 1));
        }

        return nodes;
    }

    static List<Node> getVisibleNodes(List<Node> nodes) {
        List<Node> visibleNodes = new ArrayList<>();
        for (Node node : nodes) {
            // Checking only the direct parent suffices because collapsing cascades down, so rows
            // under a collapsed node are hidden. Input order is kept.
            if (node.isRoot() || node.isParentExpanded()) {
                visibleNodes.add(node);
            }
        }
        return visibleNodes;
    }
}
