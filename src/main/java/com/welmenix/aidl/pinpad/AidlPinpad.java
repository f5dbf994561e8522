package com.welmenix.aidl.pinpad;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * PIN密码键盘服务
 */
public interface AidlPinpad extends IInterface {

    /**
     * 请求使用随机密钥输入PIN码
     * 
     * 本方法将请求一段临时密钥(TDK)，并由&lt;keyIndex&gt;指示的主密钥(MK)或者由随机数(RandomA)加密保护进行传输。密钥在传入时采用TDES加密属，并由&lt;checkValue&gt;的密钥校验值（KCV）进行加密正确性校验。应用收到密钥后，
     * 将通过&lt;listener&gt;中的onPinRslt方法Callback用户输入的pin block。如果另一个PIN密码输入会话已经开始，或者没有TDK、或者输入过程中出现异常，则输入会话终止，并通过&lt;listener&gt;中的onError方法Callback异常
     * 信息。  
     * 
     * 如果&lt;cardNo&gt;使用有效值，返回的PIN block中将包含PAN码的算术校验域；当使用的&lt;cardNo&gt;为null或者无效值时，返回的PIN中PAN码的算术校验域为0。
     * 
     * @param pinLength 明文PIN码长度（由4到12位）
     * @param cardNo 卡号。必须为ASCII格式的2到19位数字
     * @param randomA 随机数（Random A）
     * @param listener 验证结果回调监听
     * @throws RemoteException Call service method failed
     */
	void startPininput(int pinLength, String cardNo, byte[] randomA, final AidlPinpadListener listener) throws RemoteException;

    /**
     * 取消PIN密码输入交易
     * 
     * 调用本方法，取消当前正在进行的PIN输入交易。
     * 
     * 如果没有正在进行的PIN密码输入交易，则本方法不会有任何作用。
     * 
     * @throws RemoteException Call service method failed
     * @see #startPininput(int, String, byte[], AidlPinpadListener)
     */
	void cancelPininput() throws RemoteException;

    /**
     * 设置PIN键盘布局
     * 
     * @param data 键盘布局数据
     * @return 设置完毕后PIN密码键盘的数据
     * @throws RemoteException Call service method failed
     */
	byte[] setPinpadLayout(final byte[] data) throws RemoteException;

    /**
     * 数据<u>加</u>密
     *
     * 本方法使用由keyIndex指定的密钥对数据加密。
     * 
     * @param keyIndex the encryption key's index
     * @param data the plain data needed to be encrypted
     * @return the cipher data
     * @throws RemoteException Call service method failed
     */
    byte[] encryptData(final int keyIndex, final byte[] data) throws RemoteException;

    /**
     * 数据<u>解</u>密
     *
     * 本方法使用由keyIndex指定的密钥对数据解密。
     * 
     * @param keyIndex the decryption key's index
     * @param data the cipher data needed to be decrypted
     * @return the plain data
     * @throws RemoteException Call service method failed
     */
    byte[] dencryptData(final int keyIndex, final byte[] data) throws RemoteException;

    /**
     * 加载主密钥
     *
     * @param keyIndex master key's index
     * @param keyData the master key's data
     * @param keyChkValue key check value(KCV)
     * @return status
     * @throws RemoteException Call service method failed
     */
	boolean loadMainKey(final int keyIndex, final String keyData, final String keyChkValue) throws RemoteException;

    /**
     * 加载工作密钥
     *
     * @param keyAlgo 密钥算法
     * @param keyGroup work key's group
     * @param keyIndex work key's index
     * @param keyData the work key's data
     * @param keyChkValue key check value(KCV)
     * @return status
     * @throws RemoteException Call service method failed
     */
    boolean loadWorkKey(String keyAlgo, int keyGroup, int keyIndex, String keyData, String keyChkValue) throws RemoteException;

    /**
     * 获取随机数
     *
     * @throws RemoteException Call service method failed
     * @return 随机数
     */
    String getRandom() throws RemoteException;

    /**
     * 数据MAC计算
     *
     * @param algrithm
     * @param keyGroup work key's group
     * @param data
     * @return mac data
     * @throws RemoteException
     */
    byte[] calcMAC(int algrithm, int keyGroup, byte[] data) throws RemoteException;
}
