/*
 * Shows a list of roles as a checkable list, one row per role with its name and a checkbox. Data
 * enters through setDatas, which replaces the rows, or through appendDatas, which adds to them,
 * and both refresh the whole list. Each checkbox change is written back into the row's bean and
 * also recorded by role code in selectedRoleCodes, so both the bean list returned by getDatas and
 * that code list follow the user's ticks.
 */
package com.mivaro.folder.shop.subaccount.submanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.subaccount.submanager.bean.job.SubJobBean;

import java.util.ArrayList;
import java.util.List;

public class SubJobsAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SubJobBean> subJobs;
    /**
     * Role codes are added and removed only by checkbox changes; a bean that arrives with isCheck
     * already true is not put here when bound.
     */
    private List<String> selectedRoleCodes;

    public SubJobsAdapter(Context context) {
        this.subJobs = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
        selectedRoleCodes = new ArrayList<>();
    }


    public void appendDatas(List<SubJobBean> datas) {
        // A null or empty list adds nothing, yet the whole list is still refreshed.
        if (null != datas && datas.size() > 0) {
            subJobs.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, so the isCheck values set by the
     * checkboxes can be read from it.
     */
    public List<SubJobBean> getDatas() {
        return subJobs;
    }


    @NonNull
    @Override
    public SubJobHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubJobHolder(inflater.inflate(R.layout.item_sub_jobs_choose, parent, false));
    }

    @Override
    public int getItemCount() {
        return subJobs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SubJobHolder subJobHolder = (SubJobHolder) holder;
        final SubJobBean subJob = subJobs.get(position);

        //角色名称
        subJobHolder.nameView.setText(subJob.roleName);
        // Holders are recycled, so the listener left by the row last bound here is removed first;
        // otherwise setChecked would fire it and change that previous bean and the code list.
        subJobHolder.checkBox.setOnCheckedChangeListener(null);
        subJobHolder.checkBox.setChecked(subJob.isCheck);
        subJobHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Storing the state in the bean lets a later bind restore the tick after the row
                // scrolls out and back.
                subJob.isCheck = isChecked;

                if (isChecked) {
                    selectedRoleCodes.add(subJob.roleCode);
                } else {
                    // Removes one matching code; if the code is not present, nothing changes.
                    selectedRoleCodes.remove(subJob.roleCode);
                }
            }
        });
    }

    public void setDatas(List<SubJobBean> subJobBeanList) {
        // Clearing first makes this a full replace, and a null list leaves the adapter empty.
        subJobs.clear();
        if (null != subJobBeanList) {
            subJobs.addAll(subJobBeanList);
        }
        notifyDataSetChanged();
    }

    public class SubJobHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private CheckBox checkBox;

        SubJobHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_sub_job_name);
            checkBox = itemView.findViewById(R.id.cb_sub_job);
        }
    }
}
