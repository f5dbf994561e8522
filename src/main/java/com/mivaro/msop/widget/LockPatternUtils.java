/*
 * Stores a gesture pattern as a digest in preferences and checks later attempts against it.
 * patternToString turns the cells into the digit string that digest hashes. Saving, checking,
 * testing for a saved pattern and clearing all read or write the single KEY_PATTERN entry under
 * NODE.
 */
package com.mivaro.msop.widget;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.service.msop.utils.MD5Utils;
import com.mivaro.service.msop.utils.PreferenceUtil;

import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Keeps the gesture password: the pattern is stored as a digest of its cell order (row * 3 +
 * column per cell).
 */
public class LockPatternUtils {
    private static final String NODE = "lock_pattern";
    private static final String KEY_PATTERN = "pattern";

    public LockPatternUtils(Context context) {
    }

    public static String patternToString(List<LockPatternView.Cell> pattern) {
        StringBuilder builder = new StringBuilder();
        if (pattern != null) {
            for (LockPatternView.Cell cell : pattern) {
                // With rows and columns from 0 to 2, each cell gives one digit from 0 to 8: row 1,
                // column 2 gives 5, so the path (0,0), (1,1), (2,2) becomes "048".
                builder.append(cell.getRow() * 3 + cell.getColumn());
            }
        }
        return builder.toString();
    }

    private static String digest(List<LockPatternView.Cell> pattern) {
        try {
            return MD5Utils.md5(patternToString(pattern));
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked, so a missing hash algorithm makes
            // saving and checking fail loudly rather than store or compare a wrong value.
            throw new IllegalStateException(e);
        }
    }

    public void saveLockPattern(Context context, List<LockPatternView.Cell> pattern) {
        PreferenceUtil.putString(context, NODE, KEY_PATTERN, digest(pattern));
    }

    public boolean checkPattern(Context context, List<LockPatternView.Cell> pattern) {
        String saved = PreferenceUtil.getString(context, NODE, KEY_PATTERN, "");
        // An empty stored value never matches, so while no pattern is saved every attempt fails.
        return !TextUtils.isEmpty(saved) && saved.equals(digest(pattern));
    }

    public boolean savedPatternExists(Context context) {
        return !TextUtils.isEmpty(PreferenceUtil.getString(context, NODE, KEY_PATTERN, ""));
    }

    public void clearPattern(Context context) {
        // After removal, savedPatternExists returns false and checkPattern rejects every attempt
        // until a new pattern is saved.
        PreferenceUtil.remove(context, NODE, KEY_PATTERN);
    }
}
