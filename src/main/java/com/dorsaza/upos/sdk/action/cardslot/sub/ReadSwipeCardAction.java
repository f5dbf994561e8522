/*
 * Starts a magnetic stripe search and reports the swiped tracks to the caller's
 * OnCardInfoListener. a() gets the reader from MainAction, builds a Bundle from params when any
 * are given, and starts the search; the inner wrapper handles the callback. Like the ICC action,
 * the wrapper checks and sets ReadCardAction's shared status, so only the first slot to respond is
 * reported.
 */
package com.dorsaza.upos.sdk.action.cardslot.sub;

import android.os.Bundle;
import android.os.RemoteException;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.action.cardslot.ReadCardAction;
import com.dorsaza.upos.sdk.cardslot.CardInfoEntity;
import com.dorsaza.upos.sdk.cardslot.CardTypeEnum;
import com.dorsaza.upos.sdk.cardslot.LrcEnum;
import com.dorsaza.upos.sdk.cardslot.OnCardInfoListener;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.reader.mag.MagCardInfoEntity;
import com.dorsaza.upos.uapi.device.reader.mag.MagCardReader;
import com.dorsaza.upos.uapi.device.reader.mag.OnSearchMagCardListener;

import java.util.Map;

/**
 * 刷卡
 */
public class ReadSwipeCardAction extends Action {

    private final String tag = "ReadSwipeCardAction";
    private int timeout;
    private OnCardInfoListener listener;
    private ReadCardAction cardAction;
    private Map<String, String> params;

    public ReadSwipeCardAction(int timeout, OnCardInfoListener listener, ReadCardAction cardAction, Map<String, String> params) {
        super();
        this.timeout = timeout;
        this.listener = listener;
        this.cardAction = cardAction;
        this.params = params;
    }

    @Override
    public final void a(String parameter) throws CallServiceException {
        try {
            final MagCardReader mMagCardReader = MainAction.b().c()
                    .h();
            OnSearchMagCardListenerWrapper listenerWrapper = new OnSearchMagCardListenerWrapper();

            // A non-empty params map must hold a numeric mkey_idx: parseInt throws
            // NumberFormatException, which is not caught here, if it is missing or not a number.
            // rnd_Val and order_no may be absent and are stored as null. For example, {mkey_idx=2}
            // puts the int 2 and two null strings.
            if (params != null && params.size() > 0) {
                Bundle bundle = new Bundle();

                bundle.putString("rnd_Val", params.get("rnd_Val"));

                bundle.putString("order_no", params.get("order_no"));

                bundle.putInt("mkey_idx", Integer.parseInt(params.get("mkey_idx")));

                mMagCardReader.a(listenerWrapper, timeout, bundle);
            } else {
                mMagCardReader.a(listenerWrapper, timeout);
            }

            // Set only after the search has started; a failing start throws before this line.
            a = null;
        } catch (RemoteException e) {
            throw new CallServiceException();
        }
    }

    private class OnSearchMagCardListenerWrapper extends OnSearchMagCardListener.Stub {
        @Override
        public final void a(int retCode, MagCardInfoEntity magCardinfo)
                throws RemoteException {

            // Waits for ReadCardAction to finish starting all readers before status is read.
            synchronized (cardAction) {//同步status
            }
            // Results that arrive before all readers have started, or after another slot has
            // reported, are dropped.
            if (cardAction.status != ReadCardAction.ReadCardStatus.START_LISTENER) {
                return;
            }
            cardAction.status = ReadCardAction.ReadCardStatus.LISTENED;

            CardInfoEntity cardInfoEntity = new CardInfoEntity();
            cardInfoEntity.a(CardTypeEnum.MAG_CARD);

            // Tracks and their check results are filled only on retCode 0; any other code reports
            // a MAG_CARD entity with no track data.
            if (retCode == 0) {
                cardInfoEntity.a(magCardinfo.getTk1());
                cardInfoEntity.a(toLrcEnum(magCardinfo
                        .getTk1ValidResult()));
                cardInfoEntity.b(magCardinfo.getTk2());
                cardInfoEntity.b(toLrcEnum(magCardinfo
                        .getTk2ValidResult()));
                cardInfoEntity.c(magCardinfo.getTk3());
                cardInfoEntity.c(toLrcEnum(magCardinfo
                        .getTk3ValidResult()));
            }
            OnCardInfoListener cardInfoListener = listener;
            cardInfoListener.onCardInfo(retCode, cardInfoEntity);
        }

        /**
         * Maps 0, 1 and 2 to PASS, NOT_PASS and NOT_VERIFY; any other value gives null.
         */
        private static LrcEnum toLrcEnum(int i) {
            switch (i) {
                case 0:
                    return LrcEnum.PASS;
                case 1:
                    return LrcEnum.NOT_PASS;
                case 2:
                    return LrcEnum.NOT_VERIFY;
            }
            return null;
        }
    }
}
