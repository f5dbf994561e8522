/*
 * Shows ten 30-day key indicators, each in its own TextView. Construction finds the ten views and
 * sets each to a dash. bindItem then copies the matching string from the item's Indicakey30dModel
 * and puts a dash in place of any null or empty value.
 */
package com.mivaro.cevaluationmanagement.module.analysis.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.cevaluationmanagement.R;
import com.mivaro.cevaluationmanagement.module.analysis.item.CEvaluationAnalysisIndicatorItem;
import com.mivaro.cevaluationmanagement.module.analysis.item.CEvaluationAnalysisMultiItem;
import com.mivaro.cevaluationmanagement.module.analysis.model.Indicakey30dModel;

public class CEvaluationAnalysisIndicatorHolder extends CEvaluationAnalysisBaseHolder {

    // 30天好评率
    private TextView posRate30dView;

    // 30天0~1星服务订单率
    private TextView gdsRetnRate30dView;

    // 30天拦截率
    private TextView intvRate30dView;

    // 30天差评率
    private TextView negRate30dView;

    // 30天差评拉链率
    private TextView negContRate30dView;

    // 30天追评率
    private TextView modNegRate30dView;

    // 30天差评回评率
    private TextView negRplRate30dView;

    // 30天差评平均回评次数
    private TextView negRplTimes30dView;

    // 30天回评率
    private TextView rplRate30dView;

    // 30天平均回评次数
    private TextView rplTimes30dView;

    public CEvaluationAnalysisIndicatorHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // This runs inside the base constructor, so these view fields must stay without
        // initializers, or the assignments here would be overwritten once super() returns.
        gdsRetnRate30dView = (TextView) view.findViewById(R.id.tv_gdsretnratel30d);
        intvRate30dView = (TextView) view.findViewById(R.id.tv_intvratel30d);
        posRate30dView = (TextView) view.findViewById(R.id.tv_posratel30d);
        negRate30dView = (TextView) view.findViewById(R.id.tv_negratel30d);
        negContRate30dView = (TextView) view.findViewById(R.id.tv_negcontratel30d);
        modNegRate30dView = (TextView) view.findViewById(R.id.tv_modnegratel30d);
        negRplRate30dView = (TextView) view.findViewById(R.id.tv_negrplratel30d);
        negRplTimes30dView = (TextView) view.findViewById(R.id.tv_negrpltimesl30d);
        rplRate30dView = (TextView) view.findViewById(R.id.tv_rplratel30d);
        rplTimes30dView = (TextView) view.findViewById(R.id.tv_rpltimesl30d);
    }

    @Override
    protected void initData() {
        super.initData();
        // Placeholder shown until a bind supplies data; it needs the views found in initViews,
        // which the base constructor calls first.
        gdsRetnRate30dView.setText("-");
        intvRate30dView.setText("-");
        posRate30dView.setText("-");
        negRate30dView.setText("-");
        negContRate30dView.setText("-");
        modNegRate30dView.setText("-");
        negRplRate30dView.setText("-");
        negRplTimes30dView.setText("-");
        rplRate30dView.setText("-");
        rplTimes30dView.setText("-");
    }

    @Override
    public void bindItem(CEvaluationAnalysisMultiItem item) {
        super.bindItem(item);
        // A null item, a non-indicator item or a null model returns without touching the views, so
        // they keep the dashes or the values from the last bind.
        if (item == null) {
            return;
        }

        if (item instanceof CEvaluationAnalysisIndicatorItem) {
            Indicakey30dModel model = ((CEvaluationAnalysisIndicatorItem)item).getModel();
            if (model == null) {
                return;
            }
			//0~1星订单服务率30天
            setTextOrDash(gdsRetnRate30dView, model.getGdsretnratel30d());
			//店铺拦截率30天
            setTextOrDash(intvRate30dView, model.getIntvratel30d());
			//店铺好评率30天
            setTextOrDash(posRate30dView, model.getPosratel30d());
			//店铺差评率30天
            setTextOrDash(negRate30dView, model.getNegratel30d());
			//店铺差评拉链率30天
            setTextOrDash(negContRate30dView, model.getNegcontratel30d());
			//店铺追评率30天
            setTextOrDash(modNegRate30dView, model.getModnegratel30d());
			//差评回复率30天
            setTextOrDash(negRplRate30dView, model.getNegrplratel30d());
			//差评回复次数30天
            setTextOrDash(negRplTimes30dView, model.getNegrpltimesl30d());
			//回评率30天
            setTextOrDash(rplRate30dView, model.getRplratel30d());
			//回评次数30天
            setTextOrDash(rplTimes30dView, model.getRpltimesl30d());
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so either one shows -. Any
     * other text, such as "0" or a single space, is shown unchanged. A null view is skipped.
     */
    private static void setTextOrDash(TextView view, String text) {
        if (null == view) {
            return;
        }
        view.setText(TextUtils.isEmpty(text) ? "-" : text);
    }
}
