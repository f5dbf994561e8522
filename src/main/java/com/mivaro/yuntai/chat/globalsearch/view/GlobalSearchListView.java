/*
 * Shows global search results as a grouped vertical list inside this LinearLayout. updateResults
 * turns the contact and message lists into a flat list of Node objects, with each group header,
 * item and optional more row linked by id and parent id. It hands that list and the keyword to
 * GlobalSearchListAdapter and redraws everything. Clicks come back through the adapter's node
 * listener and go to the ICallBack method chosen by the class of the clicked node's data.
 */
package com.mivaro.yuntai.chat.globalsearch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.common.utils.YXCollectionUtils;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.ui.view.treelist.Node;
import com.mivaro.yuntai.chat.ui.view.treelist.TreeRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GlobalSearchListView extends LinearLayout {
    private RecyclerView recyclerView;
    private GlobalSearchListAdapter adapter;
    private ICallBack callBack;
    /**
     * Read by buildNodes, so a change takes effect on the next updateResults; when true, a section
     * with more than four items shows four plus a more row.
     */
    private boolean truncateEnabled = true;

    public interface ICallBack {
        void onContactClick(ContactBean contact);

        void onMsgClick(MsgEntity msgEntity);

        void onMoreClick(String title);
    }

    public GlobalSearchListView(Context context) {
        this(context, null);
    }

    public GlobalSearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Headers use parent "-1" and ids "0" and "1"; items and more rows point at those ids as
     * parent. Example with truncation on: six contacts and two messages give a contact header,
     * four contacts, a more row, a message header and two messages, nine nodes in all. A list that
     * YXCollectionUtils.isEmpty reports empty adds no header at all.
     */
    private List<Node> buildNodes(List<ContactBean> contacts, List<MsgEntity> msgEntityList) {
        List<Node> nodeList = new ArrayList<>();
        if (!YXCollectionUtils.isEmpty(contacts)) {
            Node contactGroup = new Node("0", "-1", "联系人");
            nodeList.add(contactGroup);
            List<ContactBean> partList;
            boolean showMore;
            if (contacts.size() > 4 && truncateEnabled) {
                // subList is a view over the caller's list; its elements are placed into nodes
                // right away in the loop below.
                partList = contacts.subList(0, 4);
                showMore = true;
            } else {
                partList = contacts;
                showMore = false;
            }
            for (ContactBean bean : partList) {
                // The contact id becomes the node id, and parent "0" ties the node to the contact
                // header.
                Node node = new Node(bean.getContactId(), "0", bean);
                nodeList.add(node);

            }
            if (showMore) {
                Node moreNode = new Node("0_1", "0", "查看更多联系人 >");
                nodeList.add(moreNode);
            }
        }
        if (!YXCollectionUtils.isEmpty(msgEntityList)) {
            Node groupNode = new Node("1", "-1", "聊天记录");
            nodeList.add(groupNode);
            List<MsgEntity> partList;
            boolean showMore;
            if (msgEntityList.size() > 4 && truncateEnabled) {
                partList = msgEntityList.subList(0, 4);
                showMore = true;
            } else {
                partList = msgEntityList;
                showMore = false;
            }
            for (MsgEntity msgEntity : partList) {
                Node node = new Node(msgEntity.getMsgId(), "1", msgEntity);
                nodeList.add(node);
            }
            if (showMore) {
                Node moreNode = new Node("1_1", "1", "查看更多聊天记录 >");
                nodeList.add(moreNode);
            }
        }
        return nodeList;
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.yt_view_global_search_list, this);
        recyclerView = view.findViewById(R.id.search_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new GlobalSearchListAdapter(getContext());
        // Only leaf nodes reach the callback, and clicks are dropped while callBack is null. The
        // field is read at click time, so setCallBack may come after construction. More rows carry
        // String data, so onMoreClick receives the label text itself.
        adapter.setOnNodeClickListener(new TreeRecyclerAdapter.OnNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                if (node.isLeaf()) {
                    if (callBack != null) {
                        Object obj = node.getData();
                        if (obj instanceof ContactBean) {
                            callBack.onContactClick((ContactBean) obj);
                        } else if (obj instanceof MsgEntity) {
                            callBack.onMsgClick((MsgEntity) obj);
                        } else if (obj instanceof String) {
                            callBack.onMoreClick((String) obj);
                        }
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setTruncateEnabled(boolean truncateEnabled) {
        this.truncateEnabled = truncateEnabled;
    }

    public void updateResults(List<ContactBean> contactList, List<MsgEntity> msgEntityList, String keyword) {
        List<Node> nodeList = buildNodes(contactList, msgEntityList);
        // The keyword is stored before notifyDataSetChanged so the rebound rows highlight with the
        // new keyword.
        adapter.setNodes(nodeList, 999);
        adapter.setSearchKeyword(keyword);
        adapter.notifyDataSetChanged();
    }

    public void setCallBack(ICallBack callBack) {
        this.callBack = callBack;
    }
}
