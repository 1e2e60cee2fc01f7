/*
 * Checks SessionCache's stored user against the save time that PreferenceStore keeps under the
 * "user" group's "time" key. The test backdates that time directly to fall on either side of a
 * 30-day limit. Once the user is expired, the gesture word and the stored user string are empty
 * too.
 */
package com.quanelio.bratenia.chengtounet.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.quanelio.bratenia.chengtounet.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionCacheTest {

    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void storedUserLastsThirtyDaysThenGoesWithTheGestureWord() {
        Context context = RuntimeEnvironment.getApplication();
        SessionCache cache = new SessionCache(context);
        PreferenceStore store = new PreferenceStore(context);
        assertNull(cache.getUser());
        assertEquals("", cache.getGestureWord());

        User user = new User();
        user.setMobi("13800000000");
        cache.saveUser(user);
        cache.saveGestureWord("01258");
        // A save time 29 days back is still inside the limit, so getUser still returns the saved
        // mobile number.
        store.putLong("user", "time", System.currentTimeMillis() - 29 * DAY);
        assertEquals("13800000000", cache.getUser().getMobi());

        store.putLong("user", "time", System.currentTimeMillis() - 31 * DAY);
        // At 31 days getUser returns null, and the same read leaves the gesture word and user_gson
        // empty.
        assertNull(cache.getUser());
        assertEquals("", cache.getGestureWord());
        assertEquals("", store.getString2("user", "user_gson"));
    }
}
