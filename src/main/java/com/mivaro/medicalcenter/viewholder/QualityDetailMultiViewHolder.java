/*
 * Shows one ErrorListModel as its factor name above a nested vertical list of all its exams. The
 * constructor builds the nested list once, adding the decoration, layout manager and a
 * QualityDetailItemAdapter over the exams field. Each bind then clears and refills that same list
 * instance and calls notifyDataSetChanged; the field itself is never reassigned.
 */
package com.mivaro.medicalcenter.viewholder;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.adapter.QualityDetailItemAdapter;
import com.mivaro.medicalcenter.model.ErrorListModel;
import com.mivaro.medicalcenter.model.ExamListDetailModel;
import com.mivaro.medicalcenter.util.MedicalUtil;

import java.util.ArrayList;
import java.util.List;

// 质量分评分，推荐项目类型具体体检类型是多个ExamListDetailModel
public class QualityDetailMultiViewHolder extends QualityDetailItemBaseViewHolder {

    private TextView nameView;
    private RecyclerView recyclerView;
    private QualityDetailItemAdapter adapter;
    private List<ExamListDetailModel> exams = new ArrayList<>();

    private Context context;

    public QualityDetailMultiViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;

        nameView = (TextView) itemView.findViewById(R.id.name);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_detail_list);
        // Added once here; adding it in bind would stack another decoration on every rebind.
        recyclerView.addItemDecoration(new CustomDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        adapter = new QualityDetailItemAdapter(exams);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public final void bind(ErrorListModel errorListModel) {
        // A null model returns early, leaving the name and exams from the previous bind on screen.
        if (errorListModel == null) {
            return;
        }

        nameView.setText(errorListModel.getFactorName());

        // When the new model has no exams, the list is emptied, so a recycled holder shows none
        // of the exams from its previous bind.
        exams.clear();
        if (!MedicalUtil.isListEmpty(errorListModel.getExamList())) {
            exams.addAll(errorListModel.getExamList());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * An inner class rather than a static one, because it reads the holder's context for the dp
     * conversion.
     */
    private class CustomDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the first row gets a 13 dp top gap, while every row gets a 9 dp bottom gap. At
            // density 3 these round to 39 px and 27 px through MedicalUtil.dpToPx.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = MedicalUtil.dpToPx(context, 13);
            }
            outRect.bottom = MedicalUtil.dpToPx(context, 9);
        }
    }
}
