package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.shopmemberdata;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class SsoShopMemberDataRequestBody implements Serializable {
}
