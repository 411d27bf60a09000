/*
 * Runs one fixed action per instance, picked by actionId when invoked. Ids 0, 1 and 4 to 9
 * navigate host to a route by name, 2 starts the system input-method settings and 3 shows the
 * input-method picker. HomeContent builds ids 0 to 4 and uses each as a click handler. An id
 * outside 0 to 9 does nothing and still returns Unit.
 */
package unnamed;

import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The settings app's navigation actions, chosen by
 * actionId against host, which must be set before invoke(): navigating to a screen, or opening the
 * system's input-method settings (2) and input-method picker (3).
 */
public final class SettingsNavAction implements Function0<Unit> {
    public final byte actionId;
    public NavController host;

    public SettingsNavAction(byte actionId) {
        this.actionId = actionId;
    }

    @Override
    public Unit invoke() {
        Unit unit = Unit.INSTANCE;
        // A null host throws NullPointerException at the first call on controller.
        NavController controller = this.host;
        switch (this.actionId) {
            case 0:
                // A plain navigate pushes a new entry each time, so two taps stack two copies of
                // the screen.
                controller.navigate(OverviewScreen.INSTANCE.name);
                break;
            case 1:
                controller.navigate(GuideScreen.INSTANCE.name);
                break;
            case 2: {
                Intent intent = new Intent("android.settings.INPUT_METHOD_SETTINGS");
                // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                controller.getContext().startActivity(intent);
                break;
            }
            case 3: {
                // "input_method" is the system service name for InputMethodManager.
                Object systemService = controller.getContext().getSystemService("input_method");
                // Throws NullPointerException before the cast when the service is absent.
                systemService.getClass();
                ((InputMethodManager) systemService).showInputMethodPicker();
                break;
            }
            case 4:
                controller.navigate(TextToSpeechScreen.textToSpeech.name);
                break;
            case 5:
                controller.navigate(ReferenceScreen.INSTANCE.name);
                break;
            case 6:
                controller.navigate(ChartScreen.INSTANCE.name);
                break;
            case 7:
                controller.navigate(TableScreen.INSTANCE.name);
                break;
            case 8:
                controller.navigate(LorvitoFinals.FINALS.name);
                break;
            case 9:
                controller.navigate(InfoScreen.INSTANCE.name);
                break;
        }
        return unit;
    }
}
