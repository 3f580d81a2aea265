package eldatix.com.azkarsabahmasaa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Does for the app what Android does and Robolectric leaves to its caller: creates the manifest's
 * content provider, decodes the app's sounds (each one asked for is kept in sounds), and opens and
 * closes the screens the app starts and finishes, as a user moving through it would see them.
 */
class AppHost {
     final List<DataSource> sounds = Collections.synchronizedList(new ArrayList<>());
     private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

     AppHost() {
          Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
          ShadowMediaPlayer.setMediaInfoProvider(source -> {
               sounds.add(source);
               return new ShadowMediaPlayer.MediaInfo(100, 0);
          });
     }

     /** Opens the launcher screen, then the splash it starts, and waits until the splash closes. */
     AppHost launch() {
          open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
          follow();
          ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
          follow();
          return this;
     }

     Activity current() {
          return screens.peek().get();
     }

     /** Taps the view with this id on the current screen, or on its dialog, and follows the result. */
     void tap(int id) {
          View view = current().findViewById(id);
          Dialog dialog = ShadowDialog.getLatestDialog();
          if (view == null && dialog != null && dialog.isShowing())
               view = dialog.findViewById(id);
          view.performClick();
          CountDownLatch sounds = new CountDownLatch(1); // the sound task a tap starts runs first
          AsyncTask.SERIAL_EXECUTOR.execute(sounds::countDown);
          try {
               sounds.await(5, TimeUnit.SECONDS);
          } catch (InterruptedException e) {
               throw new IllegalStateException(e);
          }
          ShadowLooper.idleMainLooper();
          follow();
     }

     /** Sends the app to the background and brings it back, as the home key and recents do. */
     void background() {
          screens.peek().pause().stop();
          ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
          screens.peek().restart().resume();
          ShadowLooper.idleMainLooper();
     }

     private void open(Intent intent) {
          ActivityController<? extends Activity> previous = screens.peek();
          if (previous != null)
               previous.pause();
          Class<? extends Activity> type;
          try {
               type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
          } catch (ClassNotFoundException e) {
               throw new IllegalStateException(e);
          }
          screens.push(Robolectric.buildActivity(type, intent).setup());
          if (previous != null)
               previous.stop();
     }

     /** Opens what the current screen started and closes what finished, until neither is left. */
     private void follow() {
          while (!screens.isEmpty()) {
               Intent next = shadowOf(current()).getNextStartedActivity();
               if (next != null) {
                    open(next);
               } else if (current().isFinishing() && screens.size() > 1) {
                    screens.pop().pause().stop().destroy();
                    screens.peek().restart().resume();
               } else {
                    return;
               }
          }
     }
}
