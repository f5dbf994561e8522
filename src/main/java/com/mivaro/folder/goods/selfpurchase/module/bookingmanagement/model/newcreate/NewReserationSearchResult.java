package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.newcreate;

import java.io.Serializable;
import java.util.Collection;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class NewReserationSearchResult implements Serializable {
    private Collection<? extends NewReservationsBody> list;

    public Collection<? extends NewReservationsBody> getList() {
        return list;
    }

    public void setList(Collection<? extends NewReservationsBody> list) {
        this.list = list;
    }
}
