package com.mivaro.folder.aftersale.replacement.wiget;

import java.io.Serializable;

/**
 * An entry of the type popup, handed to its click listener.
 */
public class ItemMenu implements Serializable {
}
