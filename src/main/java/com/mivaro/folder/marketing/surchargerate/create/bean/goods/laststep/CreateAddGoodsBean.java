/*
 * Outer holder whose one field, addmess, wraps the add-goods outcome; it has no logic beyond the
 * accessors.
 */
package com.mivaro.folder.marketing.surchargerate.create.bean.goods.laststep;

import java.io.Serializable;

public class CreateAddGoodsBean implements Serializable {

    private CreateAddGoodsResult addmess;

    public CreateAddGoodsResult getAddmess() {
        return addmess;
    }

    public void setAddmess(CreateAddGoodsResult addmess) {
        this.addmess = addmess;
    }

}
