/*
 * Shows a list of regions, each row holding its own nested list of provinces, with check boxes at
 * both levels kept in step. Both adapters act as their own click listeners and get the clicked
 * row's holder and model back from view tags set during binding. Checking or unchecking a region
 * copies that state to every province of the region. Changing a province unchecks its region, or
 * checks the region once all of its provinces are checked. After each click the callback is told
 * whether any province in any region is checked, and getCheckedProvinces collects the checked ones
 * that have non-blank codes.
 */
package com.mivaro.folder.marketing.orderdiscount.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.model.ODAreaModel;
import com.mivaro.folder.marketing.orderdiscount.model.ODProvinces;

import java.util.ArrayList;
import java.util.List;

public class ODAreasAdapter extends RecyclerView.Adapter<ODAreasAdapter.Holder> implements View.OnClickListener{

    /**
     * Region models shown by this adapter; replaced only through setData, and read by both click
     * handlers, hasCheckedProvince and getCheckedProvinces.
     */
    private List<ODAreaModel.Data> areas=new ArrayList<>();
    private Context context;
    /**
     * Receives, after every click at either level, whether any province is checked; both click
     * handlers call it without a null check, so it must be set before the first click.
     */
    private CheckChangeBack checkChangeBack;
    public ODAreasAdapter(Context ctx) {
        context = ctx;
    }

    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    @Override
    public void onBindViewHolder(@NonNull Holder viewHolder, int i) {
        ODAreaModel.Data area = areas.get(i);
        viewHolder.areaName.setText(area.regionName);
        viewHolder.areaCheckBox.setChecked(area.isChecked);
        // The nested list is refilled with the region's own province objects, so a box toggled in
        // the nested row changes the same ODProvinces that this region and getCheckedProvinces
        // read.
        viewHolder.provincesAdapter.provinces.clear();
        viewHolder.provincesAdapter.provinces.addAll(area.provinces);
        viewHolder.provincesAdapter.notifyDataSetChanged();

        // Holder and model are stored on both the check box and the whole row, because either one
        // can be the view passed to onClick.
        viewHolder.areaCheckBox.setTag(R.id.od_area_holde,viewHolder);
        viewHolder.areaCheckBox.setTag(R.id.od_area_date,area);

        viewHolder.itemView.setTag(R.id.od_area_holde,viewHolder);
        viewHolder.itemView.setTag(R.id.od_area_date,area);

        // The adapter itself is the listener for every region row; onClick finds which row was hit
        // through the tags set above.
        viewHolder.areaCheckBox.setOnClickListener(this);
        viewHolder.itemView.setOnClickListener(this);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.od_item_freeforpost_areas,viewGroup,false));
    }

    public void setCheckChangeBack(CheckChangeBack checkChangeBack) {
        this.checkChangeBack = checkChangeBack;
    }

    @Override
    public int getItemCount() {
        return areas.size();
    }

    /**
     * One region row: its name, its check box and a nested vertical RecyclerView whose province
     * adapter is created once per holder and refilled on each bind.
     */
    public class Holder extends RecyclerView.ViewHolder{
        TextView areaName;
        RecyclerView provincesView;
        ODProvincesAdapter provincesAdapter;
        CheckBox areaCheckBox;
        public Holder(@NonNull View itemView) {
            super(itemView);
            areaName = itemView.findViewById(R.id.area_name);
            provincesView = itemView.findViewById(R.id.rv_provinces);
            areaCheckBox = itemView.findViewById(R.id.cb_area);
            LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            provincesView.setLayoutManager(manager);
            // The nested adapter keeps its RecyclerView so that its click handler can test whether
            // a layout pass is running before it refreshes anything.
            provincesAdapter = new ODProvincesAdapter(provincesView);
            provincesView.setAdapter(provincesAdapter);
        }
    }
    /**
     * Lists the provinces of one region and updates region check states when a province is
     * toggled; as an inner class it reaches the outer areas list and the outer adapter.
     */
    class ODProvincesAdapter extends RecyclerView.Adapter<ODProvincesAdapter.Holder> implements View.OnClickListener{

        List<ODProvinces> provinces  = new ArrayList<>();
        RecyclerView recyclerView;
        public ODProvincesAdapter( RecyclerView rv) {
            recyclerView = rv;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.DONUT)
        public void onBindViewHolder(@NonNull Holder viewholder, int i) {
            final ODProvinces province = provinces.get(i);
            viewholder.provinceName.setText(province.provinceName);
            viewholder.provinceCheckBox.setChecked(province.isChecked);

            viewholder.provinceCheckBox.setTag(R.id.od_provinces_holde,viewholder);
            viewholder.provinceCheckBox.setTag(R.id.od_provinces_date,province);

            viewholder.itemView.setTag(R.id.od_provinces_holde,viewholder);
            viewholder.itemView.setTag(R.id.od_provinces_date,province);

            viewholder.provinceCheckBox.setOnClickListener(this);
            viewholder.itemView.setOnClickListener(this);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.od_item_freeforpost_provinces,viewGroup,false));
        }

        public class Holder extends RecyclerView.ViewHolder{
            TextView provinceName;
            CheckBox provinceCheckBox;
            public Holder(@NonNull View itemView) {
                super(itemView);
                provinceName = itemView.findViewById(R.id.provinces_name);
                provinceCheckBox = itemView.findViewById(R.id.cb_provinces);
            }
        }

        @Override
        public int getItemCount() {
            return provinces.size();
        }

        @RequiresApi(api = Build.VERSION_CODES.DONUT)
        @Override
        public void onClick(View v) {
            Holder holder = (Holder) v.getTag(R.id.od_provinces_holde);
            ODProvinces data = (ODProvinces) v.getTag(R.id.od_provinces_date);

            // A click on the view with id item_province_ll flips the box by hand, while a click on
            // the CheckBox itself has already toggled it, so in both cases the box holds the new
            // state to copy into the model.
            if(R.id.item_province_ll == v.getId()){
                holder.provinceCheckBox.setChecked(!holder.provinceCheckBox.isChecked());
            }

            data.isChecked = holder.provinceCheckBox.isChecked();

            ODAreaModel.Data areaData;
            boolean isAllProvincesChecked;
            // Unchecking a province: the first region whose provinceCodes contains this province's
            // code is unchecked, and the outer list is refreshed so that region's box redraws.
            if (!data.isChecked){//取消选中省份
                loop:
                for(ODAreaModel.Data area:areas){
                    if(area.provinceCodes != null && area.provinceCodes.contains(data.provinceCode)){//找到被点击省份所属区
                        areaData = area;
                        areaData.isChecked = false;//区域取消选中
                        // Notifying an adapter while a RecyclerView is computing a layout throws
                        // IllegalStateException, so in that case the refresh is posted to run
                        // after the current pass.
                        if (!recyclerView.isComputingLayout()) {
                            ODAreasAdapter.this.notifyDataSetChanged();
                        } else {
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    ODAreasAdapter.this.notifyDataSetChanged();
                                }
                            });                        }

                        break loop;
                    }
                }
            }else {// 选中省份
                // Starts true and turns false at the first unchecked province, then stays false;
                // for example, with A checked and B unchecked it ends false and no region changes.
                isAllProvincesChecked = true;
                for (ODProvinces p : provinces){//查找所有省份是否选中
                    if (!isAllProvincesChecked || !p.isChecked){//有省份没选中
                        isAllProvincesChecked = false;
                    }
                }
                // Only when every province in this nested list is checked is the owning region,
                // found by province code, marked checked.
                if (isAllProvincesChecked){//所有省份都被选中
                    for(ODAreaModel.Data area:areas){
                        if(area.provinceCodes != null && area.provinceCodes.contains(data.provinceCode)){
                            areaData = area;
                            areaData.isChecked = true;//区域选中
                            if (!recyclerView.isComputingLayout()) {
                                ODAreasAdapter.this.notifyDataSetChanged();
                            } else {
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ODAreasAdapter.this.notifyDataSetChanged();
                                    }
                                });                            }
                            break;
                        }
                    }
                }

            }
            // Reports whether any province across all regions is checked, not just the clicked
            // one.
            checkChangeBack.onChecked(hasCheckedProvince());
        }
    }

    /**
     * Copies the given list into the adapter's own list without calling notifyDataSetChanged, so
     * the caller must refresh the adapter afterwards.
     */
    public void setData(List<ODAreaModel.Data> data){
        this.areas.clear();
        this.areas.addAll(data);
    }

    /**
     * 勾选的省份
     * @return
     */
    public ArrayList<ODProvinces> getCheckedProvinces() {
        // Walks every region in order and collects checked provinces whose trimmed code is not
        // empty; null regions, null province lists and null entries are skipped, and a code of " "
        // is left out.
        ArrayList<ODProvinces> checkedProvinces = new ArrayList<>();
        for (ODAreaModel.Data data : areas) {
            if(data != null && data.provinces != null){
                for (ODProvinces pv:data.provinces) {
                    if (pv != null && pv.isChecked && pv.provinceCode != null && !TextUtils.isEmpty(pv.provinceCode.trim())) {//选中且编码非空的省份
                        checkedProvinces.add(pv);
                    }
                }
            }
        }
        return checkedProvinces;
    }

    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    @Override
    public void onClick(View v) {
        Holder holder = (Holder) v.getTag(R.id.od_area_holde);
        ODAreaModel.Data data = (ODAreaModel.Data) v.getTag(R.id.od_area_date);

        // Same row-versus-checkbox handling as in the province list: after this step the region's
        // check box shows the new state.
        if(R.id.item_area_ll == v.getId()){
            holder.areaCheckBox.setChecked(!holder.areaCheckBox.isChecked());
        }

        data.isChecked = holder.areaCheckBox.isChecked();

        // The region's new state is pushed to each of its provinces, and then only this row's
        // nested list is refreshed, posted if a layout pass is running.
        if(data.provinces != null && data.provinces.size() > 0){
            for(ODProvinces pv:data.provinces){
                pv.isChecked = data.isChecked;
            }
            if (!holder.provincesView.isComputingLayout()) {
                holder.provincesAdapter.notifyDataSetChanged();
            } else {
                holder.provincesView.post(new Runnable() {
                    @Override
                    public void run() {
                        holder.provincesAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

        checkChangeBack.onChecked(hasCheckedProvince());
    }

    /**
     * ORs isChecked over every province of every non-null region that has a province list; returns
     * false when there are no regions or no province is checked.
     */
    public boolean hasCheckedProvince(){
        boolean hasChecked = false;
        for(ODAreaModel.Data area:areas){
            if(area != null && area.provinces != null) {
                for (ODProvinces pv : area.provinces) {
                    hasChecked = hasChecked || pv.isChecked;
                }
            }
        }
        return hasChecked;
    }

    public interface CheckChangeBack{
        void onChecked(boolean isChecked);
    }

}
