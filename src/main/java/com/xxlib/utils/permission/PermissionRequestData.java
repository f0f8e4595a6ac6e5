/*
 * Collects permission names for one request in first-added order and hands them to
 * PermissionUtils.request as an array.
 */
package com.xxlib.utils.permission;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions one request asks for.
 */
public class PermissionRequestData {

    private final List<String> permissions = new ArrayList<>();

    public PermissionRequestData addPermissions(String... permissions) {
        for (String permission : permissions) {
            // A name already in the list is skipped, so repeated calls add it only once.
            if (!this.permissions.contains(permission)) {
                this.permissions.add(permission);
            }
        }
        return this;
    }

    public String[] getRequestPermission() {
        return permissions.toArray(new String[0]);
    }
}
