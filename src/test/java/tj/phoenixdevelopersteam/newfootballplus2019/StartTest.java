/*
 * Runs as a command-line launcher rather than a check. It resolves the screen named by -Dactivity,
 * accepts it only if the manifest declares it as a launcher activity, starts it against ApiServer
 * and prints its title. It then prints either the stream URI, for player screens, or each list
 * row's texts joined by " | ", gathered by collectTexts.
 */
package tj.phoenixdevelopersteam.newfootballplus2019;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: the host's part that a phone would do. Starts the stub server,
 * launches the launcher activity named by -Dactivity (ChampionshipActivity by default) under
 * Robolectric, waits for its network reply and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final Host.Server server = new Host.Server();

    @Test
    public void start() throws Exception {
        // A simple class name such as ChannelActivity is joined to this package to form the full
        // class name.
        String screen = getClass().getPackage().getName() + "." + System.getProperty("activity", "ChampionshipActivity");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> launchers = new ArrayList<>();
        // Robolectric answers this query from the app's manifest, so the list holds exactly the
        // activities declared for MAIN with LAUNCHER.
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            launchers.add(info.activityInfo.name);
        }
        // Names are checked before Class.forName, so a wrong name fails with the list of valid
        // screens instead of a ClassNotFoundException.
        if (!launchers.contains(screen)) {
            throw new IllegalArgumentException("-Dactivity takes a launcher screen of " + launchers + ", not " + screen);
        }

        Activity activity = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class)).setup().get();
        System.out.println("== " + activity.getTitle());
        VideoView video = activity.findViewById(R.id.videoView);
        // A player screen sets its URI during setup, so it needs no wait for the network.
        if (video != null) {
            System.out.println("stream: " + shadowOf(video).getVideoURIString());
            return;
        }
        // This assumes the content view's first child is the list; any other root view fails with
        // a ClassCastException.
        RecyclerView list = Host.rows((RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            System.out.println(String.join(" | ", texts));
        }
    }

    /**
     * Walks depth-first in child order, so the texts come out in the order they sit in the row,
     * and views without text, such as images, are skipped.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
