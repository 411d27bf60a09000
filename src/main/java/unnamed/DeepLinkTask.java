/*
 * Runs one navigation action on the NavigationController in host, chosen by actionId, and returns
 * UnitResult.INSTANCE for ids 10 and 11 or a new GraphNavigator for any other id. Id 10 handles up
 * navigation: when the back stack size is not 1 it pops; with a single entry it either rebuilds
 * the task from the launching deep link or relaunches at an ancestor graph, then finishes the
 * activity. Id 11 recomputes whether the back callback and its listeners are enabled. host must be
 * set before run, since every branch reads it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Arrays;

import org.lorvito.lorvito.MainActivity;

public final class DeepLinkTask implements TaskCallback {
    /**
     * Selects the branch in run: 10, 11, or any other value for the default.
     */
    public final byte actionId;
    public NavigationController host;

    public DeepLinkTask(byte actionId) {
        this.actionId = actionId;
    }

    @Override // unnamed.TaskCallback
    public Object run() {
        UnitResult unit = UnitResult.INSTANCE;
        NavigationController controller = this.host;
        switch (this.actionId) {
            case 10: {
                int defaultInt = MainActivity.DEFAULT_INT;
                NavigationState state = controller.state;
                Activity activity = controller.activity;
                if (controller.backStackSize() == 1) {
                    Intent intent = activity != null ? activity.getIntent() : null;
                    BaseBundle extras = intent != null ? intent.getExtras() : null;
                    // handleDeepLink is only called when the intent carries deep link ids; when it
                    // returns true this block is skipped and the deepLinkHandled branch below
                    // runs. This block always returns.
                    if ((extras != null ? extras.getIntArray("android-support-nav:controller:deepLinkIds") : null) == null
                            || !controller.handleDeepLink(intent)) {
                        // Relaunch up to the first parent whose start destination is not the current one
                        Destination destination = state.currentDestination();
                        // The current destination must be non-null; getClass throws
                        // NullPointerException otherwise.
                        destination.getClass();
                        int destinationId = destination.info.id;
                        // Example: current 7 sits in graph 3 whose start is 7, so destinationId
                        // becomes 3; graph 3's parent, graph 1, starts at 2, not 3, so the task is
                        // relaunched at graph 1. Reaching a null parent returns with nothing
                        // launched.
                        while (true) {
                            DestinationGraph parent = destination.parent;
                            destination = parent;
                            if (destination == null) {
                                return unit;
                            }
                            DestinationInfo parentInfo = destination.info;
                            if (parent.graphData.startDestinationId != destinationId) {
                                Bundle args = Locals.bundleOf(Arrays.copyOf(new RadicalEntry[0], 0));
                                // The launching intent and any arguments matched from its URI are
                                // passed on only when the intent has data.
                                if (activity != null && activity.getIntent() != null && activity.getIntent().getData() != null) {
                                    Intent launchIntent = activity.getIntent();
                                    launchIntent.getClass();
                                    args.putParcelable("android-support-nav:controller:deepLinkIntent", launchIntent);
                                    DestinationGraph graph = state.requireGraph();
                                    Intent sourceIntent = activity.getIntent();
                                    sourceIntent.getClass();
                                    Uri data = sourceIntent.getData();
                                    String action = sourceIntent.getAction();
                                    String type = sourceIntent.getType();
                                    // Describes the URI, action and MIME type to match against the
                                    // whole graph.
                                    MatchChildNode request = new MatchChildNode((byte) 11, false);
                                    request.uri = data;
                                    request.action = action;
                                    request.mimeType = type;
                                    VarHandle.storeStoreFence();
                                    LinkMatch match = graph.matchDeepLink(request, graph);
                                    // Matched arguments are merged after destination defaults are
                                    // applied; no match or null arguments leaves only the intent
                                    // entry.
                                    if ((match != null ? match.matchingArgs : null) != null) {
                                        Bundle defaultArgs = match.destination.withDefaultArgs(match.matchingArgs);
                                        if (defaultArgs != null) {
                                            args.putAll(defaultArgs);
                                        }
                                    }
                                }
                                DeepLinkBuilder builder = new DeepLinkBuilder(controller);
                                int parentId = parentInfo.id;
                                // The builder's list is emptied so the new stack targets only the
                                // chosen parent.
                                ArrayList destinations = (ArrayList) builder.destinations;
                                destinations.clear();
                                destinations.add(new DeepLinkDestination(parentId, null));
                                builder.verifyDestinations();
                                ((Intent) builder.intent).putExtra("android-support-nav:controller:deepLinkExtras", args);
                                // Starts the rebuilt task, then finishes this activity when there
                                // is one.
                                builder.createTaskStack().startActivities();
                                if (activity != null) {
                                    activity.finish();
                                }
                                return unit;
                            }
                            // The parent's id becomes the child id compared at the next level up.
                            destinationId = parentInfo.id;
                        }
                    }
                    // Launched from a deep link: rebuild the recorded stack only when there are at
                    // least two ids and the current destination is the last one, which is dropped
                    // so that the rebuilt stack ends at its parent.
                    if (controller.deepLinkHandled) {
                        // The activity, its extras and the id array must all be non-null here;
                        // each getClass check throws otherwise.
                        activity.getClass();
                        Intent launchIntent = activity.getIntent();
                        Bundle launchExtras = launchIntent.getExtras();
                        launchExtras.getClass();
                        int[] deepLinkIds = launchExtras.getIntArray("android-support-nav:controller:deepLinkIds");
                        deepLinkIds.getClass();
                        ArrayList ids = new ArrayList(deepLinkIds.length);
                        int index = 0;
                        for (int id : deepLinkIds) {
                            ids.add(Integer.valueOf(id));
                        }
                        ArrayList deepLinkArgs = launchExtras.getParcelableArrayList("android-support-nav:controller:deepLinkArgs");
                        if (ids.size() >= 2) {
                            // The last id and its argument bundle are removed together, so ids and
                            // deepLinkArgs stay aligned by index.
                            int targetId = ((Number) CollectionUtils.removeLast(ids)).intValue();
                            if (deepLinkArgs != null) {
                                Bundle bundle = (Bundle) CollectionUtils.removeLast(deepLinkArgs);
                            }
                            // A target that is a graph is replaced by the id of its start
                            // destination before the comparison.
                            Destination found = NavigationState.findDestination(targetId, state.currentGraph(), null, false);
                            if (found instanceof DestinationGraph) {
                                int sentinel = DestinationGraph.SENTINEL;
                                targetId = GraphUtils.findStartDestination((DestinationGraph) found).info.id;
                            }
                            Destination current = state.currentDestination();
                            if (current != null && targetId == current.info.id) {
                                DeepLinkBuilder builder = new DeepLinkBuilder(controller);
                                // The new stack carries the launching intent plus any extras it
                                // was itself launched with.
                                Bundle args = Locals.bundleOf(Arrays.copyOf(new RadicalEntry[0], 0));
                                args.putParcelable("android-support-nav:controller:deepLinkIntent", launchIntent);
                                Bundle extraArgs = launchExtras.getBundle("android-support-nav:controller:deepLinkExtras");
                                if (extraArgs != null) {
                                    args.putAll(extraArgs);
                                }
                                ((Intent) builder.intent).putExtra("android-support-nav:controller:deepLinkExtras", args);
                                // Re-adds every remaining id with the argument bundle at the same
                                // index; ids 1, 4, 9 with current 9 rebuild the stack 1, 4. The
                                // negative index check only fires if the counter overflows.
                                for (Object item : ids) {
                                    int next = index + 1;
                                    if (index < 0) {
                                        DelayHelper.throwIndexOverflow();
                                        throw null;
                                    }
                                    int itemId = ((Number) item).intValue();
                                    ((ArrayList) builder.destinations).add(new DeepLinkDestination(itemId, deepLinkArgs != null ? (Bundle) deepLinkArgs.get(index) : null));
                                    builder.verifyDestinations();
                                    index = next;
                                }
                                // If the ids do not end at the current destination, neither the
                                // launch nor the finish happens.
                                builder.createTaskStack().startActivities();
                                activity.finish();
                            }
                        }
                    }
                } else {
                    // Any back stack size other than 1 just pops.
                    controller.popBackStack();
                }
                break;
            }
            case 11: {
                BackCallback backCallback = controller.backCallback;
                // The callback is enabled only when the controller allows it and more than one
                // entry remains; a single entry disables it.
                boolean z = controller.backCallbackEnabled && controller.backStackSize() > 1;
                backCallback.enabled = z;
                ArrayList listeners = backCallback.listeners;
                int size = listeners.size();
                int position = 0;
                // Each listener is enabled only if it requested it and the callback is enabled, so
                // a disabled callback turns every listener off.
                while (position < size) {
                    Object item = listeners.get(position);
                    position++;
                    EnabledListener listener = (EnabledListener) item;
                    listener.setEnabled(listener.requested && z);
                }
                break;
            }
            default: {
                Context context = controller.context;
                NavigatorRegistry navigatorRegistry = controller.state.navigatorRegistry;
                // Context and navigator registry must be non-null, or getClass throws; neither is
                // passed to the new GraphNavigator.
                context.getClass();
                navigatorRegistry.getClass();
                return new GraphNavigator();
            }
        }
        return unit;
    }
}
