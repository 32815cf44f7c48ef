/*
 * Covers the highlights flow: HighlightsActivity loads the rows of one championship from
 * ApiServer, filters them through the toolbar SearchView and opens HighlightsDetailsActivity for
 * the tapped row. The player then plays the link and posts a view report carrying the email stored
 * in SharedPreferences, or "0" when none is stored. The helpers open, search and details build the
 * intents and reach the SearchView that the tests share. Server state such as viewer sets and
 * report counts is read back through server.api after the app has had time to send its request.
 */
package tj.phoenixdevelopersteam.newfootballplus2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static tj.phoenixdevelopersteam.newfootballplus2019.ChampionshipTest.text;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class HighlightsTest {
    @Rule
    public final Host.Server server = new Host.Server();

    /**
     * The championship id travels under ChampionshipActivity.EXTRA_COUNTRY_ID, the same key the
     * championship screen puts on its intent.
     */
    private HighlightsActivity open(String countryID) {
        Intent intent = new Intent().putExtra(ChampionshipActivity.EXTRA_COUNTRY_ID, countryID);
        return Robolectric.buildActivity(HighlightsActivity.class, intent).setup().get();
    }

    /**
     * The SearchView is the action view of a menu item on the appcompat action bar, so it only
     * exists once setup has created the options menu.
     */
    private static SearchView search(HighlightsActivity activity) {
        Toolbar bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        return (SearchView) bar.getMenu().findItem(R.id.action_search_highlight).getActionView();
    }

    /**
     * Builds the extras that HighlightsDetailsActivity reads: the video link and the highlight id.
     */
    private static Intent details(String link, String id) {
        return new Intent().putExtra(HighlightsActivity.EXTRA_LINK, link).putExtra(HighlightsActivity.EXTRA_HIGHLIGHT_ID, id);
    }

    @Test
    public void listsOnlyThatChampionshipsHighlights() throws Exception {
        // ApiServer returns only the highlights whose championship_id is "1", which gives three
        // rows here.
        RecyclerView list = Host.rows((RecyclerView) open("1").findViewById(R.id.highlights_recycler_view));

        assertEquals(3, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("2019-03-02 20:45", text(row, R.id.textHighlightGameDateTime));
        assertEquals("Real Madrid – Barcelona", text(row, R.id.textHighlightGameName));
        assertEquals("Испания", text(row, R.id.textHighlightCountryName));
        assertEquals("Ла Лига", text(row, R.id.textHighlightChampionshipName));
        // The view count is the number of distinct emails that ApiServer holds for this highlight,
        // sent as a string.
        assertEquals("2", text(row, R.id.textHighlightViewCount));
        assertEquals("http://203.0.113.20:8081/highlights/11.mp4", text(row, R.id.textHighlightVideoLink));
        assertEquals("Sevilla – Real Betis", text(list.getChildAt(1), R.id.textHighlightGameName));
        assertEquals("Atlético – Real Sociedad", text(list.getChildAt(2), R.id.textHighlightGameName));
        // The 64x40 placeholder: the miniature is shown, the country icon cropped to a 40x40 circle.
        ImageView miniature = row.findViewById(R.id.imageHighlightMiniature);
        ImageView icon = row.findViewById(R.id.imageHighlightCountryIcon);
        // The miniature and the country icon load independently, so the wait is for both.
        Host.await(() -> miniature.getDrawable() != null && icon.getDrawable() != null);
        assertEquals(40, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
        assertEquals(40, ((BitmapDrawable) icon.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void searchFiltersByGameNameAndTapOpensTheFilteredRow() throws Exception {
        HighlightsActivity activity = open("1");
        RecyclerView list = Host.rows((RecyclerView) activity.findViewById(R.id.highlights_recycler_view));
        SearchView search = search(activity);

        // The spaces and mixed case still match exactly one row, "Sevilla – Real Betis", which
        // shows that the filter trims the query and ignores case; the filtering may finish later,
        // hence the await.
        search.setQuery("  bETIS ", false);
        Host.await(() -> list.getAdapter().getItemCount() == 1);
        // An empty query must bring back all three rows.
        search.setQuery("", false);
        Host.await(() -> list.getAdapter().getItemCount() == 3);
        // "REAL S" matches "Atlético – Real Sociedad" only: Real Madrid continues with "Real M"
        // and Betis with "Real B".
        search.setQuery("REAL S", false);
        Host.await(() -> list.getAdapter().getItemCount() == 1);

        // The list is laid out again because the filtered adapter changed. The tapped child is the
        // single filtered row, so id 13, not the unfiltered first row's 11, shows that the tap
        // uses the filtered list.
        Host.rows(list).getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HighlightsDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://203.0.113.20:8081/highlights/13.mp4", started.getStringExtra("highlightsLink"));
        assertEquals("13", started.getStringExtra("highlightID"));
    }

    @Test
    public void typingBeforeAnyListHasComeKeepsTheScreen() {
        // This overrides the port that the rule's before() has just set; the next test's rule sets
        // it again.
        System.setProperty("http.proxyPort", "9");  // the list request fails
        HighlightsActivity activity = open("1");

        // Typing before any list has arrived must not crash, and no adapter must be created.
        search(activity).setQuery("betis", false);
        assertNull(((RecyclerView) activity.findViewById(R.id.highlights_recycler_view)).getAdapter());
    }

    @Test
    public void playerPlaysTheLinkAndReportsTheStoredEmail() throws Exception {
        // commit writes synchronously, so the email is stored before the activity reads it in
        // onCreate.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserData", Context.MODE_PRIVATE)
                .edit().putString("email", "viewer@example.com").commit();
        HighlightsDetailsActivity activity = Robolectric.buildActivity(HighlightsDetailsActivity.class,
                details("http://203.0.113.20:8081/highlights/12.mp4", "12")).setup().get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        View spinner = activity.findViewById(R.id.progrssBarLoader);

        assertEquals("http://203.0.113.20:8081/highlights/12.mp4", video.getVideoURIString());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, spinner.getVisibility());
        // The report is posted off the main thread, so the test polls until ApiServer has recorded
        // a viewer for highlight 12.
        Host.await(() -> !server.api.viewers("12").isEmpty());
        assertEquals(Collections.singleton("viewer@example.com"), server.api.viewers("12"));
        // The pause leaves time for any second report to arrive. reports() counts every POST,
        // while viewers() drops repeated emails, so only the count would show a duplicate.
        Thread.sleep(500);
        assertEquals("one viewing, one report", 1, server.api.reports());
    }

    @Test
    public void playerPlaysOnWifiOnlyDevice() {
        // With no mobile network info, the player must still treat Wi-Fi as online.
        Host.setWifiOnly();
        HighlightsDetailsActivity activity = Robolectric.buildActivity(HighlightsDetailsActivity.class,
                details("http://203.0.113.20:8081/highlights/12.mp4", "12")).setup().get();

        assertEquals("http://203.0.113.20:8081/highlights/12.mp4",
                shadowOf((VideoView) activity.findViewById(R.id.videoView)).getVideoURIString());
    }

    @Test
    public void playerReportsZeroWithoutStoredEmail() throws Exception {
        Robolectric.buildActivity(HighlightsDetailsActivity.class,
                details("http://203.0.113.20:8081/highlights/13.mp4", "13")).setup();

        // Highlight 13 already has one recorded viewer, and the app reports "0" when no email is
        // stored, so the set grows to two entries in the order they first came.
        Host.await(() -> server.api.viewers("13").size() == 2);
        assertEquals(Arrays.asList("ali@example.com", "0"), new ArrayList<>(server.api.viewers("13")));
    }

    @Test
    public void playerOfflineShowsToastAndStartsOnResumeOnceOnline() {
        // The toast shadow needs no reset here, because each test starts with fresh Robolectric
        // state.
        Host.setOnline(false);
        ActivityController<HighlightsDetailsActivity> controller = Robolectric.buildActivity(HighlightsDetailsActivity.class,
                details("http://203.0.113.20:8081/highlights/12.mp4", "12")).setup();
        ShadowVideoView video = shadowOf((VideoView) controller.get().findViewById(R.id.videoView));

        assertEquals("Проверьте соединение с интернетом", ShadowToast.getTextOfLatestToast());
        // While offline, the player must not set its URI.
        assertNull(video.getVideoURIString());
        Host.setOnline(true);
        // Resuming with the network back must start the same link.
        controller.pause().resume();
        assertEquals("http://203.0.113.20:8081/highlights/12.mp4", video.getVideoURIString());
    }
}
