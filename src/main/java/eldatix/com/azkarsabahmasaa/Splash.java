/*
 * A splash screen that shows its layout, asks DB_azkar to create the database and touches the
 * AdsManager singleton so it is set up early. It then closes itself after 3 seconds.
 */
package eldatix.com.azkarsabahmasaa;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import eldatix.com.azkarsabahmasaa.DB.DB_azkar;

public class Splash extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        DB_azkar db = new DB_azkar(Splash.this);

        // A database failure is only printed; the splash still schedules its own closing.
        try {
            db.createDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdsManager.getInstance(Splash.this);

        final Handler handler = new Handler(); // open the handler to dismiss the splash
        // The Handler is created on the UI thread, so finish runs there once 3000 ms have passed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish(); // close the splash screen
            }
        }, 3000);
    }

    public int getImage(String imageName) {

        // Returns 0 when no drawable matches. Unlike getDrawableByName, the name is used as given,
        // without lowercasing.
        int drawableResourceId = getResources().getIdentifier(imageName, "drawable", getPackageName());

        return drawableResourceId;
    }
}
