/*
 * Robolectric checks of the championship screen: the activity fetches its list from ApiServer
 * through the proxy that Host.Server sets up, and Host.rows lays the list out so that each card
 * can be read as a child view. The first test then follows one tap from the list into
 * HighlightsActivity. The second test feeds a non-square bitmap straight to both CircleTransform
 * classes. The text helper at the end is also imported by HighlightsTest and WorldNewsTest.
 */
package tj.phoenixdevelopersteam.newfootballplus2019;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChampionshipTest {
    /**
     * Starts a fresh ApiServer before each test and stops it after, so the activity's list request
     * is answered locally instead of failing.
     */
    @Rule
    public final Host.Server server = new Host.Server();

    @Test
    public void listsChampionshipsAndOpensTappedOnesHighlights() throws Exception {
        ChampionshipActivity activity = Robolectric.buildActivity(ChampionshipActivity.class).setup().get();
        // Only laid-out rows become children, so getChildCount below counts only what Host.rows
        // fitted into its 1080x5000 frame.
        RecyclerView list = Host.rows((RecyclerView) activity.findViewById(R.id.championship_recycler_view));

        String[][] expected = {{"1", "Испания", "Ла Лига"}, {"2", "Англия", "Премьер-лига"}, {"3", "Таджикистан", "Высшая лига"}};
        assertEquals(expected.length, list.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            View card = list.getChildAt(i);
            assertEquals(expected[i][0], text(card, R.id.textChampionshipId));
            assertEquals(expected[i][1], text(card, R.id.textCountryName));
            assertEquals(expected[i][2], text(card, R.id.textDescription));
        }
        // The 64x40 placeholder icon comes back cropped to a 40x40 circle.
        ImageView icon = list.getChildAt(0).findViewById(R.id.imageCountryIcon);
        // Card images load off the main thread, so the drawable is null until await has pumped the
        // main looper long enough.
        Host.await(() -> icon.getDrawable() != null);
        assertEquals(40, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
        assertEquals(40, ((BitmapDrawable) icon.getDrawable()).getBitmap().getHeight());

        // The second card is championship "2", and the extra carries that id from the first
        // column, not the country name.
        list.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HighlightsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("countryID"));
    }

    @Test
    public void bothCircleTransformsCropTheCentreSquare() {
        // HighlightsAdapter.CircleTransform is an inner class and needs an enclosing adapter,
        // which is why it is built with adapter.new; an empty item list is enough for that.
        HighlightsAdapter adapter = new HighlightsAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>());
        // A 300x200 input keeps its shorter side, so both transforms must return 200x200.
        Bitmap fromChampionship = new ChampionshipAdapter.CircleTransform()
                .transform(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        Bitmap fromHighlights = adapter.new CircleTransform()
                .transform(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));

        for (Bitmap round : new Bitmap[] {fromChampionship, fromHighlights}) {
            assertEquals(200, round.getWidth());
            assertEquals(200, round.getHeight());
        }
    }

    /**
     * Reads the text of a TextView found by id under row; a missing id fails with a
     * NullPointerException, and a non-text view fails with a ClassCastException.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
