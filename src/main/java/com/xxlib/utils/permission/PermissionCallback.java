package com.xxlib.utils.permission;

/**
 * Hears the user's answer to a permission request.
 */
public interface PermissionCallback {

    /**
     * @param granted the permissions granted, or null when none was
     * @param denied  the permissions denied, empty when all were granted
     */
    void onResult(String[] granted, String[] denied);
}
