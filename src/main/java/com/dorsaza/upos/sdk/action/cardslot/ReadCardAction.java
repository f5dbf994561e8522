/*
 * Starts card searches on every requested slot at once so that one card result is reported. a()
 * builds one sub-action per slot type: a swipe action for SWIPE, and an ICC action for ICC1, ICC2,
 * ICC3 and RF. It starts each sub-action and gathers the slots they report as unsupported. The
 * public status field is shared with the sub-actions' callbacks, which deliver a result only once
 * status is START_LISTENER and then move it to LISTENED.
 */
package com.dorsaza.upos.sdk.action.cardslot;

import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.cardslot.sub.ReadIccCardAction;
import com.dorsaza.upos.sdk.action.cardslot.sub.ReadSwipeCardAction;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.cardslot.CardTypeEnum;
import com.dorsaza.upos.sdk.cardslot.OnCardInfoListener;
import com.dorsaza.upos.sdk.exception.CallServiceException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 区分刷卡，插卡，非接触
 */
public class ReadCardAction extends Action {

    private int timeout;
    private OnCardInfoListener listener;
    private Set<CardTypeEnum> cardTypes;
    private Set<CardSlotTypeEnum> slotTypes;
    private Map<String, String> params;

    /**
     * START_ACTION while readers are being started, START_LISTENER once all have started, and
     * LISTENED after the first callback has been passed on.
     */
    public enum ReadCardStatus {
        START_ACTION, START_LISTENER, LISTENED,
    }

    public ReadCardStatus status;

    @Override
    public final void a(String parameter) throws CallServiceException {

        status = ReadCardStatus.START_ACTION;
        List<Action> actions = new ArrayList<Action>();

        for (CardSlotTypeEnum e : slotTypes) {
            switch (e) {
                case SWIPE:
                    actions.add(new ReadSwipeCardAction(this.timeout, this.listener, this, params));
                    break;
                case ICC1:
                case ICC2:
                case ICC3:
                case RF:
                    try {
                        // The set is shared by every ICC action built after this point, so
                        // MAG_CARD is gone before any of them copies the names; if the set is
                        // unmodifiable, MAG_CARD stays and the error is only logged.
                        cardTypes.remove(CardTypeEnum.MAG_CARD);//屏蔽插卡和非接触的磁道读取，磁条卡由刷卡处理
                    } catch (UnsupportedOperationException e1) {
                        Log.e( ReadCardAction.class.getSimpleName(), e1.getMessage());
                    }
                    actions.add(new ReadIccCardAction(this.timeout, this.listener, e,
                            this.cardTypes, this));
                    break;
            }
        }

        // Callbacks lock this object before checking status, so one that arrives while readers are
        // still starting waits here until status is START_LISTENER instead of being dropped.
        synchronized (this) {//确保最终执行的action 能正确发送状态
            Set<CardSlotTypeEnum> notSupportSlotTypeSet = new HashSet<CardSlotTypeEnum>();

            for (Action action : actions) {
                // Neither sub-action reads the parameter, so null is passed.
                action.a(null);

                // A non-null result names a slot the device lacks; for slots SWIPE and ICC1 with
                // no ICC1 reader, the set ends as {ICC1}.
                final CardSlotTypeEnum temp = (CardSlotTypeEnum) action.a();
                if (temp != null) {
                    notSupportSlotTypeSet.add(temp);
                }
            }

            // 告知执行结果
            a = notSupportSlotTypeSet;
            status = ReadCardStatus.START_LISTENER;
        }

    }
}
