package com.welmenix.aidl.swiper;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 磁条卡刷卡器
 */
public interface AidlSwiper extends IInterface {

    /**
     * 读取未加密的磁道信息
     * 
     * @param timeout 超时时间（毫秒）
     * @return 未加密磁卡数据及相关信息
     * @throws RemoteException
     */
	SwiperResultInfo readPlainResult(int timeout) throws RemoteException;

    /**
     * 读取加密的磁道信息
     * 
     * @param index 密钥组索引
     * @param timeout 超时时间（毫秒）
     * @return 加密磁卡数据及相关信息
     * @throws RemoteException
     */
	SwiperResultInfo readEncryptResult(int index, int timeout) throws RemoteException;
}
