/*
 * Lists staff sub-accounts, one card per SubStaffBean showing email, enabled state, department,
 * joined role names, name with phone, and verification state, plus four action buttons. setDatas
 * replaces the list and appendDatas extends it, while updateItem swaps a single bean in place at
 * the index that bean carries. The adapter does no work of its own on a button press: each click
 * hands the bound position and bean to the OnClickStaffOpertListener set through
 * setOnClickStaffOpertListener. That listener is read at click time, so it can be set before or
 * after rows are bound.
 */
package com.mivaro.folder.shop.subaccount.submanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.subaccount.submanager.bean.staff.SubStaffBean;
import com.mivaro.folder.shop.subaccount.submanager.bean.staff.SubStaffJobBean;

import java.util.ArrayList;
import java.util.List;

public class SubStaffAdapter extends RecyclerView.Adapter {
    private List<SubStaffBean> staffs;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Receiver for the four button clicks; it may stay null, in which case the clicks do nothing.
     */
    private OnClickStaffOpertListener listener;

    public SubStaffAdapter(Context context) {
        this.staffs = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    public void appendDatas(List<SubStaffBean> datas) {
        // Null or empty input adds nothing but still triggers a full refresh.
        if (null != datas && datas.size() > 0) {
            staffs.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VioGoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VioGoodsHolder(inflater.inflate(R.layout.item_sub_manager, parent, false));
    }


    /**
     * The bean's getPos value is used as the list index for both the replacement and the redraw,
     * so it must lie between 0 and size minus one or List.set throws IndexOutOfBoundsException;
     * for pos 2 the third row is replaced and only that row rebinds.
     */
    public void updateItem(SubStaffBean subStaffBean) {
        staffs.set(subStaffBean.getPos(), subStaffBean);
        notifyItemChanged(subStaffBean.getPos());
    }

    public void setOnClickStaffOpertListener(OnClickStaffOpertListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return staffs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final VioGoodsHolder staffHolder = (VioGoodsHolder) holder;

        final SubStaffBean staffBean = staffs.get(position);

        //账号
        staffHolder.accountView.setText(TextUtils.isEmpty(staffBean.getUserEmail()) ? "" : staffBean.getUserEmail());
        //状态
        String status = TextUtils.isEmpty(staffBean.getStatus()) ? "" : staffBean.getStatus();
        // Status "0" gives the grey stopped badge with the button offering to enable, and "1"
        // gives the blue active badge with the button offering to stop; any other value, including
        // empty, leaves the badge and button text as this recycled holder last showed them.
        if ("0".equals(status)) {
            staffHolder.stateView.setBackgroundResource(R.drawable.bg_shape_f2f2f2);
            staffHolder.stateView.setTextColor(ContextCompat.getColor(context, R.color.sub_color_666666));
            staffHolder.stateView.setText("停用中");
            staffHolder.toggleStateView.setText("启用");
        } else if ("1".equals(status)) {
            staffHolder.stateView.setBackgroundResource(R.drawable.bg_shape_e5f2ff);
            staffHolder.stateView.setTextColor(ContextCompat.getColor(context, R.color.sub_color_007eff));
            staffHolder.stateView.setText("使用中");
            staffHolder.toggleStateView.setText("停用");
        }
        //部门
        staffHolder.departmentView.setText(TextUtils.isEmpty(staffBean.getOrgName()) ? "" : staffBean.getOrgName());
        //岗位
        List<SubStaffJobBean> defaultJobList = staffBean.getRoleList();

        if (null == defaultJobList || defaultJobList.size() == 0) {
            staffHolder.stationView.setText("");
        } else {
            // Role names are joined with commas and no trailing comma: roles A, B and C give
            // "A,B,C", and a single role gives just its name.
            StringBuilder sbJobs = new StringBuilder();
            for (int i = 0; i < defaultJobList.size(); i++) {
                sbJobs.append(defaultJobList.get(i).getRoleName());
                // At the last index the if body is empty, so the else appends a comma only between
                // names.
                if (i == defaultJobList.size() - 1) ;
                else {
                    sbJobs.append(",");
                }
            }
            staffHolder.stationView.setText(sbJobs.toString());
        }

        //姓名-手机号
        String name = TextUtils.isEmpty(staffBean.getRealName()) ? "" : staffBean.getRealName();
        // A space always separates the two parts, so a name "A" with no phone shows "A ", and with
        // both missing the view shows a single space.
        name += " ";
        name += TextUtils.isEmpty(staffBean.getPhoneNo()) ? "" : staffBean.getPhoneNo();
        staffHolder.nameView.setText(name);
        //验证状态 0-待验证 1-已验证
        String verfity = TextUtils.isEmpty(staffBean.getSubUserVerifiStatus()) ? "" : staffBean.getSubUserVerifiStatus();
        // This follows the same pattern as the status badge: only "0" and "1" set the text and
        // color, and other values keep what the view held before.
        if ("0".equals(verfity)) {
            staffHolder.verifyView.setTextColor(ContextCompat.getColor(context, R.color.sub_color_ff5500));
            staffHolder.verifyView.setText("待验证");
        } else if ("1".equals(verfity)) {
            staffHolder.verifyView.setTextColor(ContextCompat.getColor(context, R.color.sub_color_0ed13c));
            staffHolder.verifyView.setText("已验证");
        }

        // position and staffBean are captured when the row is bound, so a click reports the index
        // the row had at its last bind.
        staffHolder.modPswView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked on each click rather than at bind time.
                if (null != listener)
                    listener.clickModPswBtn(position, staffBean);
            }
        });

        //修改账号
        staffHolder.modAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.clickModAccountBtn(position, staffBean);
                }
            }
        });

        //修改岗位
        staffHolder.modJobView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener)
                    listener.clickModJobBtn(position, staffBean);
            }
        });

        //停用或者启用
        staffHolder.toggleStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.clickModStateBtn(position, staffBean);
                }
            }
        });
    }

    public void setDatas(List<SubStaffBean> subStaffBeanList) {
        // Clearing first makes this a full replace, and a null list leaves the adapter empty.
        staffs.clear();
        if (null != subStaffBeanList) {
            staffs.addAll(subStaffBeanList);
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the ten views of one item_sub_manager card, looked up once per holder so that binding
     * does not search the layout again.
     */
    public class VioGoodsHolder extends RecyclerView.ViewHolder {
        private TextView accountView;
        private TextView stateView;
        private TextView departmentView;
        private TextView stationView;
        private TextView nameView;
        private TextView verifyView;
        private TextView modPswView;
        private TextView modAccountView;
        private TextView modJobView;
        private TextView toggleStateView;

        public VioGoodsHolder(View itemView) {
            super(itemView);
            accountView = itemView.findViewById(R.id.tv_sub_staff_account);
            stateView = itemView.findViewById(R.id.tv_sub_staff_state);
            departmentView = itemView.findViewById(R.id.tv_sub_staff_department);
            stationView = itemView.findViewById(R.id.tv_sub_staff_station);
            nameView = itemView.findViewById(R.id.tv_sub_staff_name);
            verifyView = itemView.findViewById(R.id.tv_sub_staff_verify);
            modPswView = itemView.findViewById(R.id.tv_sub_mod_psw);
            modAccountView = itemView.findViewById(R.id.tv_sub_mod_account);
            modJobView = itemView.findViewById(R.id.tv_sub_mod_job);
            toggleStateView = itemView.findViewById(R.id.tv_sub_mod_open_or_stop);
        }
    }

    //四个操作按钮
    public interface OnClickStaffOpertListener {
        //修改密码
        public void clickModPswBtn(int pos, SubStaffBean subStaffBean);

        //修改账号
        public void clickModAccountBtn(int pos, SubStaffBean subStaffBean);

        //编制岗位
        public void clickModJobBtn(int pos, SubStaffBean subStaffBean);

        //启用或停用
        public void clickModStateBtn(int pos, SubStaffBean subStaffBean);
    }
}
