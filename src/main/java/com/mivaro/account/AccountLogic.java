package com.mivaro.account;

import android.provider.Settings;

import com.selterel.tga.accountstatus.AccountStatusMonitor;
import com.selterel.tga.core.BaseApplicationLogic;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Account logic of the live app: keeps the monitors of account status changes (1 login, 2 logout,
 * ...) and reads the device fingerprint.
 */
public class AccountLogic extends BaseApplicationLogic {

    private static final AccountLogic INSTANCE = new AccountLogic();

    private final AccountStatusMonitorManager monitorManager = new AccountStatusMonitorManager();
    private String deviceFp;

    public static AccountLogic getInstance() {
        return INSTANCE;
    }

    public AccountStatusMonitorManager getAccountStatusMonitorManager() {
        return monitorManager;
    }

    /** Reads the device fingerprint (the Android id) once the application is set. */
    public void initDeviceFp() {
        if (deviceFp == null && mApplication != null) {
            deviceFp = Settings.Secure.getString(mApplication.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    /** The registered status monitors. */
    public static class AccountStatusMonitorManager {
        private final List<AccountStatusMonitor> monitors = new CopyOnWriteArrayList<>();

        public void register(AccountStatusMonitor monitor) {
            if (monitor != null && !monitors.contains(monitor)) {
                monitors.add(monitor);
            }
        }
    }
}
