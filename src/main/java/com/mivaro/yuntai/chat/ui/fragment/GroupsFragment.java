/*
 * Fetches the user's groups over HTTP and shows them as a tree under two fixed headers: categories
 * the user manages appear as nodes with their groups beneath them, and other groups are listed
 * directly. loadGroups checks the network and the user status, then starts the request with the
 * fragment handler. The reply arrives in handleHandlerMessage, which hides the loader and passes
 * the response to showGroups, where buildNodes turns it into adapter nodes. Tapping a group opens
 * it by its conversation id.
 */
package com.mivaro.yuntai.chat.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.group.GroupForChatHelper;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.GetUserConversationsResp;
import com.mivaro.yuntai.chat.network.http.request.GetUserConversationsHttp;
import com.mivaro.yuntai.chat.ui.adapter.GroupsAdapter;
import com.mivaro.yuntai.chat.ui.view.treelist.Node;
import com.mivaro.yuntai.chat.ui.view.treelist.StickHeaderDecoration;
import com.mivaro.yuntai.chat.ui.view.treelist.TreeRecyclerAdapter;
import com.mivaro.yuntai.chat.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 群列表页
 *
 */
public class GroupsFragment extends YunTaiBaseFragment {

    /**
     * Child 0 holds the group list and child 1 the empty-state text used for the offline message.
     */
    private ViewSwitcher viewSwitcher;
    private TextView noDataText;
    private RecyclerView recyclerView;
    private GroupsAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yt_fragment_groups, container, false);
        initRecyclerView(view);
        loadGroups();
        return view;
    }

    /**
     * 589894 carries a response object; 589895 passes null, which showGroups ignores, so only the
     * loader is hidden and the previous content stays.
     */
    @Override
    protected void handleHandlerMessage(Message msg) {
        switch (msg.what) {
            case 589894:
                hideLoadView();
                showGroups(msg.obj);
                break;
            case 589895:
                hideLoadView();
                showGroups(null);
                break;
            default:
                break;
        }
    }

    /**
     * Categories without a catalog id, a user role or groups are skipped. Role "1" or "2" adds a
     * category node under header "1" with its groups beneath it; any other role puts the groups
     * straight under header "2" with no category node. Example: a role "3" category with groups X
     * and Y adds X and Y under "2". Every group gets its category's groupMaxLimit copied in.
     */
    private List<Node> buildNodes(GetUserConversationsResp resp) {
        List<Node> list = new ArrayList<>();
        list.add(new Node("1","-1",getString(R.string.yt_contact_group_manager)));
        list.add(new Node("2","-1",getString(R.string.yt_contact_group_join)));

        if (resp == null) {
            return list;
        }
        List<GetUserConversationsResp.GroupCategory> category = resp.getConversations();
        if (category == null || category.isEmpty()) {
            return list;
        }
        for (GetUserConversationsResp.GroupCategory c : category) {
            if (c == null) {
                continue;
            }
            GetUserConversationsResp.GroupCategoryDetail detail = c.getCatalog();
            List<GetUserConversationsResp.GroupDetail> groups = c.getConversations();
            if (detail == null || TextUtils.isEmpty(detail.getCatalogId())
                    || TextUtils.isEmpty(detail.getUserRole())
                    || groups == null || groups.isEmpty()) {
                continue;
            }
            String userRole = detail.getUserRole();
            // Random id that serves only to link this category's groups to its node.
            String categoryId = UUID.randomUUID().toString();
            boolean manage = "1".equals(userRole) || "2".equals(userRole);
            if(manage){
                list.add(new Node(categoryId,"1",detail));
            }
            for(GetUserConversationsResp.GroupDetail group : groups){
                if(group == null){
                    continue;
                }
                group.setGroupMaxLimit(detail.getGroupMaxLimit());
                if(manage){
                    list.add(new Node(UUID.randomUUID().toString(),categoryId,group));
                }else{
                    list.add(new Node(UUID.randomUUID().toString(),"2",group));
                }
            }
        }
        return list;
    }

    private void initRecyclerView(View view){
        viewSwitcher = view.findViewById(R.id.view_switch);
        noDataText = view.findViewById(R.id.tv_no_data);

        recyclerView = view.findViewById(R.id.rv_groups);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GroupsAdapter(chatActivity);
        adapter.setOnNodeClickListener(new TreeRecyclerAdapter.OnNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                // The missing-network toast does not return, so the group row is still opened
                // afterwards.
                if (!NetworkUtil.isNetworkConnected(view.getContext())) {
                    Toast.makeText(view.getContext(), getResources().getString(R.string.no_network_tip), Toast.LENGTH_SHORT).show();
                }
                Object object = node.getData();
                // Header and category nodes carry other data types and are ignored.
                if(!(object instanceof GetUserConversationsResp.GroupDetail)){
                    return;
                }
                GetUserConversationsResp.GroupDetail groupDetail = (GetUserConversationsResp.GroupDetail) object;
                openGroup(groupDetail.getConversationId());
            }
        });
        recyclerView.addItemDecoration(new StickHeaderDecoration(adapter));
        recyclerView.setAdapter(adapter);
    }

    private boolean isOffline() {
        YunTaiUserInfo userInfo = getUserInfo();
        // userStatus "4" counts as offline; a null user is not offline.
        return (userInfo != null && "4".equals(userInfo.userStatus));
    }

    private void loadGroups() {
        if (chatActivity == null || chatActivity.isFinishing()) {
            return;
        }
        // Without a network only a toast is shown, and the view keeps its current child.
        if (!NetworkUtil.isNetworkConnected(chatActivity)) {
            Toast.makeText(chatActivity, getString(R.string.network_withoutnet),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (isOffline()) {// 离线状态不能进入群聊
            viewSwitcher.setDisplayedChild(1);
            noDataText.setText("您正处于离线状态，请切换状态后查看");
            return;
        }
        showLoadView();
        // The result comes back through the handler as 589894 or 589895.
        new GetUserConversationsHttp(chatActivity,getHandler()).getContacts(getUserIdText());
    }

    private void openGroup(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        String groupId = conversationId;
        // A leading "G" is removed: "G123" opens group "123", while "123" is passed as it is.
        if (conversationId.startsWith("G") && conversationId.length() > 0) {
            groupId = conversationId.substring(1);
        }
        GroupForChatHelper.getInstance().getDelegate().jumpGroupAcitivty(chatActivity,groupId);
    }

    private void showGroups(Object data) {
        // Any other data, including null, leaves the view unchanged.
        if (!(data instanceof GetUserConversationsResp)) {
            return;
        }
        List<Node> list = buildNodes((GetUserConversationsResp)data);
        viewSwitcher.setDisplayedChild(0);
        adapter.setNodes(list,1);
        adapter.notifyDataSetChanged();
    }
}
