/*
 * Launches the app through AppHost and prints the current screen's visible views. It then taps
 * each view named in the taps system property and prints again after each tap. Printing walks the
 * view tree depth-first, writing one line for each visible view that has text or an id, and adds
 * the latest dialog while it is showing.
 */
package eldatix.com.azkarsabahmasaa;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android would and prints each screen; then taps, in turn, the views whose id
 * names are given: mvn -q test -Dtest=Start -Dtaps="azkar_alarm_btn alarm_activate_btn".
 * Not a test: mvn test runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
     @Test
     public void run() {
          AppHost host = new AppHost().launch();
          print(host);
          // An unset or blank property splits to a single empty name, which the check below skips.
          for (String name : System.getProperty("taps", "").trim().split("\\s+")) {
               if (name.isEmpty())
                    continue;
               System.out.println("> tap " + name);
               host.tap(host.current().getResources().getIdentifier(name, "id", host.current().getPackageName()));
               print(host);
          }
     }

     private static void print(AppHost host) {
          System.out.println("[" + host.current().getClass().getSimpleName() + "]");
          print(host.current().getWindow().getDecorView(), "  ");
          Dialog dialog = ShadowDialog.getLatestDialog();
          if (dialog != null && dialog.isShowing()) {
               System.out.println("  [dialog]");
               print(dialog.getWindow().getDecorView(), "    ");
          }
     }

     private static void print(View view, String indent) {
          // A hidden view is skipped together with all its children.
          if (view.getVisibility() != View.VISIBLE)
               return;
          // Views with no id have getId() at or below 0 and get no name.
          String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
          // Views that are not text views fall back to their content description.
          CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
          if (text != null && text.length() > 0)
               System.out.println(indent + (id == null ? "" : id + ": ") + text);
          else if (id != null && !id.equals("content"))
               System.out.println(indent + id);
          if (view instanceof ViewGroup)
               for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                    print(((ViewGroup) view).getChildAt(i), indent);
     }
}
