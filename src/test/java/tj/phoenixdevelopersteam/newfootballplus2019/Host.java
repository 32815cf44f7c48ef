/*
 * Test-side helpers that every screen test uses. Server is a JUnit rule that must run before an
 * activity is built, so that the app's HTTP calls reach ApiServer. await pumps the main looper
 * while background replies come in. rows waits for an adapter and forces a layout, so rows can be
 * read as child views. setOnline and setWifiOnly change the connectivity state that Robolectric
 * reports to the app.
 */
package tj.phoenixdevelopersteam.newfootballplus2019;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.ApiServer;

/**
 * The host's part that Android would do around the app: the stub API server behind the proxy
 * setting, waiting for replies on the main looper, laying out lists and the network state.
 */
final class Host {
    private Host() {
    }

    /** Starts the stub for each test and points the app's fixed server addresses at it. */
    static final class Server extends ExternalResource {
        /**
         * Tests read this field to inspect recorded viewers and reports; it is null until before()
         * has run.
         */
        ApiServer api;

        @Override
        protected void before() throws Exception {
            api = ApiServer.start();
            // The JVM's http.proxyHost and http.proxyPort send plain-http requests for any host to
            // this local port, so the app's fixed server addresses need no change.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(api.port()));
        }

        @Override
        protected void after() {
            // stop(0) closes the server at once; the proxy properties stay set until the next rule
            // overwrites them.
            api.stop();
        }
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Each round advances Robolectric's clock by 20 ms and runs the main-looper tasks that
            // are due, such as adapter updates posted from network threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // The real sleep gives background threads wall time to finish their requests between
            // rounds.
            Thread.sleep(20);
        }
    }

    /** Waits for the list's adapter, then lays the list out so that each row is a child view. */
    static RecyclerView rows(RecyclerView list) throws InterruptedException {
        await(() -> list.getAdapter() != null);
        // A fixed 1080x5000 exact size lets the RecyclerView lay out every row that fits in that
        // height; rows beyond it would not become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = connectivity();
        NetworkInfo.State state = online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo.DetailedState detailed = online ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED;
        // Both network types get the same state, so either one the app asks about gives the same
        // answer.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detailed, type, 0, true, state));
        }
    }

    /** Online through Wi-Fi on a device with no mobile radio, which has no mobile network info. */
    static void setWifiOnly() {
        setOnline(true);
        // After this, getNetworkInfo(TYPE_MOBILE) returns null while the Wi-Fi info stays
        // connected.
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    }
}
