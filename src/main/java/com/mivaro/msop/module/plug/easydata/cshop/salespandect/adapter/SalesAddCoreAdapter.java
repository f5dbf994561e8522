/*
 * RecyclerView adapter that lists sales core indicators and lets the user toggle which ones are
 * selected, keeping the selected keys in a list that callers read back through getSelectedKeys.
 * The constructor seeds that list from the models already marked checked. Each row click then
 * updates both the model's checked flag and the key list and redraws every row. Unchecking is
 * refused while exactly three keys are selected, and checking is refused while exactly six are,
 * each time with a toast.
 */
package com.mivaro.msop.module.plug.easydata.cshop.salespandect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.salespandect.result.SalesCoreDetailModel;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class SalesAddCoreAdapter extends RecyclerView.Adapter<SalesAddCoreAdapter.AddCoreHolder> {

    private Context context;

    private List<SalesCoreDetailModel> models;

    private LayoutInflater inflater;

    /**
     * Kept in step with the models' checked flags: a key is appended when its model is checked and
     * removed when it is unchecked, so the list keeps click order.
     */
    private List<String> selectedKeys = new ArrayList<>();

    public SalesAddCoreAdapter(Context context, List<SalesCoreDetailModel> models) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and the seeding loop never meet null.
        if (models == null) {
            models = new ArrayList<>();
        } 
        this.models = models;
        this.inflater = LayoutInflater.from(this.context);
        // Example: with four models where the first and third are checked, selectedKeys starts as
        // those two keys in list order.
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).isChecked()) {
                selectedKeys.add(models.get(i).getCoreKey());
            }
        }
    }

    private void bindCore(SalesAddCoreAdapter.AddCoreHolder holder, int position) {
        final SalesCoreDetailModel core = models.get(position);
        // A null model is skipped, so a reused holder keeps whatever text and tick it showed
        // before.
        if (EmptyUtil.isNull(core)) {
            return;
        }
        holder.name.setText(core.getCoreName());
        
        if(core.isChecked()){
            holder.selected.setVisibility(View.VISIBLE);
        }else{
            holder.selected.setVisibility(View.GONE);
        }
        
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (core.isChecked()) {
                    // At exactly 3 selected, the click is refused, so the count cannot drop from 3
                    // to 2 through this row.
                    if (selectedKeys.size() == 3) {
                        Toast.makeText(context, context.getString(R.string.sales_leastsix), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        selectedKeys.remove(core.getCoreKey());
                    }
                }else{
                    // Example: at 5 selected, a click adds a key and makes 6, and the next click
                    // on an unchecked row shows the toast.
                    if (selectedKeys.size() == 6) {
                        Toast.makeText(context, context.getString(R.string.sales_mostsix), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        selectedKeys.add(core.getCoreKey());
                    }
                }
                // The flag flips only after the key list has changed, so the two stay matched. A
                // refused click returns before this point and changes neither.
                core.setChecked(!core.isChecked());
                // Rebinds every row so each tick image follows its model's current flag.
                notifyDataSetChanged();
            }
        });
    }
    
    /**
     * Returns the adapter's own list, not a copy, so later clicks keep changing what the caller
     * holds.
     */
    public List<String> getSelectedKeys(){
        return selectedKeys;
    }

    @Override
    public void onBindViewHolder(SalesAddCoreAdapter.AddCoreHolder holder, int position) {
        bindCore(holder, position);

    }

    @Override
    public AddCoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddCoreHolder(inflater.inflate(R.layout.item_add_sales_core, parent, false));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Looks up the row's name text, tick image and clickable container once for each inflated
     * view, and reuses them on every bind.
     */
    public class AddCoreHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public LinearLayout layout;
        public ImageView selected;

        public AddCoreHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.lin_core);
            name = (TextView) itemView.findViewById(R.id.tv_core_name);
            selected = (ImageView) itemView.findViewById(R.id.iv_core_selected);
        }
    }

}
