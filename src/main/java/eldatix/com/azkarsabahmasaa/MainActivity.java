/*
 * Home screen that opens the two reading screens and the alarm screen, shows a banner and handles
 * buying and restoring the ad-free product. onCreate opens Splash on top once while
 * ApplicationDelegate.firstRun is true, then binds buttons, loads the ad and creates
 * MyBillingEngine with this activity as its delegate. The remove and restore buttons call the
 * engine, which answers through onProductPurchased and onPurchaseListReady; both store pid under
 * C.purchasedadsid, the value every loadAd compares with "-1".
 */
package eldatix.com.azkarsabahmasaa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener, MyBillingEngine.IBilling {
     LinearLayout azkar_sabah_btn , azkar_masaa_btn , azkar_alarm_btn, remove_ads_btn,restore_ads_btn;
     MyBillingEngine billingEngine;
     /**
      * Sent to purchaseSKU and also saved as the preference value after a purchase or restore;
      * since it is not "-1", saving it hides banners on later loads.
      */
     private final String pid = "no_ads";
     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_main);
          if (ApplicationDelegate.firstRun == true){
               startActivity(new Intent(MainActivity.this,Splash.class));
               // Clearing the static flag keeps later creations of this activity in the same
               // process from opening Splash again.
               ApplicationDelegate.firstRun = false;
          }
          initialize();
          loadAd();
               billingEngine = new MyBillingEngine(this);
               // Setting delegate routes the engine's results to onProductPurchased and
               // onPurchaseListReady below.
               billingEngine.delegate = this;
     }
     private void loadAd() {
          AdView adView = (AdView) findViewById(R.id.adView);
          String purchasedAdsID = Operations.readPreferences(C.purchasedadsid);
          // Same rule as the reading screens: the banner is requested only while the stored value
          // is "-1".
          if (purchasedAdsID.equals("-1")){
               adView.setVisibility(View.VISIBLE);
               AdRequest adRequest = new AdRequest.Builder().build();
               adView.loadAd(adRequest);
          }else{
               adView.setVisibility(View.INVISIBLE);
          }
     }
     private void initialize() {
          azkar_sabah_btn = (LinearLayout)findViewById(R.id.azkar_sabah_btn);
          azkar_masaa_btn = (LinearLayout)findViewById(R.id.azkar_masaa_btn);
          azkar_alarm_btn = (LinearLayout)findViewById(R.id.azkar_alarm_btn);
          remove_ads_btn = (LinearLayout)findViewById(R.id.remove_ads_btn);
          restore_ads_btn = (LinearLayout)findViewById(R.id.restore_ads_btn);
          azkar_sabah_btn.setOnClickListener(this);
          azkar_masaa_btn.setOnClickListener(this);
          azkar_alarm_btn.setOnClickListener(this);
          remove_ads_btn.setOnClickListener(this);
          restore_ads_btn.setOnClickListener(this);
     }

     @Override
     public void onClick(final View view) {
          Intent intent;
          switch (view.getId()){
               case R.id.azkar_sabah_btn:
                    intent = new Intent(MainActivity.this,Activity_Sabah.class);
                    startActivity(intent);
                    break;
               case R.id.azkar_masaa_btn:
                    intent = new Intent(MainActivity.this,Activity_Masaa.class);
                    startActivity(intent);
                    break;
               case R.id.azkar_alarm_btn:
                    intent = new Intent(MainActivity.this,Activity_Alarm.class);
                    startActivity(intent);
                    break;
               case R.id.remove_ads_btn:{
                    billingEngine.purchaseSKU(pid);
               }
               // Restore asks the engine for existing purchases; the result arrives in
               // onPurchaseListReady.
               break;case R.id.restore_ads_btn:{
                    billingEngine.loadPurchase();
               }
                    break;
          }
     }


     @Override
     public void onProductPurchased(String sku) {
          Operations.savePreference(C.purchasedadsid,this.pid);
          // After the save, later loadAd calls hide the banner; finish() then closes this screen,
          // which still shows the banner it loaded earlier.
          finish();
     }

     @Override
     public void onPurchaseListReady(List<Purchase> purchases) {
          // Any returned purchase counts, whatever its sku; with an empty list nothing is saved,
          // yet the same restored message is still shown.
          if (purchases.size() > 0){
               Operations.savePreference(C.purchasedadsid,this.pid);
          }
          // setCancelable(false) blocks dismissal by the back key, so only the positive button
          // closes the dialog.
          AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setMessage(getString(R.string.purchaserestored))
                    .setTitle(getString(R.string.warning))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int id) {
                              dialog.cancel();
                         }
                    });
          AlertDialog alert = builder.create();
          alert.setTitle(getString(R.string.warning));
          alert.show();
     }
}
