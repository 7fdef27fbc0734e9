/*
 * Shared base for the Robolectric tests. It holds a DailyTipServer started once for the whole JVM,
 * helpers that pump the main looper until asynchronous HTTP callbacks arrive, and Calls, which
 * records the callbacks made on any listener interface. Before each test the server is started and
 * each of the two HTTP clients is given a one-thread pool. After each test, pending work is
 * settled and the non-final static reference fields of the listed classes are set to null. The
 * next test then rebuilds them against its own application.
 */
package com.cynorex.dailytip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cynorex.dailytip.stub.DailyTipServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.cynorex.dailytip.db.ChannelDBOpt;
import com.cynorex.dailytip.listener.OnLoginListener;
import com.cynorex.dailytip.model.bizimpl.AccountBiz;
import com.cynorex.dailytip.db.ColumnDBOpt;
import com.cynorex.dailytip.db.ShouzhaDBOpt;
import com.cynorex.dailytip.db.TipDBOpt;
import com.cynorex.dailytip.db.TopicDBOpt;
import com.cynorex.dailytip.http.api.HttpClientUtil;
import com.cynorex.dailytip.utils.ACache;
import com.cynorex.dailytip.utils.ConfigSPUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Base of the tests: the backend stand-in on the port the app's host setting names, listeners that
 * record which callback the app's code made, and a fresh process for each test (the app's static
 * caches of the previous test's application are dropped, as a restart would).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Classes whose static state would otherwise carry the previous test's application, databases
     * and clients into the next test. A class left off this list keeps its old state.
     */
    private static final Class<?>[] CACHES = {App.class, ConfigSPUtil.class, ACache.class, ChannelDBOpt.class,
            ColumnDBOpt.class, TipDBOpt.class, ShouzhaDBOpt.class, TopicDBOpt.class, com.ypy.eventbus.EventBus.class,
            com.cynorex.dailytip.framework.db.ChannelDBOpt.class, com.cynorex.dailytip.framework.db.ColumnDBOpt.class,
            com.cynorex.dailytip.framework.db.ShouzhaDBOpt.class, com.cynorex.dailytip.framework.db.TopicDBOpt.class,
            HttpClientUtil.class, com.cynorex.dailytip.utils.HttpClientUtil.class};

    /**
     * loopj shares one HttpContext among a client's requests, and httpclient 4.5's interceptors read
     * the connection from it: two requests at once can fail with "Connection has been shut down".
     * The tests let each client run its requests one at a time.
     */
    @Before
    public void startServer() {
        // The server is started first, so it is already listening when settle lets the app's
        // startup requests run.
        server();
        // Startup work finishes before the pools are swapped, so no request is still running on a
        // pool that gets replaced.
        settle();
        HttpClientUtil.getHttpClient(App_.getApp()).setThreadPool(Executors.newFixedThreadPool(1));
        com.cynorex.dailytip.utils.HttpClientUtil.getHttpClient(App_.getApp()).setThreadPool(Executors.newFixedThreadPool(1));
    }

    @After
    public void dropStaticCaches() throws IllegalAccessException {
        settle();
        for (Class<?> c : CACHES) {
            for (Field f : c.getDeclaredFields()) {
                // Only static, non-final, reference-typed fields are cleared. Final static fields
                // cannot be set this way, and primitive fields cannot hold null.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /**
     * Kept across tests, so only the first call to server() starts it.
     */
    private static DailyTipServer server;

    public static synchronized DailyTipServer server() {
        if (server == null) {
            try {
                // The port is read from the dailytip.port system property.
                server = DailyTipServer.start(Integer.getInteger("dailytip.port"));
            } catch (java.io.IOException e) {
                // Rethrown unchecked so that server() can be called from methods that declare no
                // exceptions.
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Callbacks made on a listener, as "method" or "method:firstArgument". */
    public static final class Calls<T> {
        public final List<Object[]> args = new ArrayList<>();
        public final List<String> names = new ArrayList<>();
        public final T listener;

        Calls(Class<T> type) {
            // A dynamic proxy implements the listener interface, so every callback method is
            // recorded without a hand-written class per listener.
            listener = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, a) -> {
                if (m.getDeclaringClass() == Object.class) {
                    // Object methods are answered here and never recorded: toString gives a fixed
                    // name, hashCode gives 0, and equals is identity with its argument.
                    return m.getName().equals("toString") ? "Calls" : m.getName().equals("hashCode") ? 0 : proxy == a[0];
                }
                names.add(m.getName());
                // A method with no arguments arrives with a null array. It is stored as an empty
                // array so that arg never meets null.
                args.add(a == null ? new Object[0] : a);
                return null;
            }));
        }

        /** Runs the main looper until the first callback has come, and returns its name. */
        public String await() {
            // Polls for about 10 s at most. The assertion below turns a timeout into a readable
            // failure.
            idleUntil(() -> !names.isEmpty());
            assertFalse("no callback came", names.isEmpty());
            return names.get(0);
        }

        @SuppressWarnings("unchecked")
        public <A> A arg(int i) {
            // Reads argument i of the first recorded callback only; later callbacks are ignored.
            // An i beyond that callback's arguments throws.
            return (A) args.get(0)[i];
        }
    }

    public static <T> Calls<T> calls(Class<T> type) {
        return new Calls<>(type);
    }

    public interface Condition {
        boolean holds();
    }

    /** Lets the app's HTTP callbacks land on the main looper until the condition holds (10 s at most). */
    public static void idleUntil(Condition condition) {
        // At most 200 rounds of a 50 ms sleep, so about 10 s. The condition is tested before each
        // round, so the method returns at once if the condition already holds.
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and goes on polling.
                Thread.currentThread().interrupt();
            }
            // Runs the tasks already posted to the main looper, which is where the app's HTTP
            // callbacks are delivered.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs a seeded user in through the app's own account logic, as the login screen does. */
    public static void loginAs(String phone, String password) {
        Calls<OnLoginListener> c = calls(OnLoginListener.class);
        new AccountBiz().login(phone, password, App_.getApp().getDeviceId_2(), c.listener);
        // Fails the test unless the first callback made is loginSuccess.
        assertEquals("loginSuccess", c.await());
    }

    /** Creates, starts and resumes a screen, as the system does when it is opened. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(App_.getApp(), screen));
    }

    /** The screen the given one started last, by class name. */
    public static String next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so a second call gives the one
        // started before it, or null.
        return next == null ? null : next.getComponent().getClassName();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Lets a screen's requests answer and their callbacks run, and the requests those start; the
     * older screens ask through a client of their own.
     */
    public static void settle() {
        // The casts hold because startServer gives both clients a pool from
        // Executors.newFixedThreadPool, which is a ThreadPoolExecutor.
        ThreadPoolExecutor http = (ThreadPoolExecutor) HttpClientUtil.getHttpClient(App_.getApp()).getThreadPool();
        ThreadPoolExecutor old = (ThreadPoolExecutor) com.cynorex.dailytip.utils.HttpClientUtil.getHttpClient(App_.getApp()).getThreadPool();
        // Three rounds catch requests started by the callbacks of an earlier round. Each round
        // advances the clock by 100 ms and then waits until neither pool has an active task.
        for (int i = 0; i < 3; i++) {
            idleFor(100);
            idleUntil(() -> http.getActiveCount() == 0 && old.getActiveCount() == 0);
        }
    }
}
