/*
 * Drives the world-news list and its details screen. The list activity fetches items from
 * ApiServer, and a tap passes title, miniature URL, bare date and description as extras. The
 * details test builds those extras by hand and checks what is shown. The server rule is also
 * needed there, because the miniature is loaded from its URL through the proxy.
 */
package tj.phoenixdevelopersteam.newfootballplus2019;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tj.phoenixdevelopersteam.newfootballplus2019.ChampionshipTest.text;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorldNewsTest {
    @Rule
    public final Host.Server server = new Host.Server();

    @Test
    public void listsNewsAndOpensTappedItemsDetails() throws Exception {
        WorldNewsActivity activity = Robolectric.buildActivity(WorldNewsActivity.class).setup().get();
        // Host.rows waits until the reply has produced an adapter, then lays out both rows.
        RecyclerView list = Host.rows((RecyclerView) activity.findViewById(R.id.world_news_recycler_view));

        assertEquals(2, list.getChildCount());
        // The list shows the 2019-03-05 item first, so the 03-07 item is the second child.
        View row = list.getChildAt(1);
        assertEquals("Трансфер лета", text(row, R.id.text_view_news_title));
        // The row adds the "Дата публикации: " prefix to the date, while the extra below carries
        // the bare date.
        assertEquals("Дата публикации: 2019-03-07", text(row, R.id.text_view_news_public_date));
        assertEquals("Клуб подтвердил переход нападающего.", text(row, R.id.text_view_news_description));
        assertEquals("Дата публикации: 2019-03-05", text(list.getChildAt(0), R.id.text_view_news_public_date));

        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorldNewsDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Трансфер лета", started.getStringExtra(WorldNewsActivity.EXTRA_TITLE));
        // The details screen receives the image URL, not the image, and loads it itself.
        assertEquals("http://203.0.113.10:4123/images/n2.png", started.getStringExtra(WorldNewsActivity.EXTRA_MINIATURE));
        assertEquals("2019-03-07", started.getStringExtra(WorldNewsActivity.EXTRA_PUBLIC_DATE));
        assertEquals("Клуб подтвердил переход нападающего.", started.getStringExtra(WorldNewsActivity.EXTRA_DESCRIPTION));
    }

    @Test
    public void detailsShowTheTappedItem() throws Exception {
        Intent intent = new Intent()
                .putExtra(WorldNewsActivity.EXTRA_TITLE, "Трансфер лета")
                .putExtra(WorldNewsActivity.EXTRA_MINIATURE, "http://203.0.113.10:4123/images/n2.png")
                .putExtra(WorldNewsActivity.EXTRA_PUBLIC_DATE, "2019-03-07")
                .putExtra(WorldNewsActivity.EXTRA_DESCRIPTION, "Клуб подтвердил переход нападающего.");
        Activity activity = Robolectric.buildActivity(WorldNewsDetailsActivity.class, intent).setup().get();
        // text() needs a root view to search, so the window's decor view stands in for a row.
        View screen = activity.getWindow().getDecorView();

        assertEquals("Трансфер лета", text(screen, R.id.worldNewsTitleTextView));
        assertEquals("Дата публикации: 2019-03-07", text(screen, R.id.worldNewsPublicDateTextView));
        assertEquals("Клуб подтвердил переход нападающего.", text(screen, R.id.worldNewsDescriptionTextView));
        ImageView image = screen.findViewById(R.id.worldNewsMiniatureImageView);
        // This only checks that the miniature loaded; await fails after ten seconds otherwise.
        Host.await(() -> image.getDrawable() != null);
    }
}
