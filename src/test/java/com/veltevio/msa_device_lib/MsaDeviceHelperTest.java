/*
 * Drives the MsaDeviceHelper singleton through two runs. On the first, init finishes but reports
 * no support and an empty OAID. The OnSupport callback then delivers ids, and the static instance
 * is cleared by reflection. A new instance's init must read back the ids the first one kept.
 * getAAID returns null, and the later helper reports it as an empty string.
 */
package com.veltevio.msa_device_lib;

import android.content.Context;

import com.bun.supplier.IdSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MsaDeviceHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstRunAsksTheSdkAndALaterRunReadsTheSavedIds() throws Exception {
        MsaDeviceHelper helper = MsaDeviceHelper.getInstance();
        // On the first run no ids have been delivered yet, so init reports finished while
        // isSupported is false and getOaid is empty.
        helper.init(context, true);
        assertTrue(helper.isInitFinished());
        assertFalse(helper.isSupported());
        assertEquals("", helper.getOaid());

        // The SDK reports ids on a supporting device; the helper saves them in its config file.
        helper.OnSupport(true, new IdSupplier() {
            public String getOAID() { return "oaid-1"; }
            public String getVAID() { return "vaid-1"; }
            public String getAAID() { return null; }
        });

        // Clearing the static instance field makes getInstance build a new helper, so the later
        // values can only come from what the first helper saved, not from its fields.
        Field instance = MsaDeviceHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        MsaDeviceHelper later = MsaDeviceHelper.getInstance();
        later.init(context, true);

        assertTrue(later.isInitFinished());
        assertTrue(later.isSupported());
        assertEquals("oaid-1", later.getOaid());
        assertEquals("vaid-1", later.getVaid());
        assertEquals("", later.getAaid());
    }
}
