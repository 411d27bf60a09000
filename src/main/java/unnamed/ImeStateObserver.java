package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.Iterator;
import java.util.List;

/**
 * One observer class whose behaviour is picked by kind; source, state and target must already hold
 * the types cast for that kind before any event arrives.
 */
public final class ImeStateObserver implements LifecycleObserver {
    public final byte kind;

    public Object source;
    public Object state;
    public Object target;

    public ImeStateObserver(byte kind) { this.kind = kind; }

    @Override
    public final void onStateChanged(LifecycleSource lifecycleSource, LifecycleEvent lifecycleEvent) {
        switch (kind) {
            case 0: { // On start, refresh whether this keyboard is enabled and whether it is the selected one
                final ImeHost service = (ImeHost) source;
                final FlowState hasLorvito = (FlowState) state;
                final FlowState isDefault = (FlowState) target;
                // Only ON_START refreshes the two flags, so both are recomputed each time the
                // owner starts again.
                if (lifecycleEvent != LifecycleEvent.ON_START) return;

                final Context ctx = service.context;
                final Object rawIm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                final InputMethodManager im = (InputMethodManager) rawIm;

                List<InputMethodInfo> enabled = im.getEnabledInputMethodList();
                boolean enabledFound = false;
                // Any enabled input method from this package counts; an empty list leaves the flag
                // false.
                if (!enabled.isEmpty()) {
                    final Iterator<InputMethodInfo> iter = enabled.iterator();
                    while (iter.hasNext()) {
                        InputMethodInfo inputMethodInfo = iter.next();
                        if (Flags.equal(inputMethodInfo.getPackageName(), ctx.getPackageName())) {
                            enabledFound = true;
                            break;
                        }
                    }
                }
                hasLorvito.setValue(enabledFound);

                boolean isCurrent;
                // From API 34 the current input method is queried directly; older releases read
                // the default input method id from secure settings.
                if (Build.VERSION.SDK_INT >= 34) {
                    InputMethodInfo info = im.getCurrentInputMethodInfo();
                    isCurrent = Flags.equal(info != null ? info.getPackageName() : null, ctx.getPackageName());
                } else {
                    String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                    // This matches only that exact component id, while the API 34 branch accepts
                    // any component from this package.
                    isCurrent = Flags.equal(id, "org.lorvito.lorvito/.LorvitoInputMethodService");
                }
                isDefault.setValue(isCurrent);
                return;
            }
            default: { // Keep a registration only while the owner is started
                final LifecycleOwner owner = (LifecycleOwner) source;
                final RegistrationHolder holder = (RegistrationHolder) state;
                final Callback block = (Callback) target;
                switch (lifecycleEvent) {
                    case ON_START -> {
                        // A fresh registration is created on each start and held until the next
                        // stop.
                        holder.registration = block.invoke(owner);
                    }
                    case ON_STOP -> {
                        Registration reg = (Registration) holder.registration;
                        // Disable before dropping the reference; a stop with nothing stored only
                        // clears the holder.
                        if (reg != null) reg.handle.setEnabled(false);
                        holder.registration = null;
                    }
                    default -> {}
                }
            }
        }
    }
}
