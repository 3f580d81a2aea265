package eldatix.com.azkarsabahmasaa;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that show betterpickers' dialogs, which are support-library fragments and
 * need getSupportFragmentManager().
 */
public class BaseSampleActivity extends FragmentActivity {
}
