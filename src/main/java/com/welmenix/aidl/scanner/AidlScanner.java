package com.welmenix.aidl.scanner;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 条码/QR扫描服务
 */
public interface AidlScanner extends IInterface {
    /**
     * 开始扫描
     * 
     * 启动扫描头，并使用timeout参数设置扫描操作的超时值，通过listener返回扫描结果。
     * 
     * @param type 摄像头/扫描头类型
     * @param timeout 超时值（毫秒）
     * @param listener 扫描结果回调监听
     * @throws RemoteException Call listener failed
     */
	void startScan(final int type, int timeout, final AidlScannerListener listener) throws RemoteException;

    /**
     * 停止扫描
     * 
     * 停止摄像头/扫描头的扫描操作。
     * 
     * @throws RemoteException Call listener failed
     */
	void stopScan() throws RemoteException;
}
