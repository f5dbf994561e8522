/*
 * Right-side pop-up that lists promote style groups, lets the user pick one sub tag and hands its
 * code and name to a confirm listener. The constructor inflates the layout through the superclass,
 * then findViews must run before setupList, because setupList wires listeners and the adapter onto
 * the views found. The current selection lives in PromoteStyleAdapter: updateSelection pushes a
 * preset code and name into it, and confirm reads them back. Tapping the blank left area dismisses
 * the pop-up, while confirm without a selected code shows a toast instead.
 */
package com.mivaro.folder.marketing.surchargerate.create.widget.style;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.surchargerate.create.widget.style.bean.PromoteStyleResult;

import java.util.ArrayList;
import java.util.List;

public class ChoosePromoteStylePopWindow extends PopWindowFromRight implements View.OnClickListener {
    private List<PromoteStyleResult> promoteStyles = new ArrayList<>();
    private PromoteStyleAdapter adapter;
    private RecyclerView recyclerView;
    private View leftArea;
    private TextView confirmButton;
    private OnConfirmEvent confirmEventListener;

    public ChoosePromoteStylePopWindow(Activity activity, List<PromoteStyleResult> promoteStyles) {
        super(activity, R.layout.sr_popup_choose_style);
        // Replaces the field's initial empty list; the adapter copies the entries into its own
        // list in setupList.
        this.promoteStyles = promoteStyles;
        findViews();
        setupList();
    }

    /**
     * 设置list
     */
    public void setupList() {
        confirmButton.setOnClickListener(this);
        leftArea.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PromoteStyleAdapter(activity);
        // A null list leaves the adapter empty, because its setDatas skips null.
        adapter.setDatas(promoteStyles);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化view
     */
    public void findViews() {
        leftArea = contentView.findViewById(R.id.view_pop_left);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.sr_rv_promote_style);
        confirmButton = (TextView) contentView.findViewById(R.id.sr_promote_style_btn_confirm);
    }

    /**
     * 更新选中id name
     */
    public void updateSelection(String tagCode, String tagName) {
        adapter.setSelectedTagCode(tagCode);
        adapter.setSelectedTagName(tagName);
        // A full refresh rebinds every group row, so each nested sub adapter picks up the new code
        // and name.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sr_promote_style_btn_confirm) {
            //确定
            if (TextUtils.isEmpty(adapter.getSelectedTagCode())) {
                Toast.makeText(activity, "请选择标签", Toast.LENGTH_SHORT).show();
            } else {
                // The pop-up stays open after confirm; closing it is left to the listener or the
                // user.
                if (confirmEventListener != null) {
                    confirmEventListener.onConfirmEvent(adapter.getSelectedTagCode(), adapter.getSelectedTagName());
                }
            }
        } else if (v.getId() == R.id.view_pop_left) {
            //侧滑栏空处,关闭
            dismiss();
        }
    }

    /**
     * 点击确定的监听 setter
     */
    public void setOnConfirmEvent(OnConfirmEvent event) {
        this.confirmEventListener = event;
    }

    /**
     * 点击确定的监听
     */
    public interface OnConfirmEvent {
        /**
         * 确定事件
         * @param tagCode id
         * @param tagName name
         */
        void onConfirmEvent(String tagCode, String tagName);
    }
}
