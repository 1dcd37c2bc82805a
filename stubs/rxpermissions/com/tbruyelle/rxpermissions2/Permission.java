// Working replacement for RxPermissions 2's Permission, written from this project's calls.
package com.tbruyelle.rxpermissions2;

/**
 * The answer for one permission (or, from requestEachCombined, for several joined with ", "):
 * granted, or denied with or without the system asking to show a rationale.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
