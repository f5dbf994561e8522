/*
 * Keeps a most-recent-first list of usernames as a JSON array in preferences. addHistory loads the
 * list, moves or inserts the name at the front, and saves it. loadHistory returns an empty list
 * when the data is missing, not an array, or unreadable.
 */
package com.mivaro.openplatform.framework.publicmodular.login.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTConstant;

import java.util.ArrayList;
import java.util.List;

public class LoginUserUtil {
    public static List<String> loadHistory(Context context) {
        List<String> history = new ArrayList<String>();
        try {
            String json = PreferenceUtil.getString(context, YTConstant.nodeKey, YTConstant.userNameListKey, "");
            if (TextUtils.isEmpty(json)) {
                return history;
            }
            // Anything that does not start with "[" is treated as no history instead of being
            // handed to Gson.
            if (!json.startsWith("[")) {
                return history;
            }
            Gson gson = new Gson();
            history = gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return history;
    }

    public static void saveHistory(Context context, List<String> history) {
        try {
            if (history == null) {
                history = new ArrayList<String>();
            }
            // Only the last entry, which addHistory keeps as the oldest, is dropped per save:
            // adding a sixth name trims the list back to five.
            if (history.size() > 5) {
                history.remove(history.size() - 1);
            }
            Gson gson = new Gson();
            String json = gson.toJson(history);
            PreferenceUtil.putString(context, YTConstant.nodeKey, YTConstant.userNameListKey, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addHistory(Context context, String username) {
        List<String> history = loadHistory(context);
        if (history == null) {
            history = new ArrayList<String>();
        }
        // The loop breaks right after removing, so the list is not iterated again after it
        // changes, and only the first equal entry is taken out.
        for (String item : history) {
            if (item != null && item.equals(username)) {
                //需要把原来的位置删除,放到首位
                history.remove(item);
                break;
            }
        }
        history.add(0, username);
        saveHistory(context, history);
    }
}
