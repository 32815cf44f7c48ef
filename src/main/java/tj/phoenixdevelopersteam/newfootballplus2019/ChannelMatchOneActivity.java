/*
 * Plays one live HLS stream in a VideoView, using the activity_channel_match_one layout, once a
 * mobile or Wi-Fi network is found connected. channelStart performs the network check and the
 * playback setup together; it is called from onCreate and again from every onResume, so coming
 * back to the screen re-checks the network and reloads the stream. When no network is connected it
 * only shows a short toast and leaves the video view untouched.
 */
package tj.phoenixdevelopersteam.newfootballplus2019;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

public class ChannelMatchOneActivity extends AppCompatActivity {
    VideoView videoView;
    private ProgressBar progressBar;
    /**
     * Holds the outcome of the latest network check and is overwritten on every channelStart call.
     */
    boolean connection = false;

    Toast mConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_match_one);
        channelStart();
    }

    public void channelStart() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Because && binds tighter than ||, the test is (mobile info present and connected) or
        // Wi-Fi connected; only the mobile lookup is null-checked.
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null &&
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() ==
                NetworkInfo.State.CONNECTED  ||
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==
                        NetworkInfo.State.CONNECTED) {
            connection = true;
        } else {
            connection = false;
        }

        if (connection) {
            /*
             *   VideoView - Videoni I  Chanel (Прямая трансляция)
             */
            videoView = findViewById(R.id.videoView);
            // Keeps the display awake while this view is on screen; the window flag set further
            // down covers the whole window too.
            videoView.setKeepScreenOn(true);
            progressBar = findViewById(R.id.progrssBarLoader);

            String url = "http://203.0.113.20:8081/res/football1/playlist.m3u8";
            Uri src = Uri.parse(url);
            videoView.setVideoURI(src);
            videoView.requestFocus();
            videoView.start();

            // The loading spinner is shown here and hidden only when the player reports the stream
            // as prepared.
            progressBar.setVisibility(View.VISIBLE);
            videoView.setVideoURI(src);
            videoView.requestFocus(0);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            videoView.start();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    progressBar.setVisibility(View.GONE);
                }
            });

        } else {
            // The toast text asks the user to check the internet connection.
            mConnection = Toast.makeText(this, "Проверьте соединение с интернетом",
                    Toast.LENGTH_SHORT);
            mConnection.show();
        }
    }

    /**
     * Called after onCreate and on every resume, so the check and stream setup run again each time
     * the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        channelStart();
    }

}
