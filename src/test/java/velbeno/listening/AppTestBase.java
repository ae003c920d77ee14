package velbeno.listening;

import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import apiserver.ListeningApiServer;
import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests: the stand-in API server, the setting that points the app at it,
 * each part's duration as the device's media metadata reports it, and waiting for the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ListeningApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ListeningApiServer(0);
        System.setProperty("listening.api.url", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A test that hangs the main thread ends the run as a failure rather than stalling it. */
    @Rule
    public final TestRule hangGuard = (test, description) -> new Statement() {
        @Override
        public void evaluate() throws Throwable {
            Timer timer = new Timer(true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    System.err.println(description + " hangs: the run ends here");
                    Runtime.getRuntime().halt(1);
                }
            }, 120_000);
            try {
                test.evaluate();
            } finally {
                timer.cancel();
            }
        }
    };

    /** The app's io work that has been handed on and not yet finished, such as a request. */
    private static final AtomicInteger ioTasks = new AtomicInteger();
    private static final ExecutorService ioThreads = Executors.newCachedThreadPool();
    private static final Scheduler countedIo = Schedulers.from(task -> {
        ioTasks.incrementAndGet();
        ioThreads.execute(() -> {
            try {
                task.run();
            } finally {
                ioTasks.decrementAndGet();
            }
        });
    });

    @Before
    public void countIoWork() {
        RxJavaPlugins.setIoSchedulerHandler(io -> countedIo);
    }

    @Before
    public void tellPartDurations() {
        registerPartDurations(server);
    }

    static void registerPartDurations(ListeningApiServer server) {
        for (Map.Entry<String, Long> part : server.partDurationsMs().entrySet()) {
            ShadowMediaMetadataRetriever.addMetadata(part.getKey(),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(part.getValue()));
        }
    }

    /**
     * Runs the main looper, letting the io threads answer, until the condition holds while no io
     * work is on its way and the main looper has nothing left to run: an answer that is still
     * coming, such as a part's subtitles, which resume playback, can't act after the wait.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ioTasks.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()
                    && condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("Timed out waiting for " + what);
    }

    /** Lets playback time pass on the main looper's clock. */
    protected static void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static boolean visible(View view) {
        return view != null && view.isShown();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The events that reached the analytics stand-in, as it logs them. */
    protected static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YandexMetrica")) {
            if (item.msg.startsWith("event: ")) events.add(item.msg);
        }
        return events;
    }

    /** Lays the view out on a tall screen, so that a list lays out all its rows. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    /** The titles of all the rows the list holds, laid out on a tall screen. */
    protected static List<String> allRowTitles(RecyclerView list) {
        layOut(list);
        return rowTitles(list);
    }

    /** The titles of the rows the list has laid out. */
    public static List<String> rowTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.text_name);
            if (title != null) titles.add(((TextView) title).getText().toString());
        }
        return titles;
    }
}
