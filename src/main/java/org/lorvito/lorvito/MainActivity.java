/*
 * Hosts a Compose screen and owns its text-to-speech helper. onCreate enables edge-to-edge
 * drawing, launches StartupTask on the lifecycle scope and sets Compose content from a
 * SettingsAppContent that captures this activity. Two snapshot states are shared with whatever
 * reads them: a counter bumped for each intent whose INPUT_MEMORY extra is true, and the current
 * SpeechHelper. onResume builds a new helper for Cantonese in Traditional Han script for Hong Kong
 * unless the present one reports its engine initialized, then starts it on the main thread.
 * onDestroy stops and shuts that engine down and sets both of its flows back to false.
 */
package org.lorvito.lorvito;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import java.lang.invoke.VarHandle;
import java.util.Locale;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import unnamed.InitTask;
import unnamed.SettingsAppContent;
import unnamed.SpeechHelper;
import unnamed.StartupTask;

public final class MainActivity extends ComponentActivity {
    public static final int DEFAULT_INT;
    /**
     * Counts intents received with the INPUT_MEMORY extra set to true; it starts at 0 and only
     * grows. Structural equality means writing an equal value does not invalidate readers.
     */
    public final MutableState inputMemoryCount;
    /**
     * Holds the current SpeechHelper, or null until the first onResume; onResume replaces it and
     * onDestroy tears down its engine.
     */
    public final MutableState ttsState;

    static {
        DEFAULT_INT = 0;
    }

    /**
     * ComponentActivity's constructor sets up the lifecycle, saved state and result registry; this
     * one only creates the two observable values.
     */
    public MainActivity() {
        this.inputMemoryCount = SnapshotStateKt.mutableStateOf(0, SnapshotStateKt.structuralEqualityPolicy());
        this.ttsState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Edge-to-edge is enabled before super.onCreate and before any content is set. The status
        // bar's scrim is transparent; the navigation bar keeps separate scrim colours for light and
        // dark mode.
        EdgeToEdge.enable(this);
        super.onCreate(bundle);
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        // The task runs in the lifecycle scope, so it is cancelled when the activity is destroyed.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartupTask(this, null));
        // Only a fresh creation counts the launching intent. After recreation the bundle is
        // non-null and getIntent still returns the same intent, so a rotation does not count it
        // twice. Example: a launch with the extra true gives 0 → 1, and a later rotation leaves it
        // at 1.
        if (bundle == null && getIntent().getBooleanExtra("org.lorvito.lorvito.INPUT_MEMORY", false)) {
            MutableState counter = this.inputMemoryCount;
            counter.setValue(((Number) counter.getValue()).intValue() + 1);
        }
        SettingsAppContent lambdaDispatcher = new SettingsAppContent();
        lambdaDispatcher.captured = this;
        // The fence orders the store of the captured activity before the dispatcher is published
        // inside the composable lambda.
        VarHandle.storeStoreFence();
        Function2 flowHandle = ComposableLambdaKt.composableLambdaInstance(1542890996, true, lambdaDispatcher);
        ComponentActivityKt.setContent(this, null, flowHandle);
    }

    @Override
    public final void onDestroy() {
        // A helper's engine is stopped and shut down, whether or not it has started.
        SpeechHelper speechHelper = (SpeechHelper) this.ttsState.getValue();
        if (speechHelper != null) {
            MutableStateFlow activeState = speechHelper.activeState;
            MutableStateFlow readyState = speechHelper.readyState;
            if (speechHelper.tts != null) {
                try {
                    TextToSpeech textToSpeech = speechHelper.tts;
                    if (textToSpeech != null) {
                        textToSpeech.stop();
                    }
                    TextToSpeech textToSpeech2 = speechHelper.tts;
                    if (textToSpeech2 != null) {
                        textToSpeech2.shutdown();
                    }
                } catch (Throwable th) {
                    Log.e("org.lorvito.lorvito.tts", "Error during TTS shutdown.", th);
                } finally {
                    speechHelper.tts = null;
                    Boolean bool = Boolean.FALSE;
                    readyState.setValue(bool);
                    activeState.getClass();
                    activeState.setValue(bool);
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Throws NullPointerException on a null intent before anything else runs.
        intent.getClass();
        super.onNewIntent(intent);
        setIntent(intent);
        // Every new intent with the extra counts, with no bundle check; for example the counter
        // goes from 1 to 2.
        if (intent.getBooleanExtra("org.lorvito.lorvito.INPUT_MEMORY", false)) {
            MutableState counter = this.inputMemoryCount;
            counter.setValue(((Number) counter.getValue()).intValue() + 1);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        MutableState state = this.ttsState;
        SpeechHelper speechHelper = (SpeechHelper) state.getValue();
        boolean initialized = false;
        if (speechHelper != null) {
            StateFlow ready = speechHelper.initialized;
            if (ready != null) {
                initialized = ((Boolean) ready.getValue()).booleanValue();
            }
        }
        // A helper whose initialized flow is true is kept as is, so a started engine survives
        // pause and resume; a null helper counts as not initialized.
        if (initialized) {
            return;
        }
        // A helper whose engine has not started is replaced: its engine is shut down first.
        if (speechHelper != null && speechHelper.tts != null) {
            speechHelper.tts.shutdown();
        }
        // The application context outlives this activity, so the helper holds no reference to the
        // activity.
        Context applicationContext = getApplicationContext();
        SpeechHelper newHelper = new SpeechHelper();
        newHelper.context = applicationContext;
        newHelper.locale = new Locale.Builder().setLanguage("yue").setScript("Hant").setRegion("HK").build();
        Boolean bool = Boolean.FALSE;
        // Each flow is kept privately as mutable and exposed read-only through asStateFlow; both
        // start false.
        MutableStateFlow readyFlow = StateFlowKt.MutableStateFlow(bool);
        newHelper.readyState = readyFlow;
        newHelper.initialized = FlowKt.asStateFlow(readyFlow);
        MutableStateFlow activeFlow = StateFlowKt.MutableStateFlow(bool);
        newHelper.activeState = activeFlow;
        newHelper.enabled = FlowKt.asStateFlow(activeFlow);
        // Orders the helper's field stores before the helper is published through the snapshot
        // state.
        VarHandle.storeStoreFence();
        state.setValue(newHelper);
        // Reads back the helper just stored. It logs and stops if the helper has no context or
        // already has an engine; otherwise it starts the helper directly on the main thread, or
        // from any other thread posts an InitTask holding it to the main looper.
        SpeechHelper current = (SpeechHelper) state.getValue();
        if (current != null) {
            if (current.context == null) {
                Log.e("org.lorvito.lorvito.tts", "Context is null, cannot initialize TTS.");
            } else if (current.tts != null) {
                Log.i("org.lorvito.lorvito.tts", "TTS is already initialized.");
            } else if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                current.initialize();
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                InitTask initTask = new InitTask();
                initTask.target = current;
                VarHandle.storeStoreFence();
                handler.post(initTask);
            }
        }
    }

}
