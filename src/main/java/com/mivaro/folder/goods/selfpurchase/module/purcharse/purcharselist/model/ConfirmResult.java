package com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.model;

import java.io.Serializable;

/**
 * The puOrCoSe part of the order-confirm reply; no screen reads its fields.
 */
public class ConfirmResult implements Serializable {
}
