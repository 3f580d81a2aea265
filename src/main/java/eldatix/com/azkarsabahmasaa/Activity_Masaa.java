/*
 * Shows the entries from Operations.loadAzkar(2) one at a time, with a counter that the thumb
 * button counts down. onCreate loads the list, binds the views, sets up the banner and then calls
 * showZekr, which needs the labels that initialize found. zekr_index picks the entry and
 * zekr_repeat holds the taps left; showZekr resets zekr_repeat from the entry, so moving back or
 * forward restarts that entry's count.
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

public class Activity_Masaa extends Activity implements View.OnClickListener {
     TextView lbl_zekr , lbl_counter;
     ImageView btn_back , btn_next , btn_thump , btn_exit;
     ArrayList<Holders.Zekr> azkar = new ArrayList<Holders.Zekr>();
     /**
      * zekr_index starts at 0 and stays within 0..azkar_count-1 because every move checks both
      * bounds; azkar_count equals azkar.size() since the list is never replaced after onCreate.
      */
     int zekr_index , azkar_count , zekr_repeat;

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_masaa);
          azkar = Operations.loadAzkar(2);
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
                    if (zekr_index < azkar_count - 1){
                         zekr_index = zekr_index + 1;
                         showZekr();
                    }
                    break;
               case R.id.btn_thump:
                    // At a count of 1 the tap advances instead of counting down: with a counter of
                    // 3, two taps give 2 and 1 with sound and vibration, and the third shows an
                    // interstitial and moves on. On the last entry a tap at 1 does nothing.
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
          // Assumes a non-empty list, since zekr_index starts at 0.
          Holders.Zekr zekr = azkar.get(zekr_index);
          lbl_zekr.setText(zekr.zekr);
          zekr_repeat = zekr.counter;
          lbl_counter.setText(String.valueOf(zekr_repeat));
     }

     private void loadAd() {
          AdView adView = (AdView) findViewById(R.id.adView);
          String purchasedAdsID = Operations.readPreferences(C.purchasedadsid);
          // The banner loads only when the stored value is exactly "-1"; any other value, such as
          // the product id MainActivity saves after a purchase, hides it with INVISIBLE, which
          // keeps its layout space.
          if (purchasedAdsID.equals("-1")){
               adView.setVisibility(View.VISIBLE);
               AdRequest adRequest = new AdRequest.Builder().build();
               adView.loadAd(adRequest);
          }else{
               adView.setVisibility(View.INVISIBLE);
          }
     }
}
