/*
 * Binds two ScheduleItem rows through ScheduleAdapter inside a bare Activity and reads back each
 * row's time and text; no server is involved.
 */
package tj.phoenixdevelopersteam.newfootballplus2019;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScheduleAdapterTest {
    @Test
    public void eachRowShowsItsTimeAndText() throws Exception {
        // A plain Activity is enough to supply a themed context for inflating the rows.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // Without a layout manager, RecyclerView lays out no children and getChildCount would stay
        // zero.
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ScheduleAdapter(activity, new ArrayList<>(Arrays.asList(
                new ScheduleItem("18:00", "Истиклол – Худжанд"), new ScheduleItem("20:45", "Real Madrid – Barcelona")))));
        // The adapter is already set, so the wait passes after one looper round, and only the
        // forced layout matters here.
        Host.rows(list);

        assertEquals(2, list.getChildCount());
        assertEquals("18:00", ((TextView) list.getChildAt(0).findViewById(R.id.textViewTime)).getText().toString());
        assertEquals("Истиклол – Худжанд", ((TextView) list.getChildAt(0).findViewById(R.id.textViewText)).getText().toString());
        assertEquals("20:45", ((TextView) list.getChildAt(1).findViewById(R.id.textViewTime)).getText().toString());
        assertEquals("Real Madrid – Barcelona", ((TextView) list.getChildAt(1).findViewById(R.id.textViewText)).getText().toString());
    }
}
