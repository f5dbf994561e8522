/*
 * Feeds a contact list whose rows are grouped by the first letter of each entry's pinyin, showing
 * a letter header only where that letter changes from the row above. Callers load rows with
 * setData and must call notifyDataSetChanged themselves. getView then inflates or reuses a row
 * through ViewHolder and fills in the name, nickname and a current/maximum count. It picks an
 * avatar from a web URL, a built-in image map or a default drawable, and while drawing it records
 * the first position seen whose letter is '#'.
 */
package com.mivaro.yuntai.chat.transfer.personal;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.network.http.bean.TransferPersonalListResp;
import com.mivaro.yuntai.chat.network.http.bean.UserContactBySeatDTO;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.image.LoaderOptions;
import com.mivaro.yuntai.chat.utils.image.YXImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TransferPersonalAdapter extends BaseAdapter {
    private List<TransferPersonalListResp> data = new ArrayList<>();
    private Context context;
    /**
     * Starts at -1 and is set once, to the first position passed to getView whose pinyin begins
     * with '#'; nothing here resets it.
     */
    private int hashPosition = -1;

    public TransferPersonalAdapter(Context context) {
        this.context = context;

    }

    /**
     * Copies the given rows into the adapter's own list, replacing what was there; a null argument
     * leaves the current rows untouched. No refresh is triggered here.
     */
    public void setData(List<TransferPersonalListResp> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
    }


    /**
     * Positions at or beyond the current size are ignored; like setData, this does not notify the
     * list.
     */
    public void removeItem(int position) {
        if (data != null && data.size() > position) {
            data.remove(position);
        }
    }

    /**
     * Returns the adapter's own list, so changes made through it alter what the adapter shows.
     */
    public List<TransferPersonalListResp> getData() {
        return data;
    }


    public int getHashPosition() {
        return hashPosition;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public UserContactBySeatDTO getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YunTaiLog.logInfo("TransferPersonalAdapter", "getView:position=" + position);
        ViewHolder holder;
        // A fresh row is inflated and its views are looked up once and kept in the tag, so
        // recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.yt_item_contacts, null);
            holder.indexRoot = (RelativeLayout) convertView.findViewById(R.id.index_root);
            holder.indexText = (TextView) convertView.findViewById(R.id.index);
            holder.nameRoot = (RelativeLayout) convertView.findViewById(R.id.name_root);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.onlineNum = (TextView) convertView.findViewById(R.id.online_num);
            holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TransferPersonalListResp contact = data.get(position);
        String pinyin = contact.getPinyin();
        // Stays 0 when pinyin is null or empty, so such rows compare equal to each other and share
        // one header.
        char catalog = 0;
        if (!TextUtils.isEmpty(pinyin)) {
            catalog = pinyin.charAt(0);
        }
        boolean hideHeader = false;
        if (position == 0) {
            if ("#".equals(String.valueOf(catalog)) && hashPosition == -1) {
                hashPosition = position;
            }
        } else {
            String prePinyin = data.get(position - 1).getPinyin();
            char preCatalog = 0;
            if (!TextUtils.isEmpty(prePinyin)) {
                preCatalog = prePinyin.charAt(0);
            }
            if ("#".equals(String.valueOf(catalog)) && hashPosition == -1) {
                hashPosition = position;
            }
            // Rows are expected sorted by pinyin: for 'zhang' followed by 'zhao' both catalogs are
            // 'z', so the second row hides its header and both sit under one 'z' heading.
            if (catalog == preCatalog) {
                hideHeader = true;
            }
        }
        holder.indexText.setText(String.valueOf(catalog));
        holder.indexRoot.setVisibility(hideHeader ? View.GONE : View.VISIBLE);
        holder.nameText.setText(contact.getUserName() == null ? "" : contact.getUserName());
        // For a current count of 3 and a maximum of 10 this shows '(3/10)'.
        holder.onlineNum.setText("(" + contact.getUserCurrentCount() + "/" + contact.getUserMaxCount() + ")");
        holder.nickname.setText(contact.getUserNick() != null ? contact.getUserNick() : "");
        holder.nickname.setVisibility(View.VISIBLE);

        // A value starting with 'http' is loaded remotely with the default drawable as
        // placeholder. Any other value is looked up as a key in the configured head-image map, and
        // a miss or an empty value gets the default drawable.
        if (!TextUtils.isEmpty(contact.getPicUrl())) {
            if (contact.getPicUrl().startsWith("http")) {
                LoaderOptions options = YXImageLoader.getInstance()
                        .createOptions(contact.getPicUrl());
                options.setContext(context);
                options.setPlaceholder(R.drawable.ic_conversation_default);
                options.into(holder.image);
            } else if (YunTaiChatConfig.getInstance(context).getHeadImageMap().containsKey(contact.getPicUrl())) {
                holder.image.setImageResource(YunTaiChatConfig.getInstance(context).getHeadImageMap().get(contact.getPicUrl()));
            } else {
                holder.image.setImageResource(R.drawable.ic_conversation_default);
            }
        } else {
            holder.image.setImageResource(R.drawable.ic_conversation_default);
        }
        return convertView;

    }

    static class ViewHolder {
        /**
         * Holds the letter header; hidden when this row's letter matches the row above.
         */
        private RelativeLayout indexRoot;
        // 索引条目
        private TextView indexText;
        private RelativeLayout nameRoot;
        // 联系人头像
        private ImageView image;
        //姓名
        private TextView nameText;
        // 人数
        private TextView onlineNum;
        // 昵称
        private TextView nickname;


    }


}
