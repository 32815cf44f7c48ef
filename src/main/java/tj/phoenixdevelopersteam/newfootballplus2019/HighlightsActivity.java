/*
 * Loads the highlights of one country from a JSON web API with Volley, turns each entry into a
 * HighlightsItem and shows them in a RecyclerView through HighlightsAdapter. The country comes
 * from the "countryID" intent extra. The request is sent once from onCreate, and its reply,
 * delivered on the main thread, builds the adapter. mHighlightsList is shared with the adapter,
 * whose search filter rewrites it in place, so a tapped position indexes the row the user sees. A
 * tap opens HighlightsDetailsActivity with the item's video link and ID.
 */
package tj.phoenixdevelopersteam.newfootballplus2019;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HighlightsActivity extends AppCompatActivity implements HighlightsAdapter.OnItemVideoClickListener {

    /**
     * These extra keys are read back by HighlightsDetailsActivity, which uses the same literal
     * strings, so a change here must be matched there.
     */
    public static final String EXTRA_LINK = "highlightsLink";
    public static final String EXTRA_HIGHLIGHT_ID = "highlightID";

    private RecyclerView mHighlightsRecyclerView;
    private HighlightsAdapter mHighlightsAdapter;
    /**
     * Filled by parseJSON and handed to the adapter by reference; after a search it holds only the
     * matching items.
     */
    private ArrayList<HighlightsItem> mHighlightsList;
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highlights);

        mHighlightsRecyclerView = findViewById(R.id.highlights_recycler_view);
        mHighlightsRecyclerView.setHasFixedSize(true);
        mHighlightsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mHighlightsList = new ArrayList<>();

        mRequestQueue = Volley.newRequestQueue(this);

        parseJSON();

    }

    public void parseJSON() {

        // A missing extra gives null, and string concatenation then puts the text "null" at the
        // end of the URL.
        String countryID = getIntent().getStringExtra("countryID");
        String url = "http://203.0.113.20:4123//api/get_highlights_list/"+ countryID;  // API Method for getting Highlights list according country ID
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try { //Tries to get Json data from the highlights list API using volley
                    // A missing "highlights_list" key, or any missing field in an entry, throws
                    // JSONException and ends the whole parse. Items already added stay in the
                    // list, but no adapter is created, so nothing is shown and search does
                    // nothing.
                    JSONArray jsonArray = response.getJSONArray("highlights_list");
                    VolleyLog.d("Response:%n %s", jsonArray.toString(4));

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject highlight = jsonArray.getJSONObject(i);


                        //Assign highlights_list json variables to strings
                        String highlightID = highlight.getString("id");
                        String highlightMiniature = highlight.getString("video_miniature");
                        String highlightGameDateTime = highlight.getString("highlight_date");
                        String highlightGameName = highlight.getString("highlight_name");
                        String highlightCountryIcon = highlight.getString("country_logo");
                        String highlightCountryName = highlight.getString("country_name");
                        String highlightChampionshipName = highlight.getString("name");
                        String highlightViewCount = highlight.getString("highlight_views");
                        String highlightVideoLink = highlight.getString("source_link_public");

                        mHighlightsList.add(new HighlightsItem(highlightID, highlightMiniature, highlightGameDateTime,
                                highlightGameName, highlightCountryIcon, highlightCountryName, highlightChampionshipName,
                                highlightViewCount, highlightVideoLink));
                    }
                    // The adapter is built only after the loop because its constructor snapshots
                    // the list for searching; items added later would be shown but never found by
                    // the filter.
                    mHighlightsAdapter = new HighlightsAdapter(HighlightsActivity.this, mHighlightsList);
                    mHighlightsRecyclerView.setAdapter(mHighlightsAdapter);
                    mHighlightsAdapter.setOnItemClickListener(HighlightsActivity.this);
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only printed; the list stays empty and no adapter is set.
                error.printStackTrace();

            }
        });

        mRequestQueue.add(request);

    }

    @Override
    public void onItemClick(int position) {  // Sends link and {VideoID} to HighlightsDetailsActivity after selecting one of items in list
        Intent detailsIntent = new Intent(this, HighlightsDetailsActivity.class);
        // The adapter's filter rewrites this same list, so position indexes the filtered rows. For
        // example, with two matches, position 1 is the second match, not the second item from the
        // server.
        HighlightsItem clickedItem = mHighlightsList.get(position);
        detailsIntent.putExtra(EXTRA_LINK, clickedItem.getHighlightVideoLink());
        detailsIntent.putExtra(EXTRA_HIGHLIGHT_ID, clickedItem.getHighlightID());
        startActivity(detailsIntent);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.search_highlight, menu); //Search Menu Item
        MenuItem searchItem = menu.findItem(R.id.action_search_highlight);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves the submit to the SearchView's default handling;
                // filtering already happened as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters on every keystroke. An empty query restores the full list. Until a list
                // has come there is no adapter and nothing to filter.
                if (mHighlightsAdapter != null) {
                    mHighlightsAdapter.getFilter().filter(s);
                }
                return false;
            }
        });
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads once the activity is being destroyed; the queue is
        // not used again afterwards.
        mRequestQueue.stop();
    }
}
