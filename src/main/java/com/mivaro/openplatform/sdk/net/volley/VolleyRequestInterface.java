/*
 * Declares an empty interface with no methods or constants.
 */
package com.mivaro.openplatform.sdk.net.volley;

public interface VolleyRequestInterface {
}
