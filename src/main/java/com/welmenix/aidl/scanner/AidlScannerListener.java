package com.welmenix.aidl.scanner;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 扫描监听
 */
public interface AidlScannerListener extends IInterface {

    /**
     * 扫描结果<br>
     * 
     * 返回扫描到的条码/二维码。<br>
     * 
     * @param results 扫描结果数组
     * @throws RemoteException
     */
    void onScanResult(String[] results) throws RemoteException;

    /**
     * 本次扫描操作完成
     */
	void onFinish() throws RemoteException;
}
