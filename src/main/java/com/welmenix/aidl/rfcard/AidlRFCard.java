package com.welmenix.aidl.rfcard;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 非接触式卡(RFID A卡/B卡)服务接口
 */
public interface AidlRFCard extends IInterface {
    /**
     * 常用功能指令
     * @param data
     * @param timeout
     * @return
     * @throws RemoteException
     */
    byte[] call(byte[] data, long timeout) throws RemoteException;
    
    /**
     * 射频卡上电
     * @param cardType
     * @param cardSpeed
     * @return
     * @throws RemoteException
     */
    public PowerOnRFResult powerOn(int cardType, int cardSpeed) throws RemoteException ;
    
    /**
     * 射频卡断电
     * @param timeRemoveCard
     * @throws RemoteException
     */
    public void powerOff(int timeRemoveCard) throws RemoteException;
    
    /**
     * RFID块校验
     * @param mode
     * @param authKey
     * @param nBlock
     * @param snr
     * @throws RemoteException
     */
    public void authenticateByExtendKey(int mode, byte[] authKey, int nBlock, byte[] snr) throws RemoteException ;
    
    /**
     * 读RFID数据块
     * @param block
     * @return data block
     * @throws RemoteException
     */
    public byte[] readDataBlock(int block) throws RemoteException;
    
    /**
     * 写RFID数据块
     * @param block
     * @param blockData
     * @throws RemoteException
     */
    public void writeDataBlock(int block, byte[] blockData) throws RemoteException;

    /**
     * 电子钱包金额递增. <br>
     * @param nBlock
     * @param incData
     *            the data of value increased
     * @throws RemoteException
     */
    public void incrementOperation(int nBlock, byte[] incData) throws RemoteException;
    
    /**
     * 电子钱包金额递减 <br>
     * @param nBlock
     * @param decData
     *            the data of value decrease
     * @throws RemoteException
     */
    public void decrementOperation(int nBlock, byte[] decData) throws RemoteException;
}
