/*
 * Shows a bottom-anchored popup listing return addresses in a vertical RecyclerView, and dims the
 * host activity while it is open. The constructor builds the list first and then configures the
 * window, because initPopupWindow uses the content view that initRecyclerView inflates. show
 * raises the popup at the bottom of the parent's window and sets the activity alpha to 0.5, and
 * dismiss sets it back to 1.0. The context must be an Activity, since the alpha change casts it.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.agree.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.adapter.PopupWindowAddressAdapter;
import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.model.ReturnAddressEntity;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.openplatform.component.R;

import java.util.List;

/**
 * 描述: 退货地址列表弹框.
 */

public class AddressBottomPopupWindow extends PopupWindow{
    private Context context;
    private View contentView;
    private List<ReturnAddressEntity> addresses;

    private RecyclerView recyclerView;
    private PopupWindowAddressAdapter adapter;

    public AddressBottomPopupWindow(Context context,
                                    List<ReturnAddressEntity> addresses,
                                    PopupWindowAddressAdapter.ChooseItemClickListener itemClickListener) {
        super(context);
        this.context = context;
        this.addresses = addresses;

        // Order matters: initRecyclerView assigns contentView, which initPopupWindow passes to
        // setContentView, so swapping the calls would set a null content view.
        initRecyclerView(itemClickListener);
        initPopupWindow();
    }

    /**
     * Changes the alpha of the whole activity window, not just the popup; the cast throws
     * ClassCastException when context is not an Activity.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    private void initPopupWindow() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // Fixed height of 375 dp converted to pixels, e.g. 1125 px on a density-3 screen.
        setHeight(DPIUtil.dpToPx(context, 375.0F));
        setFocusable(true);

        setAnimationStyle(R.style.popupPhoto);
        // The ARGB value has an alpha byte of 1, so the background is almost fully transparent.
        ColorDrawable dw = new ColorDrawable(0x01000000);
        setBackgroundDrawable(dw);
    }

    private void initRecyclerView(PopupWindowAddressAdapter.ChooseItemClickListener clickListener) {
        // Inflated with a null parent because the view only gets its parent when the popup shows
        // it.
        View view = LayoutInflater.from(context).inflate(com.mivaro.msopp.R.layout.layout_address_popup_window, null);
        contentView = view;

        recyclerView = (RecyclerView) view.findViewById(com.mivaro.msopp.R.id.rv_content);
        adapter = new PopupWindowAddressAdapter(context, addresses, clickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Dimming happens after the popup is shown; dismiss undoes it.
        setWindowAlpha(0.5f);
    }

    @Override
    public void dismiss() {
        // Overriding dismiss puts the alpha reset on the popup's own close path, so the activity
        // is restored however the popup is closed.
        super.dismiss();
        setWindowAlpha(1.0f);
    }

}
