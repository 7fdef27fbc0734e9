/*
 * Checks SubscribeCache against the app's own storage. It clears every row, seeds two current
 * subscriptions and one history entry, and reads them back in the order they were saved. It then
 * moves one entry each way between current and history. Finally it clears everything again, so no
 * rows are left for other tests.
 */
package com.cynorex.dailytip.db;

import com.cynorex.dailytip.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.db.utils.SubscribeCache;
import com.cynorex.dailytip.model.entity.Subscribe;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SubscribeCacheTest extends AppTest {

    @Test
    public void subscriptionsAreStoredAndMovedBetweenCurrentAndHistory() {
        Context app = App_.getInstance();
        SubscribeCache.deleteAllSubscribes(app);
        SubscribeCache.saveCurrentSubscrives(app, Arrays.asList(new Subscribe(1L, "职场", 1), new Subscribe(7L, "读书", 2)));
        SubscribeCache.saveHistorySubscribes(app, Arrays.asList(new Subscribe(3L, "理财", 1)));

        List<Subscribe> current = SubscribeCache.getCurrentSubscribes(app);
        assertEquals(2, current.size());
        assertEquals("读书", current.get(1).getName());
        assertEquals(Integer.valueOf(2), current.get(1).getType());

        SubscribeCache.cancleSubscribe(app, current.get(0));
        SubscribeCache.addSubscribe(app, new Subscribe(3L, "理财", 1));
        // Cancelling id 1 should send it to history, and adding id 3 should take it out of
        // history. History is then expected to hold only id 1, and current to hold ids 7 and 3.
        assertEquals(1, SubscribeCache.getHistorySubscribes(app).size());
        assertEquals(Long.valueOf(1L), SubscribeCache.getHistorySubscribes(app).get(0).getId());
        assertEquals(2, SubscribeCache.getCurrentSubscribeCount(app));

        SubscribeCache.deleteAllSubscribes(app);
        assertTrue(SubscribeCache.getCurrentSubscribes(app).isEmpty());
    }
}
