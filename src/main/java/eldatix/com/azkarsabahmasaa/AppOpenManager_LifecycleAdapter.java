/*
 * Forwards lifecycle events to AppOpenManager and calls its onResume only for ON_RESUME.
 */
package eldatix.com.azkarsabahmasaa;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
	final AppOpenManager mReceiver;

	AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
		this.mReceiver = receiver;
	}

	@Override
	public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
							boolean onAny, MethodCallsLogger logger) {
		boolean hasLogger = logger != null;
		// Nothing is dispatched in the any-event pass. ON_RESUME is handled in the specific-event
		// pass.
		if (onAny) {
			return;
		}
		if (event == Lifecycle.Event.ON_RESUME) {
			// With a logger, approveCall stops onResume running twice for one event. Without a
			// logger, the call always goes through.
			if (!hasLogger || logger.approveCall("onResume", 1)) {
				mReceiver.onResume();
			}
		}
	}
}
