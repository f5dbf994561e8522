/*
 * Searches one contact or contactless slot for a card and hands the outcome to the caller's
 * OnCardInfoListener. The constructor turns the allowed card types into name strings. a() looks up
 * the reader for its slot and starts a search with those names and the timeout, or records the
 * slot when no reader is returned. The inner wrapper receives the reader's callback. It shares
 * ReadCardAction's status and lock with the swipe action, so whichever slot reports first is
 * delivered and later callbacks are ignored.
 */
package com.dorsaza.upos.sdk.action.cardslot.sub;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.action.cardslot.ReadCardAction;
import com.dorsaza.upos.sdk.cardslot.CardInfoEntity;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.cardslot.CardTypeEnum;
import com.dorsaza.upos.sdk.cardslot.OnCardInfoListener;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.utils.common.ByteUtils;
import com.dorsaza.upos.uapi.device.reader.icc.IccCardReader;
import com.dorsaza.upos.uapi.device.reader.icc.OnSearchIccCardListener;

import java.util.Set;

/**
 * 插卡
 */
public class ReadIccCardAction extends Action {

    private final String tag = "ReadInsertCardAction";
    private int timeout;
    private OnCardInfoListener listener;
    private CardSlotTypeEnum slotType;
    /**
     * Holds toString of each allowed card type, in the set's iteration order, and is passed
     * unchanged to the search call.
     */
    private String[] cardTypeNames;
    private ReadCardAction cardAction;

    public ReadIccCardAction(int timeout, OnCardInfoListener listener,
            CardSlotTypeEnum slotType, Set<CardTypeEnum> cardTypes,
            ReadCardAction cardAction) {
        super();
        this.timeout = timeout;
        this.listener = listener;
        this.cardAction = cardAction;
        this.slotType = slotType;
        // The array is sized from the set and filled in one pass, so an empty set gives an empty
        // array.
        this.cardTypeNames = new String[cardTypes.size()];

        int temp = 0;
        for (CardTypeEnum e : cardTypes) {
            this.cardTypeNames[temp++] = e.toString();
        }
    }

    @Override
    public final void a(String parameter) throws CallServiceException {

        try {
            // Cleared first so only this run's lookup decides whether the slot is recorded.
            a = null;
            IccCardReader mIccCardReader = null;
            switch (slotType) {
                case ICC1:
                    // Each slot asks for the reader at its own index, 1, 2 and 3 here and 7 for
                    // RF; the existing comment treats a null reader as a slot the device does not
                    // support.
                    mIccCardReader = MainAction.b().c()
                            .b(1);
                    if (null != mIccCardReader) {
                        mIccCardReader.a(
                                new OnSearchIccCardListenerWrapper(mIccCardReader, slotType),
                                timeout, cardTypeNames);
                    } else {
                        // This is the only path that leaves a non-null; ICC2, ICC3 and RF do the
                        // same below.
                        a = slotType;// 设备不支持 告知
                    }
                    break;
                case ICC2:
                    mIccCardReader = MainAction.b().c()
                            .b(2);
                    if (null != mIccCardReader) {
                        mIccCardReader.a(
                                new OnSearchIccCardListenerWrapper(mIccCardReader, slotType),
                                timeout, cardTypeNames);
                    } else {
                        a = slotType;
                    }
                    break;
                case ICC3:
                    mIccCardReader = MainAction.b().c()
                            .b(3);
                    if (null != mIccCardReader) {
                        mIccCardReader.a(
                                new OnSearchIccCardListenerWrapper(mIccCardReader, slotType),
                                timeout, cardTypeNames);
                    } else {
                        a = slotType;
                    }
                    break;

                case RF:
                    mIccCardReader = MainAction.b().c()
                            .b(7);
                    if (null != mIccCardReader) {
                        mIccCardReader.a(
                                new OnSearchIccCardListenerWrapper(mIccCardReader, slotType),
                                timeout, cardTypeNames);
                    } else {
                        a = slotType;
                    }
                    break;
                default:
                    // Reached only for a slot type other than ICC1 to ICC3 and RF, such as SWIPE;
                    // nothing is searched and a stays null.
                    Log.e(tag, "error ic slot type : " + slotType);
                    break;
            }

        } catch (RemoteException e1) {
            // A remote failure while fetching a reader or starting the search surfaces as
            // CallServiceException.
            throw new CallServiceException();
        }

    }

    /**
     * Keeps the reader and slot of this one search so the callback can name the slot and pass the
     * reader on to MainAction.
     */
    private class OnSearchIccCardListenerWrapper extends OnSearchIccCardListener.Stub {
        private CardSlotTypeEnum slotType;
        private IccCardReader reader;

        public OnSearchIccCardListenerWrapper(IccCardReader reader, CardSlotTypeEnum slotType) {
            this.reader = reader;
            this.slotType = slotType;
        }

        @Override
        public final void a(int retCode, Bundle bundle) throws RemoteException {

            // The empty block only waits for ReadCardAction to leave its synchronized section, so
            // status is read after a() has finished starting every reader.
            synchronized (cardAction) {//同步status
            }

            // Results that arrive before all readers have started, or after another slot has
            // already reported, are dropped.
            if (cardAction.status != ReadCardAction.ReadCardStatus.START_LISTENER) {
                return;
            }
            cardAction.status = ReadCardAction.ReadCardStatus.LISTENED;
            MainAction.b().a(reader);
            CardInfoEntity cardInfoEntity = new CardInfoEntity();
            CardTypeEnum cardTypeEnum = null;
            // A CardType string matching none of the listed names leaves cardTypeEnum null; for
            // example, a value equal to CardTypeEnum.M1CARD.toString() gives M1CARD.
            if (bundle != null && bundle.getString("CardType") != null) {
                if (bundle.getString("CardType").equals(CardTypeEnum.AT24CXX.toString())) {
                    cardTypeEnum = CardTypeEnum.AT24CXX;
                } else if (bundle.getString("CardType").equals(CardTypeEnum.AT88SC102.toString())) {
                    cardTypeEnum = CardTypeEnum.AT88SC102;
                } else if (bundle.getString("CardType").equals(CardTypeEnum.AT88SC1604.toString())) {
                    cardTypeEnum = CardTypeEnum.AT88SC1604;
                } else if (bundle.getString("CardType").equals(CardTypeEnum.AT88SC1608.toString())) {
                    cardTypeEnum = CardTypeEnum.AT88SC1608;
                } else if (bundle.getString("CardType").equals(CardTypeEnum.CPUCARD.toString())) {
                    cardTypeEnum = CardTypeEnum.CPUCARD;
                } else if (bundle.getString("CardType").equals(CardTypeEnum.FALL_BACK.toString())) {
                    cardTypeEnum = CardTypeEnum.FALL_BACK;
                } else if (bundle.getString("CardType").equals(CardTypeEnum.FELICA.toString())) {
                    cardTypeEnum = CardTypeEnum.FELICA;
                } else if (bundle.getString("CardType").equals(CardTypeEnum.M1CARD.toString())) {
                    cardTypeEnum = CardTypeEnum.M1CARD;
                } else if (bundle.getString("CardType").equals(CardTypeEnum.SLE44X2.toString())) {
                    cardTypeEnum = CardTypeEnum.SLE44X2;
                } else if (bundle.getString("CardType").equals(CardTypeEnum.SLE44X8.toString())) {
                    cardTypeEnum = CardTypeEnum.SLE44X8;
                }
            } else {
                cardTypeEnum = CardTypeEnum.FALL_BACK;  //bundle未带卡类型时默认为 FALL_BACK
            }


            // The m1_sn bytes are converted and set only when the bundle carries them.
            if (null != bundle && null != bundle.getByteArray("m1_sn")) {
                cardInfoEntity.d(ByteUtils.a(bundle
                        .getByteArray("m1_sn")));
            }
            cardInfoEntity.a(cardTypeEnum);
            cardInfoEntity.a(slotType);
            OnCardInfoListener cardInfoListener = listener;
            // retCode is passed through exactly as the reader gave it, whatever card type was
            // resolved.
            cardInfoListener.onCardInfo(retCode, cardInfoEntity);
        }
    }

}
