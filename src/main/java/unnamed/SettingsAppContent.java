/*
 * Composes the settings app's root each time Compose runs this lambda. It remembers a navigation
 * controller, keeps an effect that reacts to the activity's input-memory count, and reads the
 * current route from the back stack. From that route it picks a title and decides whether a back
 * arrow shows. Those values go into a ComposeBlockLambda, which renders inside a provider that
 * supplies the activity's current speech helper. Reading the count, the back stack and the TTS
 * state subscribes this composition, so a change to any of them recomposes it and refreshes the
 * title, the arrow and the helper.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDestination;
import androidx.navigation.NavHostController;
import androidx.navigation.Navigator;
import androidx.navigation.compose.NavHostControllerKt;

import java.lang.invoke.VarHandle;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.lorvito.lorvito.MainActivity;

/**
 * The settings app's root content, set by
 * MainActivity.onCreate; captured must hold the activity. It keeps the navigation state, opens the
 * input-memory screen when the activity's count asks for it, and shows the screen frame with the
 * current route's title.
 */
public final class SettingsAppContent implements Function2<Composer, Integer, Unit> {

    /**
     * Read and cast to MainActivity on every call; any other object throws ClassCastException.
     */
    public Object captured;

    @Override
    public final Unit invoke(Composer param1, Integer param2) {
        MainActivity activity = (MainActivity) this.captured;
        Composer scope = param1;
        int changedMask = param2;
        int id = MainActivity.DEFAULT_INT;
        // Runs the body unless the caller reports no change (low two bits equal 2) and the
        // composer allows skipping.
        if (scope.shouldExecute((changedMask & 3) != 2, changedMask & 1)) {
            Navigator[] args = new Navigator[0];
            // The same controller survives recompositions and is shared by the effect and the
            // frame.
            NavHostController inputSession = NavHostControllerKt.rememberNavController(Arrays.copyOf(args, 0), scope, 0);
            Integer inputMemoryCount = ((Number) activity.inputMemoryCount.getValue()).intValue();
            // Uses | rather than ||, so both changed calls run every time, even when the
            // first already reports a change.
            boolean isValid = scope.changed(activity) | scope.changed(inputSession);
            // The effect object is rebuilt only on the first composition or when the activity or
            // the controller has changed, so an ordinary recomposition keeps the same instance.
            Object activityJob = scope.rememberedValue();
            if (isValid || activityJob == Composer.Companion.getEmpty()) {
                activityJob = new InputMemoryRouteEffect(activity, inputSession, null);
                scope.updateRememberedValue(activityJob);
            }
            // The memory count is passed as the effect's key.
            EffectsKt.LaunchedEffect(inputMemoryCount, (Function2) activityJob, scope, 0);

            // With no back stack entry, or an entry without a destination, the route stays
            // null.
            NavBackStackEntry init1 = NavHostControllerKt.currentBackStackEntryAsState(inputSession, scope, 0).getValue();
            String destination = null;
            if (init1 != null) {
                NavDestination currentEntry = init1.getDestination();
                if (currentEntry != null) {
                    destination = currentEntry.getRoute();
                }
            }

            // Title resource of the current route; the start route is the fallback.
            int titleId = HomeScreen.INSTANCE.titleId;
            if (Intrinsics.areEqual(destination, HomeScreen.INSTANCE.name)) {
                titleId = HomeScreen.INSTANCE.titleId;
            } else if (Intrinsics.areEqual(destination, OverviewScreen.INSTANCE.name)) {
                titleId = OverviewScreen.INSTANCE.titleId;
            } else if (Intrinsics.areEqual(destination, GuideScreen.INSTANCE.name)) {
                titleId = GuideScreen.INSTANCE.titleId;
            } else if (Intrinsics.areEqual(destination, TextToSpeechScreen.textToSpeech.name)) {
                titleId = TextToSpeechScreen.textToSpeech.titleId;
            } else if (Intrinsics.areEqual(destination, InputMemoryScreen.INSTANCE.name)) {
                titleId = InputMemoryScreen.INSTANCE.titleId;
            } else if (Intrinsics.areEqual(destination, ReferenceScreen.INSTANCE.name)) {
                titleId = ReferenceScreen.INSTANCE.titleId;
            } else if (Intrinsics.areEqual(destination, ChartScreen.INSTANCE.name)) {
                titleId = ChartScreen.INSTANCE.titleId;
            } else if (Intrinsics.areEqual(destination, TableScreen.INSTANCE.name)) {
                titleId = TableScreen.INSTANCE.titleId;
            } else if (Intrinsics.areEqual(destination, LorvitoFinals.FINALS.name)) {
                titleId = LorvitoFinals.FINALS.titleId;
            } else if (Intrinsics.areEqual(destination, Cantonese.CANTONESE.name)) {
                titleId = Cantonese.CANTONESE.titleId;
            } else if (Intrinsics.areEqual(destination, ConfusionScreen.INSTANCE.name)) {
                titleId = ConfusionScreen.INSTANCE.titleId;
            } else if (Intrinsics.areEqual(destination, DictionaryEntryScreen.INSTANCE.name)) {
                titleId = DictionaryEntryScreen.INSTANCE.titleId;
            } else if (Intrinsics.areEqual(destination, InfoScreen.INSTANCE.name)) {
                titleId = InfoScreen.INSTANCE.titleId;
            }
            String screenTitle = StringResources_androidKt.stringResource(titleId, scope, 0);

            // Top-level routes show no back navigation.
            boolean notTopNode = !(Intrinsics.areEqual(destination, HomeScreen.INSTANCE.name)
                    || Intrinsics.areEqual(destination, ReferenceScreen.INSTANCE.name)
                    || Intrinsics.areEqual(destination, Cantonese.CANTONESE.name)
                    || Intrinsics.areEqual(destination, InfoScreen.INSTANCE.name));

            // The screens below find the current speech helper through LocalSpeechHelper.
            ProvidedValue easterEggStatus = SpeechHelperKt.getLocalSpeechHelper().provides((SpeechHelper) activity.ttsState.getValue());
            ComposeBlockLambda screenContent = new ComposeBlockLambda((byte) 0);
            screenContent.text = screenTitle;
            screenContent.flag = notTopNode;
            screenContent.state = inputSession;
            // Keeps the three field writes from being reordered after the later stores that
            // publish screenContent.
            VarHandle.storeStoreFence();
            // The remembered wrapper takes this call's screenContent on each recomposition, so the
            // frame always composes with the current title, flag and controller.
            CompositionLocalKt.CompositionLocalProvider(easterEggStatus, (Function2) ComposableLambdaKt.rememberComposableLambda(-146183884, true, screenContent, scope, 54), scope, 56);
        } else {
            // Nothing changed, so this group's previous output is kept as it is.
            scope.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
