/*
 * Adapts a list of quick replies for an AdapterView. setData stores the items and a filter
 * keyword. getView reuses rows through a holder kept in the view tag and, when the keyword is
 * non-empty, colours each literal match of it in the reply text. setData does not call
 * notifyDataSetChanged itself.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyListData;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuickReplyAdapter  extends BaseAdapter {

    private Context context;
    private ArrayList<GetQuickReplyListData> items;

    private String filterKeyword;

    public QuickReplyAdapter(Context context) {
        super();
        this.context = context;
    }

    public class Hodler {
        TextView contentView;
    }

    /**
     * Pattern.quote makes the keyword match literally, so "a.b" matches only "a.b" and not "axb".
     * Matching is case-sensitive. Each non-overlapping match gets a colour span. If an exception
     * is thrown, the string is returned with whatever spans were already set.
     */
    private SpannableString highlightKeyword(final String matcherStr, final String matchStr) {
        SpannableString spannableString = new SpannableString(matchStr);
        try {
            Pattern p = Pattern.compile(Pattern.quote(matcherStr));
            Matcher m = p.matcher(spannableString);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_222222)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception ex) {
        }
        return spannableString;
    }

    @Override
    public GetQuickReplyListData getItem(int i) {
        // There is no null check; callers stay below getCount, which is 0 while items is null.
        return items.get(i);
    }

    public void setData(String filterKeyWord, ArrayList<GetQuickReplyListData> items) {
        this.filterKeyword = filterKeyWord;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int i) {
        return items == null ? 0 : i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        Hodler hodler = null;

        if (convertView == null){
            hodler = new Hodler();

            // Inflated with a null parent, so the root's layout params are not resolved against
            // the list.
            LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.yt_chatting_item_quick_reply, null);
            hodler.contentView = (TextView) layout.findViewById(R.id.items_content);

            layout.setTag(hodler);
            convertView = layout;
        }else{

            hodler = (Hodler) convertView.getTag();
        }

        GetQuickReplyListData item = getItem(i);
        // An empty or null keyword shows the content with no highlighting.
        if (!TextUtils.isEmpty(filterKeyword)) {
            hodler.contentView.setText(highlightKeyword(filterKeyword, item.getContent()));
        } else {
            hodler.contentView.setText(item.getContent());
        }

        return convertView;
    }
}
