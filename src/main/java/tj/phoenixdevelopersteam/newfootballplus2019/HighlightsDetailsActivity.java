package tj.phoenixdevelopersteam.newfootballplus2019;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays the highlight video given by the "highlightsLink" extra and reports the view to the server
 * for the stored user.
 */
public class HighlightsDetailsActivity extends AppCompatActivity {
    String highlightID;

    boolean connection=false;
    boolean resumed = false;
    Toast mConnection;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highlights_details);

        videoStart();
    }


    /**
     * Re-reads both extras on every call. Each successful start, from onCreate and from every later
     * onResume, also posts a new view report.
     */
    public void videoStart() {
        String link = getIntent().getStringExtra("highlightsLink"); // Recieve link from clicked item
        highlightID =  getIntent().getStringExtra("highlightID");  // Recieve {VideoID} from clicked item

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null &&
                cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED ||
                cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
            //we are connected to a network
            connection = true;
        }
        else
            connection = false;
        if (connection ==true){
            VideoView videoView = findViewById(R.id.videoView); // Places view that will show Highlight Video
            progressBar = findViewById(R.id.progrssBarLoader);  // Progress bar for showing while video loading process

            Uri vidUri = Uri.parse(link);
            videoView.setVideoURI(vidUri);
            videoView.requestFocus();
            videoView.start();
            progressBar.setVisibility(View.VISIBLE);

            videoView.setVideoURI(vidUri);

            // Attaches play, pause and seek controls, unlike the live channel screen.
            MediaController mediaController = new MediaController(this);
            videoView.setMediaController(mediaController);

            videoView.requestFocus(0);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  // Keeps phone screen awake while playing video
            videoView.start();
            videoView.setKeepScreenOn(true);  // Keeps screen focus while playing video.

            // The loader stays visible until the player is prepared.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {   // Triggers the progress bar to hide after video starts playing
                @Override
                public void onPrepared(MediaPlayer mp) {
                    progressBar.setVisibility(View.GONE);
                }
            });
            sendUserVideoView();
        } else{
            mConnection = Toast.makeText(this,"Проверьте соединение с интернетом",Toast.LENGTH_SHORT);
            mConnection.show();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate, which has already started the video and reported it.
        if (resumed) {
            videoStart();
        }
        resumed = true;
    }

    static String viewersUrl;
    /**
     * Sends a form-encoded POST with highlight_id and email. If no email is stored, "0" is sent.
     * The response is only logged.
     */
    public void sendUserVideoView() {   // Sends the current user and clicked item {VideoID} to server to give info that this user watched this video
        SharedPreferences prefs = getSharedPreferences("UserData", MODE_PRIVATE);
        String email = prefs.getString("email", "0");

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        viewersUrl = "http://203.0.113.20:4123/api/set_viewers";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, viewersUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        requestQueue.stop();  // One queue per report: its threads end with the reply.
                        Log.d("Response", response);
                        try {
                            JSONObject responseObject = new JSONObject(response);
                            VolleyLog.d("Response:%n %s", responseObject.toString(4));
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                        Log.d("Error.Response", String.valueOf(error));
                    }
                }
                ) {
            @Override
            protected Map<String, String> getParams() {

                // Creating Map String Params
                Map<String, String> params = new HashMap<String, String>();
                // highlightID is read when Volley builds the request body, so it holds the field's
                // value at that time.
                params.put("highlight_id", highlightID);
                params.put("email", email);

                return params;
            }
        };
        requestQueue.add(stringRequest);
    }
}
