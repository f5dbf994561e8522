/*
 * Binds the equity card, which shows up to three entries in fixed slots plus a tip that more
 * entries exist. bindItem first hides slots two and three, then walks the list. Entry 0 fills slot
 * one and entry 1 fills and shows slot two. Entry 2 shows slot three, which is filled only when
 * the list has at most three entries and otherwise shows just its container. The loop stops after
 * index 2. Each slot it binds reports a jump to the OnHandleListener with the argument 1 when
 * tapped.
 */
package com.mivaro.businessgrowth.astrolabe.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.astrolabe.api.OnHandleListener;
import com.mivaro.businessgrowth.astrolabe.bean.EquityPageBean;
import com.mivaro.businessgrowth.astrolabe.item.AstroEquityItem;
import com.mivaro.businessgrowth.astrolabe.item.AstrolabeMultiItem;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

/**
 * @desc:成长星盘-一键角 Holder
 */
public class AstrolabeEquityHolder extends AstrolabeBaseHolder {
    private Context context;

    private OnHandleListener listener;

    //权益1布局
    private RelativeLayout container1Layout;
    private ImageView icon1View;
    private TextView title1Text;
    private TextView desc1Text;

    //权益2布局
    private RelativeLayout container2Layout;
    private ImageView icon2View;
    private TextView title2Text;
    private TextView desc2Text;

    //权益3布局
    private RelativeLayout container3Layout;
    private ImageView icon3View;
    private TextView title3Text;
    private TextView desc3Text;

    //提示：还有更多权益
    private TextView  tipMoreText;

    public AstrolabeEquityHolder(View itemView, Context context, OnHandleListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;

        this.container1Layout = itemView.findViewById(R.id.rl_container1);
        this.container2Layout = itemView.findViewById(R.id.rl_container2);
        this.container3Layout = itemView.findViewById(R.id.rl_container3);

        this.icon1View  = itemView.findViewById(R.id.icon1);
        this.icon2View = itemView.findViewById(R.id.icon2);
        this.icon3View = itemView.findViewById(R.id.icon3);

        this.title1Text = itemView.findViewById(R.id.title1);
        this.title2Text= itemView.findViewById(R.id.title2);
        this.title3Text= itemView.findViewById(R.id.title3);

        this.desc1Text = itemView.findViewById(R.id.desc1);
        this.desc2Text = itemView.findViewById(R.id.desc2);
        this.desc3Text= itemView.findViewById(R.id.desc3);

        this.tipMoreText = itemView.findViewById(R.id.tipMore);

    }

    @Override
    public void bindItem(AstrolabeMultiItem item) {
        super.bindItem(item);
        if (item == null) return;

        // Slots two and three are reset on every bind, so a recycled holder does not keep entries
        // from a longer earlier list. INVISIBLE keeps their space, and slot one is never hidden.
        container2Layout.setVisibility(View.INVISIBLE);
        container3Layout.setVisibility(View.INVISIBLE);
        AstroEquityItem equityItem = (AstroEquityItem) item;
        List<EquityPageBean> displayList = equityItem.getEquityPageList();
        // A null or empty list returns before the tip and slot one are updated, so both keep their
        // earlier content.
        if(displayList == null || displayList.isEmpty()) return;

        // Example: four or more entries show the tip, while exactly three hide it.
        tipMoreText.setVisibility(displayList.size() > 3 ? View.VISIBLE : View.GONE);
        for(int i = 0; i < displayList.size(); i++){
            EquityPageBean equityPageBean = displayList.get(i);
            // A null entry leaves its slot as set above, so a null at index 1 keeps slot two
            // invisible.
            if(equityPageBean == null) continue;
            if(i == 0){
                container1Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // listener is read and null-checked at click time, so a holder built
                        // without one ignores taps.
                        if(listener != null) listener.onJumpEquity("1");
                    }
                });

                ImageLoadUtils.loadImageWithPlaceholder(context, icon1View, equityPageBean.getEquityImg(), R.drawable.growth_ic_circle_default);
                title1Text.setText(equityPageBean.getEquityName());
                desc1Text.setText(equityPageBean.getEquityDesc());

            } else if(i == 1){
                container2Layout.setVisibility(View.VISIBLE);
                container2Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null) listener.onJumpEquity("1");
                    }
                });

                ImageLoadUtils.loadImageWithPlaceholder(context, icon2View, equityPageBean.getEquityImg(), R.drawable.growth_ic_circle_default);
                title2Text.setText(equityPageBean.getEquityName());
                desc2Text.setText(equityPageBean.getEquityDesc());
            }else if(i == 2){
                container3Layout.setVisibility(View.VISIBLE);
                container3Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null) listener.onJumpEquity("1");
                    }
                });
                //超过3个时，第三项位置只显示查看更多
               if(displayList.size() > 3){
                   icon3View.setVisibility(View.GONE);
                   title3Text.setVisibility(View.GONE);
                   desc3Text.setVisibility(View.GONE);
               }else{
                   // Visibility is restored explicitly because an earlier bind with more than
                   // three entries may have hidden these views.
                   icon3View.setVisibility(View.VISIBLE);
                   title3Text.setVisibility(View.VISIBLE);
                   desc3Text.setVisibility(View.VISIBLE);
                   ImageLoadUtils.loadImageWithPlaceholder(context, icon3View, equityPageBean.getEquityImg(), R.drawable.growth_ic_circle_default);
                   title3Text.setText(equityPageBean.getEquityName());
                   desc3Text.setText(equityPageBean.getEquityDesc());
               }
                // Stops after the third entry; entries beyond index 2 appear only through the tip
                // set above.
                break;
            }

        }
    }


}
