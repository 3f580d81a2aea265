/*
 * Shows the entries from Operations.loadAzkar(1) one by one, counting each entry's required
 * repeats down with the thumb button. onCreate loads the list, finds the views, sets up the banner
 * and finally calls showZekr, which writes to labels bound in initialize. zekr_index and
 * zekr_repeat are the shared state; every index change goes through showZekr, which reloads the
 * count from the new entry.
 */
package eldatix.com.azkarsabahmasaa;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Activity_Sabah extends Activity implements View.OnClickListener {
     TextView lbl_zekr , lbl_counter;
     ImageView btn_back , btn_next , btn_thump , btn_exit;
     ArrayList<Holders.Zekr> azkar = new ArrayList<Holders.Zekr>();
     /**
      * azkar_count is read once in onCreate; it stays equal to azkar.size() because azkar is not
      * reassigned later.
      */
     int zekr_index , azkar_count , zekr_repeat;

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_sabah);
          azkar = Operations.loadAzkar(1);
          azkar_count = azkar.size();
          initialize();
          loadAd();
          showZekr();
     }

     private void initialize() {
          btn_exit = (ImageView) findViewById(R.id.btn_exit);
          btn_back = (ImageView) findViewById(R.id.btn_back);
          btn_next = (ImageView) findViewById(R.id.btn_next);
          btn_thump = (ImageView) findViewById(R.id.btn_thump);
          btn_thump.setOnClickListener(this);
          btn_back.setOnClickListener(this);
          btn_next.setOnClickListener(this);
          btn_exit.setOnClickListener(this);
          lbl_zekr = (TextView) findViewById(R.id.lbl_zekr);
          lbl_counter = (TextView) findViewById(R.id.lbl_counter);
          lbl_zekr.setTypeface(ApplicationDelegate.font);
          lbl_counter.setTypeface(ApplicationDelegate.digital_font);
     }

     @Override
     public void onClick(View v) {
          switch (v.getId()){
               case R.id.btn_exit:
                    finish();
                    break;
               case R.id.btn_back:
                    if (zekr_index > 0){
                         zekr_index = zekr_index - 1;
                         showZekr();
                    }
                    break;
               case R.id.btn_next:
                    // Bounds checks keep zekr_index between 0 and azkar_count-1, so back at the
                    // first entry and next at the last do nothing.
                    if (zekr_index < azkar_count - 1){
                         zekr_index = zekr_index + 1;
                         showZekr();
                    }
                    break;
               case R.id.btn_thump:
                    // The tap at 1 moves to the next entry with an interstitial rather than
                    // reaching 0. For a counter of 2: one tap gives 1 with sound and vibration,
                    // the next advances. At 1 on the final entry the tap is ignored.
                    if (zekr_repeat == 1){
                         if (zekr_index < azkar.size() - 1){
                              zekr_index = zekr_index + 1;
                              Operations.showInterstatialAd(this);
                              showZekr();
                         }
                    }else{
                         Operations.playsound("zekr");
                         Operations.vibrate();
                         zekr_repeat = zekr_repeat - 1;
                         lbl_counter.setText(String.valueOf(zekr_repeat));
                    }
                    break;
          }
     }

     private void showZekr() {
          Holders.Zekr zekr = azkar.get(zekr_index);
          lbl_zekr.setText(zekr.zekr);
          // The count is reset from the entry on every display, so progress on an entry is lost
          // when leaving it.
          zekr_repeat = zekr.counter;
          lbl_counter.setText(String.valueOf(zekr_repeat));
     }
     private void loadAd() {
          AdView adView = (AdView) findViewById(R.id.adView);
          String purchasedAdsID = Operations.readPreferences(C.purchasedadsid);
          // Only the exact stored value "-1" shows and loads the banner; anything else leaves it
          // invisible but still taking space.
          if (purchasedAdsID.equals("-1")){
               adView.setVisibility(View.VISIBLE);
               AdRequest adRequest = new AdRequest.Builder().build();
               adView.loadAd(adRequest);
          }else{
               adView.setVisibility(View.INVISIBLE);
          }
     }
}
