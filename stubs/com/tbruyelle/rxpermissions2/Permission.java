/*
 * Stand-in for RxPermissions' result (com.tbruyelle.rxpermissions2, not served by the registry),
 * written from its callers. Some callers read the fields under their own names, others under the
 * renamed forms b (granted) and c (shouldShowRequestPermissionRationale); both are set alike.
 */
package com.tbruyelle.rxpermissions2;

public class Permission {

    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;
    /** granted, as the renamed callers read it. */
    public final boolean b;
    /** shouldShowRequestPermissionRationale, as the renamed callers read it. */
    public final boolean c;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
        this.b = granted;
        this.c = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + "}";
    }
}
