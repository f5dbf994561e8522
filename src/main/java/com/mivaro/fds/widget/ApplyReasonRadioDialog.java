/*
 * Shows a list of reasons in a dialog that is 90% of the screen width, with an optional title row,
 * and passes each tap to a caller-supplied listener. The reasons are given at construction and
 * bound in onCreate. The dialog neither dismisses itself nor tracks a selection; it leaves both to
 * the listener, which receives the list and the dialog.
 */
package com.mivaro.fds.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mivaro.fds.R;

import java.util.List;
import java.util.Map;

public class ApplyReasonRadioDialog extends Dialog {

    private Context context;
    private ListView reasonListView;
    private RelativeLayout titleLayout;       //标题
    private TextView tipView;
    private String title;

    private SimpleAdapter reasonAdapter;        //适配器
    /**
     * Held by reference and read directly by the adapter, so each map needs a "title" entry for
     * its row to show text.
     */
    private List<Map<String, String>> reasons;
    private OnChoiceItemClickListener choiceListener;

    public ApplyReasonRadioDialog(Context context,List<Map<String, String>> reasons, String title, OnChoiceItemClickListener l) {
        super(context, R.style.CouponDialog);
        this.context = context;
        this.reasons = reasons;
        this.title = title;
        choiceListener = l;
    }

    /**
     * Replaces the listener passed to the constructor. The listener must be non-null by the time a
     * row is tapped, because the click handler calls it without a check.
     */
    public void setChoiceListener(OnChoiceItemClickListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_apply_reason_radio);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets the window to 90% of the display width, for example 972 px on a display 1080 px
        // wide.
        lp.width =  (int) (display.getWidth() *0.9);
        getWindow().setAttributes(lp);

        titleLayout = (RelativeLayout)findViewById(R.id.rl_title);
        tipView = (TextView) findViewById(R.id.tv_tip);
        reasonListView = (ListView) findViewById(R.id.mListView);
        reasonListView.setOnItemClickListener(itemClickListener);
        // Binds the "title" value of each map to R.id.titleView in its row, so the position
        // reported in the callback matches the index in reasons.
        reasonAdapter = new SimpleAdapter(context, reasons, R.layout.item_choice_dialog,  new String[]{"title"},new int[]{R.id.titleView});
        reasonListView.setAdapter(reasonAdapter);

        if (!TextUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.VISIBLE);
            tipView.setText(title);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 选择列表监听
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choiceListener.onItemClick(parent, view, position, id, reasons, ApplyReasonRadioDialog.this);
        }
    };



    public interface OnChoiceItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, List<Map<String, String>> reasons, ApplyReasonRadioDialog dialog);
    }

}
