/*
 * Reads EventSubscriberIndex's static SUBSCRIBER_INDEX map by reflection and checks each class key
 * in it. Asking the index for that class's SubscriberInfo resolves every listed handler. Each
 * resolved Method, read from SubscriberMethod by reflection, must carry @Subscribe.
 */
package com.veltevio;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class EventSubscriberIndexTest {

    @Test
    public void everyEntryNamesASubscribeMethodOfItsClassWithItsEventType() throws Exception {
        Field field = EventSubscriberIndex.class.getDeclaredField("SUBSCRIBER_INDEX");
        field.setAccessible(true);
        Map<?, ?> index = (Map<?, ?>) field.get(null);
        // The size check fails if the map is empty or holds only a few entries, so the loop cannot
        // pass by having nothing to check.
        assertTrue(index.size() > 20);
        // SubscriberMethod's method field is read reflectively, so the test can get the resolved
        // Method and check its annotation.
        Field methodField = SubscriberMethod.class.getDeclaredField("method");
        methodField.setAccessible(true);
        EventSubscriberIndex lookup = new EventSubscriberIndex();
        for (Object key : index.keySet()) {
            SubscriberInfo info = lookup.getSubscriberInfo((Class<?>) key);
            // Resolving the methods throws when a handler name or event type does not match.
            for (SubscriberMethod subscriberMethod : info.getSubscriberMethods()) {
                Method method = (Method) methodField.get(subscriberMethod);
                // The failure message names the class and handler method that lacks the
                // annotation.
                assertNotNull(key + "." + method.getName(), method.getAnnotation(Subscribe.class));
            }
        }
    }
}
