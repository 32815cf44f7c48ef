/*
 * Fetches a list of championships from an HTTP JSON endpoint with Volley, turns each entry into a
 * ChampionshipItem and shows them in a vertical RecyclerView through ChampionshipAdapter. onCreate
 * must set up the RecyclerView, the empty list and the request queue before calling parseJSON,
 * because the asynchronous response callback fills that list and only then attaches the adapter.
 * Tapping a row opens HighlightsActivity and passes that row's id under EXTRA_COUNTRY_ID. The
 * request queue is stopped in onDestroy.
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
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChampionshipActivity extends AppCompatActivity
        implements ChampionshipAdapter.OnChampionshipItemClickListener {

    /**
     * Key under which onItemClick stores the clicked item's id in the intent that starts
     * HighlightsActivity.
     */
    public static final String EXTRA_COUNTRY_ID = "countryID";

    private RecyclerView mChampionshipListRecyclerView;
    private ChampionshipAdapter mChampionshipListAdapter;
    /**
     * The adapter is given this same list reference, so a position reported by the adapter indexes
     * directly into it.
     */
    private ArrayList<ChampionshipItem> mChampionshipList;
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_championship);

        mChampionshipListRecyclerView = findViewById(R.id.championship_recycler_view);
        // Tells RecyclerView that content changes do not change its own size, so it can skip a
        // full relayout on item updates.
        mChampionshipListRecyclerView.setHasFixedSize(true);
        mChampionshipListRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mChampionshipList = new ArrayList<>();

        mRequestQueue = Volley.newRequestQueue(this);
        parseJSON();
    }

    /**
     * Queues one asynchronous GET and returns at once; the adapter is created only inside the
     * success callback, so until a response arrives nothing is shown and mChampionshipListAdapter
     * stays null.
     */
    public void parseJSON() {
        String url = "http://203.0.113.10:4123/api/get_championship_list";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing "championship_list" key, or a missing field in any entry, throws
                    // JSONException into the catch below; entries added before the failure stay in
                    // the list, but no adapter is attached.
                    JSONArray jsonArray = response.getJSONArray("championship_list");

                    VolleyLog.d("Response:%n %s", jsonArray.toString(4));

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject championship = jsonArray.getJSONObject(i);

                        // The "id" value is kept as the country id that onItemClick later hands to
                        // the next screen.
                        String countryID = championship.getString("id");
                        String countryName = championship.getString("country_name");
                        String countryIcon = championship.getString("country_logo_public");
                        String countryDescription = championship.getString("description");

                        mChampionshipList.add(new ChampionshipItem(countryID, countryName, countryIcon,
                                countryDescription));
                    }

                    // The adapter is built only after the whole array has been read, so its first
                    // layout already sees every entry.
                    mChampionshipListAdapter = new ChampionshipAdapter(ChampionshipActivity.this, mChampionshipList);
                    mChampionshipListRecyclerView.setAdapter(mChampionshipListAdapter);
                    mChampionshipListAdapter.setOnItemClickListener(ChampionshipActivity.this);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are only printed, so the list stays empty and no adapter
                // is attached.
                error.printStackTrace();
            }
        });

        mRequestQueue.add(request);
    }

    /**
     * The position comes from the view holder, which has already filtered out NO_POSITION, so it
     * is a valid index into mChampionshipList.
     */
    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(ChampionshipActivity.this, HighlightsActivity.class);
        ChampionshipItem clickedItem = mChampionshipList.get(position);

        intent.putExtra(EXTRA_COUNTRY_ID, clickedItem.getCountryID());

        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dispatcher threads of the queue created in onCreate once the activity is gone.
        mRequestQueue.stop();
    }
}
