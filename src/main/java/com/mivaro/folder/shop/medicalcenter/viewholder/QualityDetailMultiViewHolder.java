/*
 * Binds a quality detail row that shows a factor name above a nested vertical list of its exam
 * details. The holder owns examList and hands that same list to the nested adapter once. Because
 * of that, bind refills the list in place and then notifies the adapter to redraw.
 */
package com.mivaro.folder.shop.medicalcenter.viewholder;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.adapter.QualityDetailItemAdapter;
import com.mivaro.folder.shop.medicalcenter.model.ErrorListModel;
import com.mivaro.folder.shop.medicalcenter.model.ExamListDetailModel;
import com.mivaro.folder.shop.medicalcenter.util.MedicalUtil;

import java.util.ArrayList;
import java.util.List;

public class QualityDetailMultiViewHolder extends QualityDetailItemBaseViewHolder {
    private Context context;
    private TextView nameView;
    private RecyclerView recyclerView;
    private QualityDetailItemAdapter adapter;
    /**
     * Must be mutated, never replaced, since the adapter keeps this reference.
     */
    private List<ExamListDetailModel> examList = new ArrayList<>();

    public QualityDetailMultiViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.nameView = itemView.findViewById(R.id.name);
        this.recyclerView = itemView.findViewById(R.id.rv_detail_list);
        // 添加间距
        recyclerView.addItemDecoration(new CustomDecoration());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new QualityDetailItemAdapter(examList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bind(ErrorListModel itemModel){
        if(itemModel == null){
            return;
        }
        nameView.setText(itemModel.getFactorName());

        // Clearing first drops the previous row's items, and a null or empty list leaves the
        // nested list empty.
        examList.clear();
        if(!MedicalUtil.isListEmpty(itemModel.getExamList())){
            examList.addAll(itemModel.getExamList());
        }
        adapter.notifyDataSetChanged();
    }

    private class CustomDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The first child gets 13 dp above it and every child gets 9 dp below, converted to
            // pixels with dpToPx.
            int position = parent.getChildAdapterPosition(view);
            if(position == 0){
                outRect.top = MedicalUtil.dpToPx(context, 13);
            }
            outRect.bottom = MedicalUtil.dpToPx(context, 9);
        }
    }
}
