/*
 * Prepares an activity's plumbing in three steps. The constructor creates the lifecycle tracker,
 * context listeners, saved-state controllers, drawn reporter, result registry and listener lists,
 * then adds lifecycle observers, registers the result-state provider and hooks up a context
 * listener. enableEdgeToEdge gives each bar a style, puts a hidden insets view into the decor
 * view, runs the setup and adjusts the window. setContent hosts the content in a ContentHostView,
 * reusing one that is already present, and tags the decor view with the view-tree owners. Each
 * helper is fully filled in before a VarHandle.storeStoreFence and only then stored or handed on,
 * so its field writes come before the write that publishes it.
 */
package org.lorvito.lorvito;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.ActivityObserver;
import unnamed.ActivityProvider;
import unnamed.ActivityScope;
import unnamed.BarStyle;
import unnamed.BaseActivity;
import unnamed.CallbackRegistry;
import unnamed.ChildIterator;
import unnamed.ContentHostView;
import unnamed.ContentLayout;
import unnamed.ContextHelper;
import unnamed.ContextListener;
import unnamed.CoroutineHelper;
import unnamed.DarkModeCheck;
import unnamed.DelayHelper;
import unnamed.DispatcherPool;
import unnamed.DrawnReporter;
import unnamed.DurationUtil;
import unnamed.EdgeToEdgeSetup;
import unnamed.EntryTable;
import unnamed.Flags;
import unnamed.FlowHandle;
import unnamed.ImeComposables;
import unnamed.InitTask;
import unnamed.InsetsTag;
import unnamed.InsetsView;
import unnamed.LambdaDispatcher;
import unnamed.LaunchContexts;
import unnamed.LazyValue;
import unnamed.LifecycleHook;
import unnamed.LifecycleTracker;
import unnamed.MutableValue;
import unnamed.Notifier;
import unnamed.OwnerLink;
import unnamed.PointPacker;
import unnamed.ReadOnlyFlow;
import unnamed.ResultRegistry;
import unnamed.SettingsBuilder;
import unnamed.SpeechHelper;
import unnamed.StartupTask;
import unnamed.StateController;
import unnamed.StateFlowImpl;
import unnamed.StateRegistryImpl;
import unnamed.StateSaver;
import unnamed.Values;
import unnamed.ViewTreeOwners;
import unnamed.WindowInsetsMode;
import unnamed.WindowInsetsModeApi35;
import unnamed.WorkDispatcher;

/**
 * The library bodies that MainActivity once held inline, unchanged and in their order: the
 * ComponentActivity constructor (lifecycle, saved state, result registry, back dispatcher), enableEdgeToEdge
 * (bar styles, insets view, window adjustment) and setContent (host view and view-tree owners). MainActivity
 * extends the real ComponentActivity and calls EdgeToEdge.enable and setContent, so the build leaves this
 * file out.
 */
abstract class MainActivityLibrary extends BaseActivity {
    MainActivityLibrary() {
        // The tracker is also kept in a local variable, because the observers are added to it near
        // the end of the constructor.
        LifecycleTracker lifecycle = new LifecycleTracker(this, true);
        lifecycleRegistry = lifecycle;
        ContextHelper helper = new ContextHelper();
        // The set is copy-on-write, so a listener can be added while the set is being iterated to
        // notify the others.
        CopyOnWriteArraySet listeners = helper.listeners = new CopyOnWriteArraySet<>();
        VarHandle.storeStoreFence();
        contextHelper = helper;
        CallbackRegistry callbackRegistry = new CallbackRegistry((byte) 23, false);
        callbackRegistry.callbacks = new CopyOnWriteArrayList<>();
        VarHandle.storeStoreFence();
        menuHelper = callbackRegistry;
        OwnerLink ownerLink = new OwnerLink((byte) 6);
        ownerLink.owner = this;
        VarHandle.storeStoreFence();
        // The registry is filled in completely before the two controllers wrap it.
        StateRegistryImpl registryImpl = new StateRegistryImpl();
        registryImpl.owner = this;
        registryImpl.ownerLink = ownerLink;
        registryImpl.settings = new SettingsBuilder((byte) 2);
        registryImpl.entries = new EntryTable();
        registryImpl.restoreEnabled = true;
        VarHandle.storeStoreFence();
        StateController controller = new StateController((byte) 2);
        controller.registryImpl = registryImpl;
        // Both controllers share registryImpl. The outer one holds this inner one, and only the
        // outer one is stored as savedStateController.
        StateController registry = new StateController((byte) 1);
        registry.registryImpl = registryImpl;
        VarHandle.storeStoreFence();
        controller.registry = registry;
        VarHandle.storeStoreFence();
        savedStateController = controller;
        DrawnReporter reporter = new DrawnReporter();
        reporter.activity = this;
        // The deadline is 10000 ms of uptime after construction. For example, an activity built at
        // uptime 5000 gets 15000.
        reporter.deadline = SystemClock.uptimeMillis() + 10000L;
        VarHandle.storeStoreFence();
        drawnReporter = reporter;
        ActivityProvider reporterProvider = new ActivityProvider((byte) 0);
        reporterProvider.activity = this;
        VarHandle.storeStoreFence();
        // LazyValue holds the provider, so whatever it supplies is made later, not during
        // construction.
        lazyReporter = new LazyValue(reporterProvider);
        ResultRegistry results = new ResultRegistry();
        results.activity = this;
        // Each of these maps is a LinkedHashMap, so iterating over it keeps insertion order.
        results.requestCodes = new LinkedHashMap<>();
        results.keys = new LinkedHashMap<>();
        results.containers = new LinkedHashMap<>();
        results.launched = new ArrayList<>();
        results.callbacks = new LinkedHashMap<>();
        results.parsedResults = new LinkedHashMap<>();
        results.pendingResults = new Bundle();
        VarHandle.storeStoreFence();
        resultRegistry = results;
        // These lists are copy-on-write, so a listener may remove itself while the others are
        // being notified.
        configurationListeners = new CopyOnWriteArrayList<>();
        trimMemoryListeners = new CopyOnWriteArrayList<>();
        newIntentListeners = new CopyOnWriteArrayList<>();
        multiWindowListeners = new CopyOnWriteArrayList<>();
        pictureInPictureListeners = new CopyOnWriteArrayList<>();
        userLeaveHintListeners = new CopyOnWriteArrayList<>();
        fullyDrawnListeners = new CopyOnWriteArrayList<>();
        ActivityProvider factoryProvider = new ActivityProvider((byte) 2);
        factoryProvider.activity = this;
        VarHandle.storeStoreFence();
        lazyFactory = new LazyValue(factoryProvider);
        LifecycleHook firstHook = new LifecycleHook((byte) 0);
        firstHook.activity = this;
        VarHandle.storeStoreFence();
        // The observers are added only now, after every listener list and registry field above has
        // been assigned.
        lifecycle.addObserver(firstHook);
        LifecycleHook secondHook = new LifecycleHook((byte) 1);
        secondHook.activity = this;
        VarHandle.storeStoreFence();
        lifecycle.addObserver(secondHook);
        ActivityObserver observer = new ActivityObserver((byte) 1);
        observer.activity = this;
        VarHandle.storeStoreFence();
        lifecycle.addObserver(observer);
        // attach() runs after the observers are in place and before any saved-state provider is
        // registered.
        registryImpl.attach();
        Values.install(this);
        StateSaver saver = new StateSaver((byte) 0);
        saver.activity = this;
        VarHandle.storeStoreFence();
        // Saved result state is stored and restored under this key, so changing the string stops
        // older saved bundles from being found.
        registry.registerProvider("android:support:activity-result", saver);
        ContextListener contextListener = new ContextListener();
        contextListener.activity = this;
        VarHandle.storeStoreFence();
        // A listener added after the context is already available would never be called, so it is
        // called directly first and then kept for later notifications.
        BaseActivity available = helper.activity;
        if (available != null) {
            contextListener.onContextAvailable(available);
        }
        listeners.add(contextListener);
        ActivityProvider thirdProvider = new ActivityProvider((byte) 3);
        thirdProvider.activity = this;
        VarHandle.storeStoreFence();
        new LazyValue(thirdProvider);
        ActivityProvider dispatcherProvider = new ActivityProvider((byte) 4);
        dispatcherProvider.activity = this;
        VarHandle.storeStoreFence();
        lazyDispatcher = new LazyValue(dispatcherProvider);
    }

    final void enableEdgeToEdge(Bundle bundle) {
        // Edge-to-edge work (bar styles, insets view, window adjustment) is done before
        // super.onCreate and before any content is set.
        DarkModeCheck lightCheck = new DarkModeCheck((byte) 20);
        BarStyle statusBarStyle = new BarStyle();
        statusBarStyle.lightScrim = 0;
        statusBarStyle.darkScrim = 0;
        statusBarStyle.darkModeCheck = lightCheck;
        VarHandle.storeStoreFence();
        // The navigation bar gets its own DarkModeCheck, built the same way as the status bar's.
        DarkModeCheck darkCheck = new DarkModeCheck((byte) 20);
        BarStyle navigationBarStyle = new BarStyle();
        // The navigation bar keeps separate scrim colours for light and dark mode. The status bar
        // uses 0 for both.
        navigationBarStyle.lightScrim = -419430401;
        navigationBarStyle.darkScrim = -2145707237;
        navigationBarStyle.darkModeCheck = darkCheck;
        VarHandle.storeStoreFence();
        View decorView = getWindow().getDecorView();
        // getClass() throws NullPointerException right here if the window has no decor view.
        decorView.getClass();
        // The insets mode is held in a static and chosen only once per process. API 35 and later
        // get their own implementation.
        WindowInsetsMode insetsMode = DelayHelper.impl;
        if (insetsMode == null) {
            if (Build.VERSION.SDK_INT >= 35) {
                insetsMode = new WindowInsetsModeApi35();
            } else {
                insetsMode = new WindowInsetsMode();
            }
            DelayHelper.impl = insetsMode;
        }
        EdgeToEdgeSetup setup = new EdgeToEdgeSetup();
        setup.mode = insetsMode;
        setup.statusBarStyle = statusBarStyle;
        setup.navigationBarStyle = navigationBarStyle;
        setup.activity = this;
        setup.view = decorView;
        VarHandle.storeStoreFence();
        ChildIterator childIterator = new ChildIterator((byte) 9);
        // The cast requires the decor view to be a ViewGroup, since the insets view is added to it
        // directly.
        ViewGroup viewGroup = (ViewGroup) decorView;
        childIterator.parent = viewGroup;
        VarHandle.storeStoreFence();
        // Adds the insets view only if no child already carries its tag.
        while (true) {
            if (!childIterator.hasNext()) {
                Context context = viewGroup.getContext();
                // The view is built with the setup, so the setup is in place before the view is
                // attached.
                InsetsView insetsView = new InsetsView(setup, context);
                insetsView.setTag(insetsMode);
                // 8 is View.GONE, so this view takes no layout space. Together with setWillNotDraw
                // it never paints.
                insetsView.setVisibility(8);
                insetsView.setWillNotDraw(true);
                // The view is added as the last child of the decor view.
                viewGroup.addView(insetsView);
                break;
            }
            View view = (View) childIterator.next();
            if (view.getTag() instanceof InsetsTag) {
                break;
            }
        }
        // The decor view must already contain the tagged insets view before setup runs.
        setup.run();
        Window window = getWindow();
        window.getClass();
        // The window is adjusted after setup.run(), through the same mode object the setup holds.
        insetsMode.adjust(window);
    }

    final void setContent(FlowHandle flowHandle) {
        ViewGroup.LayoutParams layoutParams = ContentLayout.defaultParams;
        // If the content's first child is already a host view, only its content is replaced, and
        // the view-tree owner tags are left alone.
        View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ContentHostView hostView = childAt instanceof ContentHostView ? (ContentHostView) childAt : null;
        if (hostView != null) {
            hostView.setParentCompositionContext(null);
            hostView.setContent(flowHandle);
            return;
        }
        ContentHostView newHostView = new ContentHostView(this);
        // A new host starts with content state holding null before setContent gives it flowHandle.
        newHostView.contentState = CoroutineHelper.stateOf(null);
        VarHandle.storeStoreFence();
        newHostView.setParentCompositionContext(null);
        newHostView.setContent(flowHandle);
        View decorView2 = getWindow().getDecorView();
        // Owners are tagged on the decor view only where none are set, and before setContentView,
        // so the composition can find them when it attaches.
        if (ViewTreeOwners.lifecycleOwnerOf(decorView2) == null) {
            decorView2.setTag(R.id.view_tree_lifecycle_owner, this);
        }
        if (Notifier.viewModelStoreOwnerOf(decorView2) == null) {
            decorView2.setTag(R.id.view_tree_view_model_store_owner, this);
        }
        if (CoroutineHelper.savedStateOwnerOf(decorView2) == null) {
            decorView2.setTag(R.id.view_tree_saved_state_registry_owner, this);
        }
        // This replaces any existing content of the frame with the new host, using the same
        // default layout params read at the start.
        setContentView(newHostView, ContentLayout.defaultParams);
    }
}
