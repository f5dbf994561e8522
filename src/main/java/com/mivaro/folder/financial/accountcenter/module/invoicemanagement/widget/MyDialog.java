/*
 * Dialog that lists the checked entries of a pending-invoice item list as rows of charge month and
 * charge amount, with an optional title and a close area that dismisses it. The constructor only
 * stores its arguments. All views are built in onCreate, which sizes the window, picks the first
 * column's heading from billType and feeds a SimpleAdapter from the checked items.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListItemBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDialog extends Dialog {
    private String title;
    private Context context;
    private ListView listView;
    private LinearLayout closeLayout;
    private List<pendingApplyInvoicesListItemBody> items = new ArrayList<>();
    private TextView monthView;
    private TextView titleView;
    private SimpleAdapter adapter;
    private String billType;

    public MyDialog(Context context, String title, String billType, List<pendingApplyInvoicesListItemBody> items) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.title = title;
        this.billType = billType;
        this.items = items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ac_comon_dialog);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width is 90% of the display width, truncated to an int; for example, a 1080 px wide
        // display gives 972 px.
        p.width = (int) (d.getWidth() * 0.9);
        getWindow().setAttributes(p);
        titleView = (TextView) findViewById(R.id.tv_title);
        monthView = (TextView) findViewById(R.id.tv_month);
        ImageView detelDialog = (ImageView) findViewById(R.id.tv_detel_dialog);
        listView = (ListView) findViewById(R.id.mListView);
        closeLayout = (LinearLayout)findViewById(R.id.ll_detel_dialog);
        // For billType "FY03" the first column is headed with the activity-name string; any other
        // value, null included, uses the month heading.
        if ("FY03".equals(billType)) {
            monthView.setText(R.string.ac_item_activity_name);
        } else {
            monthView.setText(R.string.ac_month);
        }

        // Only items whose isChecked is true become rows, so items checked true, false, true give
        // two rows. An empty or all-unchecked list gives an empty list view, and a null items list
        // throws on size().
        List sourceList = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isChecked()) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("date", items.get(i).getChargeMonth());
                map.put("price", items.get(i).getChargeAmount());
                sourceList.add(map);
            }
        }

        // The keys "date" and "price" map each row's charge month to tv_date and its charge amount
        // to tv_price.
        adapter = new SimpleAdapter(context, sourceList, R.layout.ac_item_send_dialog, new String[] { "date",
                "price" }, new int[] { R.id.tv_date, R.id.tv_price });
        listView.setAdapter(adapter);


        // An empty or null title leaves whatever text the layout gives tv_title.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


}
