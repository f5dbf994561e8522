/*
 * Shows a pop-up listing display areas in a three-column grid and reports the chosen area's code
 * and name to a listener when confirm is tapped. The constructor stores the list, looks up the
 * views inside the base class's contentView, and then wires listeners and the adapter. Selection
 * state lives in DisplayAreaAdapter, which updateSelection writes to and the confirm handler reads
 * from. Tapping the left-hand area closes the pop-up, but confirming does not.
 */
package com.mivaro.folder.marketing.storediscount.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.storediscount.adapter.DisplayAreaAdapter;
import com.mivaro.folder.marketing.storediscount.model.DisplayAreaModel;
import com.mivaro.folder.marketing.surchargerate.create.widget.style.PopWindowFromRight;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择展示区域弹框
 */

public class ChooseDisplayAreaPopWindow extends PopWindowFromRight
{
    /**
     * Replaced by the constructor argument; the adapter is built on this same list object.
     */
    private List<DisplayAreaModel> displayAreas = new ArrayList<>();
    private View closeView;
    private RecyclerView recyclerView;
    private TextView confirmButton;
    private DisplayAreaAdapter adapter;
    private OnConfirmEvent confirmListener;

    /**
     * One shared handler for the confirm button and the left-hand close area, told apart by view
     * id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            if (id == R.id.sr_promote_style_btn_confirm)
            {
                // An empty or missing selected code blocks confirmation with a toast, so the
                // listener only ever receives a non-empty code.
                if (TextUtils.isEmpty(adapter.getSelectedCode()))
                {
                    Toast.makeText(activity, "请选择展示区域", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if (confirmListener != null)
                    {
                        // The pop-up stays open here; closing it after a confirm is up to the
                        // listener.
                        confirmListener.onConfirmEvent(adapter.getSelectedCode(),adapter.getSelectedName());
                    }
                }
            }
            else if (id == R.id.view_pop_left)
            {
                dismiss();
            }
        }
    };

    public ChooseDisplayAreaPopWindow(Activity activity,List<DisplayAreaModel> displayAreas)
    {
        // The base class inflates this layout, and findViews reads its views through the inherited
        // contentView.
        super(activity, R.layout.sd_pop_choose_display);
        this.displayAreas = displayAreas;
        // findViews must run before setupViews, because setupViews sets listeners on the views
        // that findViews assigns.
        findViews();

        setupViews();
    }

    public void setupViews()
    {
        confirmButton.setOnClickListener(clickListener);
        closeView.setOnClickListener(clickListener);
        // Three items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity,3));
        adapter = new DisplayAreaAdapter(activity,displayAreas);
        recyclerView.setAdapter(adapter);
    }

    public void findViews()
    {
        closeView = contentView.findViewById(R.id.view_pop_left);
        recyclerView = contentView.findViewById(R.id.sr_rv_promote_style);
        confirmButton = contentView.findViewById(R.id.sr_promote_style_btn_confirm);
    }

    /**
     * Preselects an area, for example one restored from earlier input; every item is rebound so
     * the old highlight is cleared.
     */
    public void updateSelection(String code,String name)
    {
        adapter.setSelectedCode(code);
        adapter.setSelectedName(name);
        adapter.notifyDataSetChanged();
    }

    public void setOnConfirmEvent(OnConfirmEvent confirmListener)
    {
        this.confirmListener = confirmListener;
    }

    public interface OnConfirmEvent
    {
        void onConfirmEvent(String promoteStyleCode,String promoteStyleDesc);
    }
}
