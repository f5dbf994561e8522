/*
 * Dialog listing the invoice items the caller has marked as checked, one row each with charge
 * month and charge amount. All layout work happens in onCreate: the window is widened to 90% of
 * the display width, the rows are built from the list as it stands then, and the column header
 * follows the invoice type. The title replaces the layout's default only when it is non-empty, and
 * the close area dismisses the dialog.
 */
package com.mivaro.accountcenter.module.invoicemanagement.widget;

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

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListItemBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDialog extends Dialog {
    private Context context;
    private TextView titleView, monthView;
    private ImageView closeView;
    private LinearLayout closeLayout;
    private String title;
    private ListView listView;
    private SimpleAdapter adapter;
    /**
     * The constructor replaces this with the caller's list, which must be non-null by the time
     * onCreate loops over it.
     */
    private List<pendingApplyInvoicesListItemBody> invoices = new ArrayList<>();
    private String invoiceType;

    /**
     * The list is kept as given. Its checked flags are read when onCreate runs, not here.
     */
    public MyDialog(Context context, String title, String invoiceType, List<pendingApplyInvoicesListItemBody> invoices) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.title = title;
        this.invoiceType = invoiceType;
        this.invoices = invoices;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_comon_dialog);

        // 对话框宽度为屏幕宽度的90%
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Truncated to an int; for example, a display 1080 px wide gives a dialog 972 px wide.
        lp.width = (int) (display.getWidth() * 0.9);
        getWindow().setAttributes(lp);

        titleView = (TextView) findViewById(R.id.tv_title);
        monthView = (TextView) findViewById(R.id.tv_month);
        closeView = (ImageView) findViewById(R.id.tv_detel_dialog);
        listView = (ListView) findViewById(R.id.mListView);
        closeLayout = (LinearLayout) findViewById(R.id.ll_detel_dialog);

        // Only type "FY03" labels the first column with the activity-name string. Every other
        // type, including null, uses the month label.
        if ("FY03".equals(invoiceType)) {
            monthView.setText(R.string.ac_item_activity_name);
        } else {
            monthView.setText(R.string.ac_month);
        }

        // Unchecked items are skipped, so the list is empty when nothing is checked. The keys
        // "date" and "price" must match the from-array given to the adapter.
        List<Map<String, Object>> dataList = new ArrayList<>();
        for (int i = 0; i < invoices.size(); i++) {
            if (invoices.get(i).isChecked()) {
                Map<String, Object> map = new HashMap<>();
                map.put("date", invoices.get(i).getChargeMonth());
                map.put("price", invoices.get(i).getChargeAmount());
                dataList.add(map);
            }
        }
        adapter = new SimpleAdapter(context,
                dataList,
                R.layout.ac_item_send_dialog,
                new String[]{"date", "price"},
                new int[]{R.id.tv_date, R.id.tv_price});
        listView.setAdapter(adapter);

        // A null or empty title keeps whatever text the layout gives the title view.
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
