/*
 * Declares an empty marker interface with no methods or constants.
 */
package com.mivaro.xiaopai.sop.util;

public interface NoProguardInterface {
}
