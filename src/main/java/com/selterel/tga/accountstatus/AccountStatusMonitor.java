package com.selterel.tga.accountstatus;

/**
 * Told when the account's status changes (1 login, 2 logout, 4 register, 5 user info update).
 */
public interface AccountStatusMonitor {

    void onStatusUpdate(int status);
}
