/*
 * Guards a chat input field in four ways: it rejects emoji, caps the text at 120 characters,
 * styles the send button by whether there is text, and grows two layouts in steps as the field
 * wraps to up to four lines. The constructor reads one-shot layout heights as one-line baselines,
 * and afterTextChanged later applies scaled heights once the new line count is known.
 * beforeTextChanged saves the text and cursor that onTextChanged puts back when it finds an emoji.
 */
package com.mivaro.yuntai.chat.ui.view.textwatcher;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

public class ChatTextWatcherBackup implements TextWatcher {

    /**
     * Set while the saved text is being put back, so the nested watcher callbacks skip capturing
     * and checking. The next onTextChanged that runs with it set clears it.
     */
    private boolean restoringText;
    private Context context;
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    private EditText editText;
    private Button sendButton;
    private int topLayoutHeight;
    private int topLayoutHeightTwoLines;
    private int topLayoutHeightThreeLines;
    private int topLayoutHeightFourLines;
    private int editTextHeight;
    private int editTextHeightTwoLines;
    private int editTextHeightThreeLines;
    private int editTextHeightFourLines;
    private String lastText;
    private int selectionEnd;


    public ChatTextWatcherBackup(Context context, LinearLayout topLayout, LinearLayout bottomLayout, EditText editText, Button sendButton) {
        this.context = context;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.editText = editText;
        this.sendButton = sendButton;

        editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed at once, so the height is read only on the first layout
                // and stays a one-line baseline. Until then the heights are 0, and
                // afterTextChanged leaves the layouts alone. With integer scaling, a 100 px field
                // gives 160, 220 and 280.
                editText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                editTextHeight = editText.getHeight();
                editTextHeightTwoLines = editTextHeight * 8 / 5;
                editTextHeightThreeLines = editTextHeight * 22 / 10;
                editTextHeightFourLines = editTextHeight * 28 / 10;
            }
        });

        topLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                topLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The top layout gets the same one-shot read with smaller factors; 100 px gives
                // 120, 160 and 190.
                topLayoutHeight = topLayout.getHeight();
                topLayoutHeightTwoLines = topLayoutHeight * 6 / 5;
                topLayoutHeightThreeLines = topLayoutHeight * 16 / 10;
                topLayoutHeightFourLines = topLayoutHeight * 19 / 10;
            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Saves the pre-edit text and cursor end, which are restored if the edit inserts an emoji.
        if (!restoringText && (editText != null)) {
            selectionEnd = editText.getSelectionEnd();
            lastText = charSequence.toString();
        }
    }


    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (!restoringText && (context != null) && (editText != null)) {
            // i1 counts replaced characters and i2 inserted ones. Only pure insertions of
            // non-empty text are checked.
            if (i2 == 0 || TextUtils.isEmpty(charSequence) || i1 != 0) {
                return;
            }
            // This needs at least two inserted characters (a surrogate pair's length) and a cursor
            // past the saved one. The span between the saved and current cursor ends is taken as
            // the new input.
            if (i2 >= 2 && selectionEnd < editText.getSelectionEnd()) {
                CharSequence newEmoji = charSequence.subSequence(selectionEnd, editText.getSelectionEnd());
                if (newEmoji != null && containsEmoji(newEmoji.toString())) {
                    // The flag is set before setText, because setText fires the field's watchers
                    // again; the nested onTextChanged lands in the else branch and clears it.
                    restoringText = true;
                    Toast.makeText(context, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                    editText.setText(lastText);
                    Editable editable = editText.getText();
                    if (editable != null && editable instanceof Spannable) {
                        Selection.setSelection((Spannable) editable, editable.length());
                    }
                }
            }
        } else {
            restoringText = false;
        }
    }

    /**
     * Returns true at the first character isValidChar rejects; an empty string gives false.
     */
    public boolean containsEmoji(String string) {
        for (int i = 0; i < string.length(); i++) {
            if (!isValidChar(string.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Surrogate halves (0xD800–0xDFFF) fall outside every accepted range. So any character written
     * as a surrogate pair, as most emoji are, is flagged, along with the other control characters
     * and 0xFFFE/0xFFFF.
     */
    private boolean isValidChar(char c) {
        return (c == 0x0) ||
                (c == 0x9) ||
                (c == 0xA) ||
                (c == 0xD) ||
                ((c >= 0x20) && (c <= 0xD7FF)) ||
                ((c >= 0xE000) && (c <= 0xFFFD)) ||
                ((c >= 0x10000) && (c <= 0x10FFFF));
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable != null) {
            String textStr = editable.toString().trim();
            // Applies the same trim-and-cut at 120 characters; the button styling uses the text
            // from before the cut.
            int str_max_length = 120;
            if (textStr.length() > str_max_length) {
                String newText = textStr.subSequence(0, str_max_length).toString().trim();
                editText.setText(newText);
                editText.setSelection(newText.length());
            }
            if (textStr.length() > 0) { //输入框有内容
                sendButton.setEnabled(true);
                sendButton.setFocusable(true);
                sendButton.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.btn_bg_orange));
                sendButton.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
            } else { //输入框没有内容
                sendButton.setEnabled(false);
                sendButton.setFocusable(false);
                sendButton.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.btn_bg_gray2));
                sendButton.setTextColor(ContextCompat.getColor(context, R.color.color_666666));

            }

            // A new one-shot listener per change reads the line count only after the new text is
            // laid out. The casts require topLayout's parent to be a RelativeLayout and
            // bottomLayout's a LinearLayout.
            editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    editText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int lineCount = editText.getLineCount();
                    YunTaiLog.logWarning("tainxc", "lineCount=" + lineCount);
                    RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
                    LinearLayout.LayoutParams bottomLayoutParams = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
                    // Any count of four or more stays at the four-line height; for example, 6
                    // lines with a 100 px field gives the bottom layout 280 px.
                    if (topLayoutHeight > 0 && editTextHeight > 0) {
                        if (lineCount <= 1) {
                            topLayoutParams.height = topLayoutHeight;
                            bottomLayoutParams.height = editTextHeight;
                            topLayout.setLayoutParams(topLayoutParams);
                            bottomLayout.setLayoutParams(bottomLayoutParams);
                        } else if (lineCount == 2) {
                            topLayoutParams.height = topLayoutHeightTwoLines;
                            bottomLayoutParams.height = editTextHeightTwoLines;
                            topLayout.setLayoutParams(topLayoutParams);
                            bottomLayout.setLayoutParams(bottomLayoutParams);
                        } else if (lineCount == 3) {
                            topLayoutParams.height = topLayoutHeightThreeLines;
                            bottomLayoutParams.height = editTextHeightThreeLines;
                            topLayout.setLayoutParams(topLayoutParams);
                            bottomLayout.setLayoutParams(bottomLayoutParams);
                        } else { //atleast 4 lines
                            topLayoutParams.height = topLayoutHeightFourLines;
                            bottomLayoutParams.height = editTextHeightFourLines;
                            topLayout.setLayoutParams(topLayoutParams);
                            bottomLayout.setLayoutParams(bottomLayoutParams);
                        }
                    }
                }
            });
        }
    }
}
