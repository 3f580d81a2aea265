/*
 * Plays a short interface sound off the main thread, chosen by the type string given to the
 * constructor: "zekr" plays the tap sound, "category" plays the paper-slide sound, and any other
 * value plays nothing.
 */
package eldatix.com.azkarsabahmasaa.Async;

import android.media.MediaPlayer;
import android.os.AsyncTask;

import eldatix.com.azkarsabahmasaa.ApplicationDelegate;
import eldatix.com.azkarsabahmasaa.R;

public class Async_playsound extends AsyncTask<Void, Void, Void> {

    String type;

    public Async_playsound(String type) {
        this.type = type;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        if (type.equals("zekr"))
            releasedOnCompletion(MediaPlayer.create(ApplicationDelegate.context, R.raw.tap_vocal)).start();
        else if (type.equals("category")) {
            releasedOnCompletion(MediaPlayer.create(ApplicationDelegate.context, R.raw.slide_paper)).start();
        }

        return null;
    }

    /**
     * Attaches a listener that releases the player once playback finishes, so each sound's player
     * is freed after one play.
     */
    private static MediaPlayer releasedOnCompletion(MediaPlayer player) {
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        return player;
    }
}
