/*
 * Shows a tree of nodes as a flat RecyclerView list of the visible rows, with each root acting as
 * a sticky header for StickHeaderDecoration. setNodes builds the tree and both lists. A click on a
 * row or on the drawn header toggles a node, rebuilds the visible list from allNodes, refreshes,
 * then reports to the optional listener. Subclasses fill each row through bindNode.
 */
package com.mivaro.yuntai.chat.ui.view.treelist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeRecyclerAdapter extends Adapter<ViewHolder> implements StickHeaderDecoration.OnStickListener {

    private List<Node> visibleNodes = new ArrayList<>();
    private List<Node> allNodes = new ArrayList<>();

    private OnNodeClickListener clickListener;
    private OnNodeLongClickListener longClickListener;

    /**
     * The toggled node keeps its position, since only its descendants, which follow it in
     * depth-first order, appear or vanish. A leaf only flips its flag.
     */
    private void toggleNode(int position) {
        Node node = visibleNodes.get(position);
        if (node != null) {
            node.setExpanded(!node.isExpanded());
            if (!node.isLeaf()) {
                visibleNodes = TreeHelper.getVisibleNodes(allNodes);
            }
            notifyDataSetChanged();
        }
    }

    public List<Node> getAllNodes() {
        return allNodes;
    }

    public Node getNode(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return visibleNodes.get(position);
    }

    @Override
    public int getItemCount() {
        return visibleNodes.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < 0 || position >= getItemCount()) {
            return super.getItemViewType(position);
        }
        Node node = visibleNodes.get(position);
        if (node == null) {
            return super.getItemViewType(position);
        }
        // Each depth gets its own view type; roots are type 0.
        return node.getDepth();
    }


    /**
     * Children are cleared first, so calling this again with the same nodes does not add them
     * twice. A null or empty list empties both lists. No notify is made here.
     */
    public void setNodes(List<Node> allNodes, int defExpandLevel) {
        if (allNodes == null || allNodes.isEmpty()) {
            this.allNodes.clear();
            this.visibleNodes.clear();
            return;
        }
        for (Node node : allNodes) {
            node.getChildren().clear();
        }
        List<Node> built = new ArrayList<>(TreeHelper.buildTree(allNodes, defExpandLevel));
        this.allNodes.clear();
        this.allNodes.addAll(built);
        this.visibleNodes.clear();
        this.visibleNodes.addAll(TreeHelper.getVisibleNodes(this.allNodes));
    }

    @Override
    public boolean isStick(int position) {
        if (position < 0 || position >= getItemCount()) {
            return false;
        }
        Node node = visibleNodes.get(position);
        if (node == null) {
            return false;
        }
        // Only depth-0 rows, the roots, stick as headers.
        return node.getDepth() == 0;
    }

    public abstract void bindNode(ViewHolder holder, int position, Node node);

    @Override
    public void onClickStickItem(ViewHolder stickHolder, int position) {
        if (stickHolder == null) {
            return;
        }
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        Node node = visibleNodes.get(position);
        if (node == null) {
            return;
        }
        toggleNode(position);
        if (clickListener != null) {
            clickListener.onClick(node, position);
        }
    }

    public interface OnNodeClickListener {
        void onClick(Node node, int position);
    }

    public void setOnNodeClickListener(OnNodeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnNodeLongClickListener {
        void onLongClick(Node node, int position);
    }

    public void setOnNodeLongClickListener(OnNodeLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        if (position < 0 || position >= getItemCount()) {
            return;
        }

        final Node node = visibleNodes.get(position);
        if (node == null) {
            return;
        }

        // The position captured at bind time stays valid after the toggle, because the toggled row
        // keeps its place and notifyDataSetChanged rebinds every row. So the listener gets the
        // same node.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleNode(position);
                if (clickListener != null) {
                    clickListener.onClick(visibleNodes.get(position), position);
                }
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consumes the long press even when no listener is set.
                if (longClickListener != null) {
                    longClickListener.onLongClick(node, position);
                }
                return true;
            }
        });

        bindNode(viewHolder, position, node);
    }
}
