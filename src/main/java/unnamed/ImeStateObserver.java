/*
 * On each ON_START event, recomputes two Compose states for this app's keyboard. The first records
 * whether its package appears among the enabled input methods. The second records whether it is
 * the current input method. Writing into the MutableState fields lets any UI that reads them
 * update; other events do nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * An observer whose behaviour is picked by kind; kind 0, the settings app's check of this keyboard,
 * is the only one. source (the NavController), state and target (MutableState) must already hold
 * the types cast for that kind before any event arrives.
 */
public final class ImeStateObserver implements LifecycleEventObserver {
    public final byte kind;

    public Object source;
    public Object state;
    public Object target;

    public ImeStateObserver(byte kind) { this.kind = kind; }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleSource, Lifecycle.Event lifecycleEvent) {
        switch (kind) {
            case 0: { // On start, refresh whether this keyboard is enabled and whether it is the selected one
                // The NavController is used only to reach a Context.
                final NavController service = (NavController) source;
                final MutableState hasLorvito = (MutableState) state;
                final MutableState isDefault = (MutableState) target;
                // Only ON_START is acted on, so the check runs again each time the owner returns
                // to the started state, e.g. after the user visits system settings.
                if (lifecycleEvent != Lifecycle.Event.ON_START) return;

                final Context ctx = service.getContext();
                final Object rawIm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                final InputMethodManager im = (InputMethodManager) rawIm;

                // Any enabled input method from this app's package counts; the loop stops at the
                // first match, and an empty list leaves the flag false.
                List<InputMethodInfo> enabled = im.getEnabledInputMethodList();
                boolean enabledFound = false;
                if (!enabled.isEmpty()) {
                    final Iterator<InputMethodInfo> iter = enabled.iterator();
                    while (iter.hasNext()) {
                        InputMethodInfo inputMethodInfo = iter.next();
                        if (Intrinsics.areEqual(inputMethodInfo.getPackageName(), ctx.getPackageName())) {
                            enabledFound = true;
                            break;
                        }
                    }
                }
                hasLorvito.setValue(enabledFound);

                boolean isCurrent;
                // From API 34 the manager reports the current input method directly; its package
                // is compared, and a null info (no current method) gives false.
                if (Build.VERSION.SDK_INT >= 34) {
                    InputMethodInfo info = im.getCurrentInputMethodInfo();
                    isCurrent = Intrinsics.areEqual(info != null ? info.getPackageName() : null, ctx.getPackageName());
                } else {
                    // Older releases read the selected method's component id from secure settings
                    // and require an exact match with this service's id, so another service in the
                    // same package would not match.
                    String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                    isCurrent = Intrinsics.areEqual(id, "org.lorvito.lorvito/.LorvitoInputMethodService");
                }
                isDefault.setValue(isCurrent);
                return;
            }
        }
    }
}
