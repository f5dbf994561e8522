/*
 * An empty serializable type with no fields or methods, so its instances carry no data.
 */
package com.mivaro.msop.module.offlinestore.model;

import java.io.Serializable;

public class ChooseStoreInfo implements Serializable {
}
