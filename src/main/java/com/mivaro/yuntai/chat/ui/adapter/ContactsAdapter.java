/*
 * Renders contacts as an alphabetized ListView. Each row carries a section header with the first
 * character of its pinyin, and the header is hidden when the previous row starts with the same
 * character, so only the first row of each group shows it. Characters that
 * StringUtils.isNotUpperLetter rejects go into a "#" group. The first "#" position drawn is kept
 * in specialPosition for getSpecialPosition, so its value depends on which rows have been drawn. A
 * first contact whose id is "-1" becomes a fixed entry with its own icon and no header.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.network.http.bean.UserContactBySeatDTO;
import com.mivaro.yuntai.chat.utils.StringUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.image.YXImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ContactsAdapter extends BaseAdapter {
    private List<UserContactBySeatDTO> contacts;
    /**
     * This is the first position drawn in the "#" group, or -1 until such a row is drawn. It is
     * set once per list and reset by setContacts.
     */
    private int specialPosition = -1;
    /**
     * Written during each getView and read at the end of that same call, so it only carries
     * meaning within one bind.
     */
    private boolean headerHidden;

    public void setContacts(List<UserContactBySeatDTO> contacts) {
        // Reset so that the first "#" row drawn from the new data sets it again.
        specialPosition = -1;
        // Contacts are copied into an owned list, so later changes to the caller's list are not
        // seen. A null argument leaves the list empty.
        if (this.contacts == null) {
            this.contacts = new ArrayList<UserContactBySeatDTO>();
        } else {
            this.contacts.clear();
        }
        if (contacts != null) {
            this.contacts.addAll(contacts);
        }
    }

    public List<UserContactBySeatDTO> getContacts() {
        // Returns the internal list itself, not a copy.
        return this.contacts;
    }

    @Override
    public int getCount() {
        return contacts != null ? contacts.size() : 0;
    }

    @Override
    public UserContactBySeatDTO getItem(int position) {
        return this.contacts.get(position);
    }

    public int getSpecialPosition() {
        return specialPosition;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // Logs every bind.
        YunTaiLog.logInfo("ContactsAdapter","getView:position="+position);
        if (convertView == null) {
            holder = new ViewHolder();

            // Inflated against the parent with attachToRoot false, so the XML layout params apply.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.yt_item_contacts, parent, false);
            holder.indexRoot = (RelativeLayout) view.findViewById(R.id.index_root);
            holder.indexText = (TextView) view.findViewById(R.id.index);
            holder.nameRoot = (RelativeLayout) view.findViewById(R.id.name_root);
            holder.avatar = (ImageView) view.findViewById(R.id.image);
            holder.nameText = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        String index = "";
        String name = "";
        //默认 ""
        String headerImagePath = "";
        // Row 0 has no previous row, so its header is shown unless the contact id is "-1".
        if (position == 0) {
            if ("-1".equals(contacts.get(position).getContactId())) {//不显示首字母
                headerHidden = true;
                holder.avatar.setImageResource(R.drawable.icon_contacts);
                // The fixed entry gets a fixed label and icon, and the header is hidden.
                name = "我的同事";
            } else {//显示首字母
                headerHidden = false;
                name = contacts.get(position).getDisplayName();
                headerImagePath = contacts.get(position).getCustPicPath();
                loadAvatar(headerImagePath, holder.avatar, headerImagePath);
                String py = contacts.get(position).getPinyin();
                // c stays 0 when the pinyin is empty; isNotUpperLetter then decides whether the
                // row lands in "#".
                char c = 0;
                if (!TextUtils.isEmpty(py)) {
                    c = py.charAt(0);
                }
                if (StringUtils.isNotUpperLetter(c)) {
                    index = "#";
                    if (specialPosition == -1) {
                        specialPosition = position;
                    }
                } else {
                    index = String.valueOf(c);
                }
                holder.indexText.setText(index);
                name = contacts.get(position).getDisplayName();
            }
        } else if (position >= 1) {
            headerImagePath = contacts.get(position).getCustPicPath();
            String channelId = contacts.get(position).getChannelId();
            // The tag joins the path and the channel id, so for example "a.png" and "c1" give
            // "a.pngc1", and loadAvatar reloads the picture whenever that joined tag changes.
            loadAvatar(headerImagePath, holder.avatar, headerImagePath + channelId);
            String py = contacts.get(position).getPinyin();
            char currentFlag = 0;
            if (!TextUtils.isEmpty(py)) {
                currentFlag = py.charAt(0);
            }
            String beforePy = getItem(position - 1).getPinyin();
            char beforeFlag = 0;
            if (!TextUtils.isEmpty(beforePy)) {
                beforeFlag = beforePy.charAt(0);
            }
            // Two non-letters in a row share the "#" header. For example, a previous "1ab"
            // followed by a current "2cd" is hidden, even though '1' differs from '2'.
            if (StringUtils.isNotUpperLetter(currentFlag) && !TextUtils.isEmpty(beforePy) && StringUtils
                    .isNotUpperLetter(beforeFlag)) {//隐藏首字母
                index = "#";
                headerHidden = true;
                if (specialPosition == -1) {
                    specialPosition = position;
                }
            } else {
                if (StringUtils.isNotUpperLetter(currentFlag)) {
                    index = "#";
                    // Reached when the previous pinyin is empty or starts with a letter. After
                    // "Zoe", a current "*x" shows "#"; after an empty pinyin, a current empty
                    // pinyin hides the header because both characters are 0.
                    headerHidden = currentFlag == beforeFlag ? true : false;
                    if (specialPosition == -1) {
                        specialPosition = position;
                    }
                } else {
                    index = String.valueOf(currentFlag);
                    // The header is shown when the letter changes: "B" after "A" shows it, and "B"
                    // after "B" hides it.
                    headerHidden = currentFlag == beforeFlag ? true : false;
                }
            }
            holder.indexText.setText(index);
            name = contacts.get(position).getDisplayName();
        }
        // 隐藏头, 还是显示头
        holder.indexRoot.setVisibility(headerHidden ? View.GONE : View.VISIBLE);
        // When the display name is empty, the contact id is shown instead.
        if (TextUtils.isEmpty(name)) {
            name = contacts.get(position).getContactId();
        }
        holder.nameText.setText(name);

        return view;
    }

    /**
     * With no URL, it sets the default icon and a random tag, so the next URL-based tag on this
     * view always counts as changed. With a URL, it loads a 60x60 image only when the view's tag
     * is empty or differs, which skips reloading a recycled row that already shows the same
     * picture.
     */
    private void loadAvatar(String pictureUrl, ImageView avatarView, String tag) {
        if (TextUtils.isEmpty(pictureUrl)) {
            avatarView.setImageResource(R.drawable.yt_icon_default_customer);
            YXImageUtils.setViewTag(avatarView, UUID.randomUUID().toString());
        } else {
            if (YXImageUtils.isTagEmpty(avatarView) || YXImageUtils.isTagChanged(avatarView, tag)) {
                YXImageUtils.displayImageWithSize(avatarView.getContext(), avatarView, pictureUrl,
                        R.drawable.yt_icon_default_customer, tag, 60, 60);
            }
        }
    }

    static class ViewHolder {
        private RelativeLayout indexRoot;
        private TextView indexText;
        private RelativeLayout nameRoot;
        private ImageView avatar;
        private TextView nameText;
    }
}
