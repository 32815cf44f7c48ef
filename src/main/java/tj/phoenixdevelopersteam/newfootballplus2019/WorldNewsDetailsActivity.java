/*
 * Shows one news entry from the four strings that WorldNewsActivity puts into Intent extras. It
 * uses the same Picasso scaling and the same date label as the list row.
 */
package tj.phoenixdevelopersteam.newfootballplus2019;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class WorldNewsDetailsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_news_details);

        Intent intent = getIntent();
        // getStringExtra returns null for any key absent from the Intent, so an entry started
        // without these extras gets null values.
        String title = intent.getStringExtra(WorldNewsActivity.EXTRA_TITLE);
        String miniature = intent.getStringExtra(WorldNewsActivity.EXTRA_MINIATURE);
        String publicDate = intent.getStringExtra(WorldNewsActivity.EXTRA_PUBLIC_DATE);
        String description = intent.getStringExtra(WorldNewsActivity.EXTRA_DESCRIPTION);

        TextView titleTextView = findViewById(R.id.worldNewsTitleTextView);
        ImageView miniatureImageView = findViewById(R.id.worldNewsMiniatureImageView);
        TextView publicDateTextView = findViewById(R.id.worldNewsPublicDateTextView);
        TextView descriptionTextView = findViewById(R.id.worldNewsDescriptionTextView);

        titleTextView.setText(title);
        // Same fit and centerInside as the list row, but sized to this screen's ImageView, so the
        // image can appear larger here.
        Picasso.with(this).load(miniature).fit().centerInside().into(miniatureImageView);
        publicDateTextView.setText("Дата публикации: " + publicDate);
        descriptionTextView.setText(description);
    }
}
