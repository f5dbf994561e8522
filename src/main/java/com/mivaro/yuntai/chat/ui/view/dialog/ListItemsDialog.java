/*
 * A frameless, centred dialog that lists strings and reports which row was tapped. The nested
 * Builder puts the string array into the arguments Bundle under "items", keeps the click listener,
 * creates the fragment and shows it with the tag "ListItemsDialog". When the view is created, the
 * array is read back from the arguments and bound to the ListView through the private adapter. A
 * row tap is passed to the listener and then closes the dialog. Once the dialog starts, its window
 * is resized to 90% of the display width.
 */
package com.mivaro.yuntai.chat.ui.view.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;

public class ListItemsDialog extends BaseFragmentDialog {
    private ListView listView;
    /**
     * The listener lives only in this field and not in the arguments, so only the instance built
     * by the Builder has one; while it is null, taps neither notify anyone nor dismiss.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    public ListItemsDialog() {
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Frameless dialog style
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yt_dialog_items, container, false);

        // Without arguments the bare layout is returned: the list gets no adapter and no click
        // handling.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return view;
        }

        // The key must match the one written by Builder.setItems; a missing array gives the
        // adapter a count of 0.
        String[] items = arguments.getStringArray("items");
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new ItemsAdapter(getActivity(), items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissal sits inside the null check, so with no listener the dialog stays open;
                // the listener runs before dismiss.
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(parent, view, position, id);
                    dismiss();
                }
            }
        });

        setCancelable(true);

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        Window window = getDialog().getWindow();

        WindowManager wm = window.getWindowManager();
        Point p = new Point();
        wm.getDefaultDisplay().getSize(p);
        // Worked example: a display 1080 px wide gives a window 972 px wide, and the height
        // follows the content.
        window.getAttributes().width = (int) (p.x * 0.9f);
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);

        super.onStart();
    }

    private class ItemsAdapter extends BaseAdapter {

        private Context context;
        private String[] items;

        public ItemsAdapter(Context context, String[] items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // The null check lets a dialog whose arguments have no "items" array show an empty
            // list instead of failing.
            return null == items ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                // Row layouts are inflated only when the ListView has no recycled row to offer.
                convertView = LayoutInflater.from(context).inflate(R.layout.yt_item_op, null);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.item_txt);
                // Storing the holder as the tag lets recycled rows skip findViewById.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // No null check is needed here, because getView is only asked for positions below
            // getCount, which is 0 when items is null.
            holder.textView.setText(items[position]);

            return convertView;
        }
    }

    private static class ViewHolder {
        private TextView textView;
    }

    public static class Builder {
        private Bundle args;
        private AdapterView.OnItemClickListener itemClickListener;

        public Builder() {
            args = new Bundle();
        }

        /**
         * This is private, so dialogs are created only through show.
         */
        private ListItemsDialog build() {
            final ListItemsDialog dialog = new ListItemsDialog();

            dialog.setArguments(args);
            dialog.setItemClickListener(itemClickListener);
            return dialog;
        }

        public Builder setItems(String[] items) {
            args.putStringArray("items", items);
            return this;
        }

        public Builder setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public ListItemsDialog show(FragmentManager fragmentManager) {
            // A null manager returns null before any dialog is created.
            if (fragmentManager == null) {
                return null;
            }

            final ListItemsDialog dialog = build();
            // This goes through BaseFragmentDialog.show, which first removes the fragment and only
            // logs any exception.
            dialog.show(fragmentManager, "ListItemsDialog");
            return dialog;
        }
    }
}
