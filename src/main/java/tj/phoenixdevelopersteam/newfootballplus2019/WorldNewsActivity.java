/*
 * Fetches a list of world news as JSON, shows it in a RecyclerView and opens a details screen for
 * the tapped entry. onCreate prepares the RecyclerView and a Volley queue, then parseJSON sends an
 * asynchronous GET. On success each element of "world_news_list" becomes a WorldNewsItem appended
 * to mNewsList, and only after that loop is the adapter created and attached. onItemClick copies
 * the clicked item's four strings into Intent extras under the EXTRA_ keys, which
 * WorldNewsDetailsActivity reads back.
 */
package tj.phoenixdevelopersteam.newfootballplus2019;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorldNewsActivity extends AppCompatActivity
        implements WorldNewsAdapter.OnItemClickListener {
    /**
     * Extra keys shared with WorldNewsDetailsActivity; the sender and the receiver must both use
     * these constants for the values to match.
     */
    public static final String EXTRA_TITLE = "newsTitle";
    public static final String EXTRA_MINIATURE = "newsMiniature";
    public static final String EXTRA_PUBLIC_DATE = "newsPublicDate";
    public static final String EXTRA_DESCRIPTION = "newsDescription";

    private RecyclerView mNewsRecyclerView;
    private WorldNewsAdapter mNewsAdapter;
    private ArrayList<WorldNewsItem> mNewsList;
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_news);

        mNewsRecyclerView = findViewById(R.id.world_news_recycler_view);
        // The item count never changes the RecyclerView's own size, so it can skip relayout of
        // itself when items change.
        mNewsRecyclerView.setHasFixedSize(true);
        mNewsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mNewsList = new ArrayList<>();
        // The queue belongs to this activity and is stopped in onDestroy.
        mRequestQueue = Volley.newRequestQueue(this);

        parseJSON();
    }

    /**
     * Returns at once; Volley runs the request off the main thread and delivers the callbacks
     * below on the main thread, where touching views is allowed.
     */
    private void parseJSON() {
        String url = "http://203.0.113.10:4123/api/get_world_news_list";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing key, or a missing field in any element, throws
                            // JSONException. Items parsed before the failure stay in mNewsList,
                            // but the adapter is never attached, so the screen shows nothing.
                            JSONArray jsonArray = response.getJSONArray("world_news_list");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject news = jsonArray.getJSONObject(i);

                                String title = news.getString("title");
                                String miniature = news.getString("miniature_public_link");
                                String publicDate = news.getString("created_at");
                                String description = news.getString("description");

                                mNewsList.add(new WorldNewsItem(title, miniature, publicDate, description));
                            }

                            // The adapter is created after the loop and shares mNewsList by
                            // reference, so adapter positions index the same list that onItemClick
                            // reads.
                            mNewsAdapter = new WorldNewsAdapter(WorldNewsActivity.this, mNewsList);
                            mNewsRecyclerView.setAdapter(mNewsAdapter);
                            mNewsAdapter.setOnItemClickListener(WorldNewsActivity.this);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        mRequestQueue.add(request);
    }

    @Override
    public void onItemClick(int position) {
        Intent newsDetailsIntent = new Intent(this, WorldNewsDetailsActivity.class);
        // Position comes from the adapter, which holds this same list, so it indexes mNewsList
        // directly.
        WorldNewsItem clickedItem = mNewsList.get(position);

        newsDetailsIntent.putExtra(EXTRA_TITLE, clickedItem.getNewsTitle());
        newsDetailsIntent.putExtra(EXTRA_MINIATURE, clickedItem.getNewsMiniature());
        newsDetailsIntent.putExtra(EXTRA_PUBLIC_DATE, clickedItem.getNewsPublicDate());
        newsDetailsIntent.putExtra(EXTRA_DESCRIPTION, clickedItem.getNewsDescription());

        startActivity(newsDetailsIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRequestQueue.stop();
    }
}
