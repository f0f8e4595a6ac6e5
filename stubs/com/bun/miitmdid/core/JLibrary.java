// Stand-in for the MSA OAID SDK (msa_mdid 1.0.13) class com.bun.miitmdid.core.JLibrary, which ships
// only as a local aar.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    /**
     * The real SDK loads its native library here; the stand-in has nothing to load.
     */
    public static void InitEntry(Context context) {
    }
}
