/*
 * Shows the supervision/report card: a contact phone number, an email address and a report button.
 * bindItem stores the item in a field, and the click and long-click handlers read that field when
 * they fire, so they always act on the latest bound item.
 */
package com.mivaro.msop.adapter.home.holder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.entity.newhome.item.HomeSupervisionItem;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;

/**
 * 首页监督举报
 */
public class HomeSupervisionHolder extends BaseHomeHolder implements View.OnClickListener {
    public TextView phoneText;
    public ImageView phoneIcon;
    public TextView emailText;
    private TextView jbButton;
    /**
     * This is null until the first bind with a HomeSupervisionItem; both click branches check it
     * before use.
     */
    private HomeSupervisionItem item;

    public HomeSupervisionHolder(View itemView) {
        super(itemView);

        phoneText = itemView.findViewById(R.id.tv_sp_phone);
        phoneIcon = itemView.findViewById(R.id.iv_sp_phone);
        emailText = itemView.findViewById(R.id.tv_sp_email);
        jbButton = itemView.findViewById(R.id.tv_jb_bt);

        // The click listeners are set once here. onClick tells the three views apart by their view
        // id.
        phoneText.setOnClickListener(this);
        phoneIcon.setOnClickListener(this);
        jbButton.setOnClickListener(this);
    }

    @Override
    public void bindItem(HomeMultiItem item) {
        // Any other item type keeps the previously stored item and the texts already shown.
        if (item instanceof HomeSupervisionItem) {
            this.item = (HomeSupervisionItem) item;
            emailText.setText(((HomeSupervisionItem) item).email);
            phoneText.setText(this.item.phone);
            emailText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The email is read from the field when the press happens, so after a rebind
                    // the new item's email is copied. Returning true consumes the long press.
                    Utility.copyToClipboard(itemView.getContext(), HomeSupervisionHolder.this.item.email, true);

                    return true;
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_sp_phone || view.getId() == R.id.iv_sp_phone) {
            if (this.item != null) {
                try {
                    Intent intent = new Intent();
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call. Any exception thrown while building or starting the intent is
                    // caught, so the tap then does nothing.
                    intent.setAction(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + this.item.phone);
                    intent.setData(data);
                    itemView.getContext().startActivity(intent);
                } catch (Exception e) {

                }
            }
        } else if (view.getId() == R.id.tv_jb_bt) {
            if (this.item != null) {
                // The report button opens AppWebViewActivity and passes the item's jumpUrl under
                // the "url" extra.
                Intent i = new Intent(this.itemView.getContext(), AppWebViewActivity.class);
                i.putExtra("url", this.item.jumpUrl);
                itemView.getContext().startActivity(i);
            }
        }
    }
}
