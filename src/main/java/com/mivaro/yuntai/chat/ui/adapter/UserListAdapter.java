/*
 * Lists users grouped by the first character of each user's pinyin and shows an index header above
 * the first row of each group. Rows whose first character StringUtils.isNotUpperLetter reports as
 * not an uppercase letter share a "#" header. While binding, getView also records the first such
 * row in firstNonAlphaPosition, which callers read through getFirstNonAlphaPosition. The avatar
 * comes from a URL, from the config's head image map, or from a default icon.
 */
package com.mivaro.yuntai.chat.ui.adapter;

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
import com.mivaro.yuntai.chat.network.http.bean.GetUserListData;
import com.mivaro.yuntai.chat.utils.StringUtils;
import com.mivaro.yuntai.chat.utils.image.YXImageUtils;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends BaseAdapter {

    private Context context;
    private List<GetUserListData> items;

    /**
     * Stays -1 until getView binds a row whose index character is not an uppercase letter. Once
     * set, this class never changes it, so its value depends on which rows have been drawn.
     */
    private int firstNonAlphaPosition = -1;

    public UserListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Creates the list on the first call and appends to it; notifyDataSetChanged is not called
     * here.
     */
    public void addItems(List<GetUserListData> list) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public GetUserListData getItem(int position) {
        return items.get(position);
    }

    public int getFirstNonAlphaPosition() {
        return firstNonAlphaPosition;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        private RelativeLayout indexRoot;
        private TextView index;
        private RelativeLayout nameRoot;
        private ImageView image;
        private TextView name;
    }

    @Override
    public View getView(int position, View mView, ViewGroup parent) {
        ViewHolder mHolder;
        if (mView == null) {
            mHolder = new ViewHolder();
            mView = LayoutInflater.from(context).inflate(R.layout.yt_item_user_list, null);
            mHolder.indexRoot = mView.findViewById(R.id.index_root);
            mHolder.index = mView.findViewById(R.id.index);
            mHolder.nameRoot = mView.findViewById(R.id.name_root);
            mHolder.image = mView.findViewById(R.id.image);
            mHolder.name = mView.findViewById(R.id.name);
            mView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder)mView.getTag();
        }
        GetUserListData item = getItem(position);
        String headImagePath = item.getPicUrl();
        // A remote URL loads at 60×60 with the colleague icon as the placeholder. Other values are
        // looked up in the config's head image map, and empty or unknown values show the colleague
        // icon.
        if (!TextUtils.isEmpty(headImagePath)) {
            if (item.getPicUrl().startsWith("http")) {
                YXImageUtils.displayImageWithSize(context, mHolder.image, headImagePath,
                    R.drawable.yt_icon_default_colleague, headImagePath, 60, 60);
            } else if (YunTaiChatConfig.getInstance(context).getHeadImageMap().containsKey(headImagePath)) {
                mHolder.image.setImageResource(
                    YunTaiChatConfig.getInstance(context).getHeadImageMap().get(headImagePath));
            } else {
                mHolder.image.setImageResource(R.drawable.yt_icon_default_colleague);
            }
        } else {
            mHolder.image.setImageResource(R.drawable.yt_icon_default_colleague);
        }

        // An empty or null pinyin gives '\0' as the index character.
        char currentIndex = TextUtils.isEmpty(item.getPinyin()) ? '\0' : item.getPinyin().charAt(0);
        char prevIndex = 0;
        // needIndex true means the header is hidden because the row is in the same group as the
        // previous one; needIndexStr stays "#" for non-letters.
        boolean needIndex = true;
        String needIndexStr = "#";
        // The first row always shows its header, which is its letter or "#".
        if (position == 0) {//第一个
            if (StringUtils.isNotUpperLetter(currentIndex)) {//非字母
                if (firstNonAlphaPosition == -1) {
                    firstNonAlphaPosition = position;
                }
            } else {//字母
                needIndexStr = String.valueOf(currentIndex);
            }
            needIndex = false;
        } else {
            String prevName = items.get(position - 1).getPinyin();
            prevIndex = TextUtils.isEmpty(prevName) ? 0 : prevName.charAt(0);
            // Two non-letter rows in a row share the "#" group, so the second keeps its header
            // hidden.
            if (StringUtils.isNotUpperLetter(currentIndex) && StringUtils.isNotUpperLetter(prevIndex)) {
                if (firstNonAlphaPosition == -1) {
                    firstNonAlphaPosition = position;
                }
            } else if (StringUtils.isNotUpperLetter(currentIndex)) {
                needIndex = currentIndex == prevIndex;
                if (firstNonAlphaPosition == -1) {
                    firstNonAlphaPosition = position;
                }
            } else {
                needIndexStr = String.valueOf(currentIndex);
                needIndex = currentIndex == prevIndex;
            }
        }
        // Visibility and text are both set on every bind, so a recycled row does not keep another
        // row's header.
        mHolder.indexRoot.setVisibility(needIndex ? View.GONE : View.VISIBLE);
        mHolder.index.setText(needIndexStr);
        mHolder.name.setText(item.getName());
        return mView;
    }
}
