// Stand-in for the MSA OAID SDK (msa_mdid 1.0.13) class com.bun.miitmdid.core.MdidSdkHelper.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {

    /** The SDK's code for "this device does not support the identifier service". */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /**
     * The stand-in reads no vendor identifiers, so it always answers "device unsupported" and never
     * calls the listener.
     */
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
