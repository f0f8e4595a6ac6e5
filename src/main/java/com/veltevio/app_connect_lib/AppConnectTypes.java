package com.veltevio.app_connect_lib;

import android.util.SparseArray;

/**
 * The apps of the family that can be launched, by application type.
 */
public class AppConnectTypes {

    /** An app that can be launched: its package. */
    public static class AppType {
        /**
         * AppConnectManager passes this name to getLaunchIntentForPackage; nothing here checks it,
         * so an unknown name launches nothing.
         */
        private final String packageName;

        public AppType(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageName() {
            return packageName;
        }
    }

    /** Application type (as the pages send it) to app. */
    public static final SparseArray<AppType> types = new SparseArray<>();
}
