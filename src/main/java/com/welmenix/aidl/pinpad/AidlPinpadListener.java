package com.welmenix.aidl.pinpad;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * PIN键盘callback listener
 */
public interface AidlPinpadListener extends IInterface {

    /**
     * PIN结果 
     *  
     *  本方法在用户按确定键后返回密文PIN，当然只有当startPininput方法正常操作完成后才有可能调用本方法。如果输入PIN的时候用户调用了cancelPininput方法，则PIN输入中止，并导致本方法不会被调用。 
     *   
     *  @param pinRslt PIN结果
     *  @throws RemoteException Call listener method failed
     */
    void onPinRslt(final byte[] pinRslt) throws RemoteException;

    /**
     * PIN错误
     *  
     *  本方法在PIN输入异常中止的时候被调用。  
     *   
     *  @param errorCode PINPAD error code
     *  @param errorMsg PINPAD error message 
     *  @throws RemoteException Call listener method failed
     */
    void onError(final int errorCode, final String errorMsg) throws RemoteException;

    /**
     * PIN取消<br>
     * @throws RemoteException Call listener method failed
     */
    void onCancel() throws RemoteException;

    /**
     * 按键按下<br>
     * 
     * 通知应用<byte>keyCode</byte>键被按下，<byte>index</byte>是第几次按下
     * 
     * @param keyCode 键码
     * @param index 索引，返回第几次输入
     * @throws RemoteException Call listener method failed
     */
    void onKeyDown(int keyCode, int index) throws RemoteException;
}
