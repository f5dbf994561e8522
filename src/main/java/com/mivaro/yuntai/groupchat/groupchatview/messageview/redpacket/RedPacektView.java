/*
 * Card body of a red packet bubble that inflates its own content layout once, at construction, and
 * shows a description plus a status label. bindData copies the description and status from a
 * RedPacketEntity. setState stores the status, and updateState maps it to the visibility of the
 * overlay and the label.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.redpacket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivaro.yuntai.groupchat.R;

public class RedPacektView extends LinearLayout {
    /**
     * Status codes compared with RedPacketEntity.getStatus; only 0 counts as normal, and any
     * non-zero code shows the invalid overlay.
     */
    public static int STATE_NORMAL = 0;
    public static int STATE_RECEIVED = 2;
    public static int STATE_EXPIRED = 4;
    private TextView descriptionView;
    private TextView stateView;
    private View invalidView;

    private int state;
    public RedPacektView(Context context) {
        this(context, null);
    }

    public RedPacektView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacektView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_group_red_packet_content_view, null);
        descriptionView = view.findViewById(R.id.tv_red_pacekt_description);
        stateView = view.findViewById(R.id.tv_red_pacekt_state);
        invalidView = view.findViewById(R.id.red_packet_invalid);
        addView(view);
    }

    /**
     * For a non-zero state both the invalid overlay and the label show. STATE_RECEIVED and
     * STATE_EXPIRED each get their own text, and any other value, for example 3, gets the third
     * text.
     */
    private void updateState() {
        if (state == STATE_NORMAL) {
            invalidView.setVisibility(View.GONE);
            stateView.setVisibility(View.GONE);
        } else {
            invalidView.setVisibility(View.VISIBLE);
            stateView.setVisibility(VISIBLE);

            if (state == STATE_RECEIVED) {
                stateView.setText("已领取");
            } else if (state == STATE_EXPIRED){
                stateView.setText("已过期");
            } else {
                stateView.setText("已领完");
            }
        }
    }

    public void setState(int state) {
        this.state = state;
        updateState();
    }

    public void bindData(RedPacketEntity entity) {
        // A null entity or content clears the text and resets the state, so a recycled card does
        // not keep its previous text and state.
        if (entity == null || entity.getContent() == null) {
            descriptionView.setText("");
            setState(STATE_NORMAL);
            return;
        }
        // The entity's status goes straight to setState, so a code outside the three constants
        // still shows the overlay.
        descriptionView.setText(entity.getContent().description);
        setState(entity.getStatus());
    }
}
