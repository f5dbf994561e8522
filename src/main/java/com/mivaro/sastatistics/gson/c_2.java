/*
 * c_2's constructor passes the given Field to a_2.a and keeps no reference to it.
 */
package com.mivaro.sastatistics.gson;

import java.lang.reflect.Field;

public final class c_2 {
    public c_2(Field field) {
        com.mivaro.sastatistics.gson.internal.a_2.a(field);
    }
}
