/*
 * Plays one fixed HLS live stream in a VideoView when a network connection is reported, and
 * otherwise shows a short toast. channelStart does the connectivity check and the playback setup.
 * It runs from onCreate and again from every onResume, so on first launch it runs twice in a row,
 * because Android calls onResume right after onCreate. The progress bar is shown when playback
 * starts and is hidden by the prepared callback.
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

public class ChannelVarzishActivity extends AppCompatActivity {

    /**
     * These two views are looked up only on the connected path, so they stay null if the first
     * check finds no network.
     */
    VideoView videoView;
    private ProgressBar progressBar;
    Toast mConnection;
    boolean connection=false;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_varzish);

        channelStart();

    }

    public void channelStart(){



        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // && binds tighter than ||, so this reads as (mobile present and connected) or Wi-Fi
        // connected; for example, Wi-Fi connected with no mobile network still counts as
        // connected.
        if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null &&
                cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED ||
                cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
            //we are connected to a network
            connection = true;
        }
        else
            connection = false;
        if (connection ==true){
            videoView = findViewById(R.id.videoView);
            videoView.setKeepScreenOn(true);
            progressBar = findViewById(R.id.progrssBarLoader);

            Uri uri = Uri.parse("http://203.0.113.10:8081/varzishtv/varzishtv/playlist.m3u8");
            videoView.setVideoURI(uri);
            videoView.requestFocus();
            videoView.start();
            progressBar.setVisibility(View.VISIBLE);

            videoView.setVideoURI(uri);

            videoView.requestFocus(0);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            videoView.start();

            // Until the stream is prepared the bar stays visible, and this callback is the only
            // place that hides it.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else{
            mConnection = Toast.makeText(this,"Проверьте соединение с интернетом",Toast.LENGTH_SHORT);
            mConnection.show();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        channelStart();

    }
}
