package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.newcreate;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class NewReservations implements Serializable {
    private String returnFlag;
    private NewReservationsResult puOrSe;
    private String errorMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public NewReservationsResult getPuOrSe() {
        return puOrSe;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
