/*
 * Runs each of the seven live-channel activities through the same three checks, driven by one
 * class-to-URI table. Online, a channel must set its own stream URI, start playing, keep the
 * screen on, and hide the spinner once the prepared callback fires. Offline, it must show the
 * connection toast and set no URI, then start when it is resumed after the network returns. On a
 * Wi-Fi-only device it must still play. No server rule is needed, because ShadowVideoView only
 * records the URI and never fetches it.
 */
package tj.phoenixdevelopersteam.newfootballplus2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    /**
     * A LinkedHashMap keeps insertion order, so the loops visit the channels in the same order on
     * every run.
     */
    private static final Map<Class<? extends Activity>, String> STREAMS = new LinkedHashMap<>();

    static {
        STREAMS.put(ChannelActivity.class, "http://203.0.113.20:8081/fft/fft/playlist.m3u8");
        STREAMS.put(ChannelMatchOneActivity.class, "http://203.0.113.20:8081/res/football1/playlist.m3u8");
        STREAMS.put(ChannelMatchTwoActivity.class, "http://203.0.113.20:8081/res/football2/playlist.m3u8");
        STREAMS.put(ChannelMatchThreeActivity.class, "http://203.0.113.20:8081/res/football33/playlist.m3u8");
        STREAMS.put(ChannelMatchPremareActivity.class, "http://203.0.113.20:8081/res/matchpremier/playlist.m3u8");
        STREAMS.put(ChannelMatchTVActivity.class, "http://203.0.113.20:8081/res/Match/playlist.m3u8");
        STREAMS.put(ChannelVarzishActivity.class, "http://203.0.113.10:8081/varzishtv/varzishtv/playlist.m3u8");
    }

    @Test
    public void onlineEachChannelPlaysItsOwnStreamWithSpinnerUntilPrepared() {
        for (Map.Entry<Class<? extends Activity>, String> channel : STREAMS.entrySet()) {
            // Each channel gets a freshly built activity, so one channel's state cannot leak into
            // the next.
            Activity activity = Robolectric.buildActivity(channel.getKey()).setup().get();
            ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
            View spinner = activity.findViewById(R.id.progrssBarLoader);

            // The simple class name is the assertion message, which tells which channel failed
            // inside the loop.
            assertEquals(channel.getKey().getSimpleName(), channel.getValue(), video.getVideoURIString());
            assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
            assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
            assertEquals(View.VISIBLE, spinner.getVisibility());
            // The shadow never prepares by itself, so the test calls the captured listener
            // directly, with no MediaPlayer behind the null argument.
            video.getOnPreparedListener().onPrepared(null);
            assertEquals(View.GONE, spinner.getVisibility());
        }
    }

    @Test
    public void offlineEachChannelShowsToastAndStartsOnResumeOnceOnline() {
        for (Map.Entry<Class<? extends Activity>, String> channel : STREAMS.entrySet()) {
            // The previous iteration left the network online, so it is switched off again here;
            // the toasts are reset so that the latest toast comes from this activity.
            Host.setOnline(false);
            ShadowToast.reset();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(channel.getKey()).setup();
            ShadowVideoView video = shadowOf((VideoView) controller.get().findViewById(R.id.videoView));

            assertEquals("Проверьте соединение с интернетом", ShadowToast.getTextOfLatestToast());
            // While offline, no URI may be given to the VideoView.
            assertNull(video.getVideoURIString());

            Host.setOnline(true);
            // Pausing and then resuming runs onResume again, now with the network online, and the
            // stream URI must then be set.
            controller.pause().resume();
            assertEquals(channel.getKey().getSimpleName(), channel.getValue(), video.getVideoURIString());
        }
    }

    @Test
    public void onWifiOnlyDeviceEachChannelPlays() {
        // Set once for the whole test: the mobile network info is null and Wi-Fi is connected.
        Host.setWifiOnly();
        for (Map.Entry<Class<? extends Activity>, String> channel : STREAMS.entrySet()) {
            Activity activity = Robolectric.buildActivity(channel.getKey()).setup().get();
            ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
            assertEquals(channel.getKey().getSimpleName(), channel.getValue(), video.getVideoURIString());
        }
    }
}
