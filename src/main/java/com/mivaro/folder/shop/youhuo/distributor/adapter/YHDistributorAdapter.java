/*
 * Binds a list of distributor records into rows showing name, level, start time, contact person
 * and phone. Each row has two buttons: one opens the goods-authorization screen and the other
 * opens the grade-management screen, and both pass the row's record as an Intent extra. The
 * activity given to the constructor serves as the Intent context and also starts those screens.
 */
package com.mivaro.folder.shop.youhuo.distributor.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.youhuo.base.BaseFragmentListAdapter;
import com.mivaro.folder.shop.youhuo.distributor.bean.DistributorData;
import com.mivaro.folder.shop.youhuo.distributor.ui.YHDistributorActivity;
import com.mivaro.folder.shop.youhuo.distributor.ui.YHDistributorGoodsAuthActivity;
import com.mivaro.folder.shop.youhuo.distributor.ui.YHDistributorGradeManagerActivity;

public class YHDistributorAdapter extends BaseFragmentListAdapter<DistributorData, YHDistributorAdapter.MyHolder> {
    /**
     * The owning screen, used as the Intent context and to launch the follow-up screens, so the
     * adapter must be built with the activity that shows it.
     */
    private YHDistributorActivity activity;
    public YHDistributorAdapter(YHDistributorActivity activity) {
        this.activity = activity;
    }
    /**
     * Looks up the row's views once per inflated row, so binding only sets text and listeners.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public  TextView name;
        public TextView grade;
        public  TextView time;
        public  TextView contactPerson;
        public  TextView contactPhone;
        public  TextView goodsAuthorize;
        public TextView managerGrade;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.distributor_name);
            this.grade = itemView.findViewById(R.id.distributor_grade_value);
            this.time = itemView.findViewById(R.id.distributor_time_value);
            this.contactPerson = itemView.findViewById(R.id.distributor_contact_person_value);
            this.contactPhone = itemView.findViewById(R.id.distributor_contact_phone_value);
            this.goodsAuthorize = itemView.findViewById(R.id.goods_authorize);
            this.managerGrade = itemView.findViewById(R.id.manager_grade);
        }
    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout's XML params apply while
        // RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.yh_item_distributor, parent, false);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The position indexes straight into the base adapter's data list, so that list must match
        // the item count RecyclerView was told about.
        DistributorData data = getDatas().get(position);
        holder.name.setText(data.buyerName);
        holder.time.setText(data.startTime);
        holder.grade.setText(data.level);
        holder.contactPerson.setText(data.person);
        holder.contactPhone.setText(data.tel);
        // Listeners are replaced on every bind because rows are recycled. Each anonymous listener
        // captures this position's record, so a reused row launches with its current distributor
        // and not an earlier one.
        holder.goodsAuthorize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(activity,YHDistributorGoodsAuthActivity.class);
                    // Because the whole record goes in as an extra, DistributorData must be
                    // Serializable or Parcelable. The target screen must read the key
                    // "distributor".
                    intent.putExtra("distributor",data);
                    activity.startActivity(intent);
            }
        });
        holder.managerGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(activity,YHDistributorGradeManagerActivity.class);
                    // This screen uses a different key, "distributorData", than the goods-auth
                    // launch, and each target reads its own key.
                    intent.putExtra("distributorData",data);
                    activity.startActivity(intent);
            }
        });
    }
}
