/*
 * Runs one of four composable bodies chosen by kind, each reading its captured values from the
 * four untyped fields. invoke receives the composer as raw and the change flags as s. Kinds 0 and
 * 1 either skip or emit one layout node, remember callback lambdas on the first pass and emit
 * child content inside that node. Kind 2 forwards its values to SaFlags.renderItem and every other
 * kind to PathResult.renderOptions. Every branch returns Unit.INSTANCE.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class ContentComposer implements CapturedStateFunction {
    /**
     * The types of first to fourth depend on kind, and each case casts them in its own order (kind
     * 2 reads its model from third, kind 0 its modifier from second), so values stored in the
     * wrong order raise ClassCastException in invoke.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    /**
     * Picks the case in invoke: 0, 1 and 2 have their own bodies, and every other byte value takes
     * the default.
     */
    public final byte kind;

    public ContentComposer(byte kind) { this.kind = kind; }

    @Override
    public final Object invoke(Object raw, Object s) {
        // rememberedValue() results are compared by identity with this marker; a match is treated
        // as nothing stored yet, so a lambda is built and stored.
        EmptyMarker composeRoot = ComposerConstants.EMPTY;
        NodeFactory nodeFactory = NodeFactories.LAYOUT_NODE;
        Unit done = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                UiModifier lambda = (UiModifier) second;
                MutableBooleanState shouldBackInputMethodBeVisible = (MutableBooleanState) third;
                FlowHandle backgroundLayer = (FlowHandle) first;
                OverlayContent blurTarget = (OverlayContent) fourth;
                CoroutineScopeLike composer = (CoroutineScopeLike) raw;
                int flags = (Integer) s;
                // shouldRender gets the low flag bit and whether the two low bits differ from 2:
                // flags 2 passes false, while flags 0, 1 or 3 pass true. A false result leads to
                // skipToEnd.
                if (composer.shouldRender(flags & 1, (flags & 3) != 2)) {
                    Object predecessors = composer.rememberedValue();
                    // The lambda is built only while the slot holds the marker, so later passes
                    // reuse the first instance and the state it captured then.
                    if (predecessors == composeRoot) {
                        StateToggleLambda toggle = new StateToggleLambda((byte) 1);
                        predecessors = toggle;
                        toggle.first = shouldBackInputMethodBeVisible;
                        // The fence keeps the write to toggle.first ordered before the store that
                        // hands the lambda to the composer.
                        VarHandle.storeStoreFence();
                        composer.updateRememberedValue(predecessors);
                    }
                    UiModifier onLayoutRectChanged = ObjectUtils.withCallback(lambda, (Callback) predecessors);
                    LayoutPolicy breakpoints = BhUtil.alignedPolicy(ComposeRuntime.TOP_START, true);
                    int compositeHash = Long.hashCode(composer.compositeKey);
                    LocalsMap locals = composer.currentLocals();
                    UiModifier modifier = ModifierUtils.materialize(composer, onLayoutRectChanged);
                    // The node is opened here, created only while inserting and otherwise reused;
                    // the four setters and the children all run before endNode(true) closes it.
                    composer.startNode();
                    if (composer.inserting) composer.createNode(nodeFactory);
                    else composer.reuseNode();
                    CoroutineHelper.apply(ComposeRuntime.SET_MEASURE_POLICY, composer, breakpoints);
                    CoroutineHelper.apply(ComposeRuntime.SET_LOCALS, composer, locals);
                    CoroutineHelper.apply(ComposeRuntime.SET_KEY_HASH, composer, compositeHash);
                    CoroutineHelper.syncKeyHash(composer);
                    CoroutineHelper.apply(ComposeRuntime.SET_MODIFIER, composer, modifier);
                    // The background content is the node's first child, emitted before the second
                    // remembered slot is read.
                    backgroundLayer.invoke(composer, 0);
                    Object hideAction = composer.rememberedValue();
                    // The second remembered slot holds a StateReaderLambda over the same boolean
                    // state, which blurTarget.render receives along with 6.
                    if (hideAction == composeRoot) {
                        StateReaderLambda rememberCoroutineScope = new StateReaderLambda((byte) 1);
                        hideAction = rememberCoroutineScope;
                        rememberCoroutineScope.first = shouldBackInputMethodBeVisible;
                        VarHandle.storeStoreFence();
                        composer.updateRememberedValue(hideAction);
                    }
                    TaskCallback rememberCoroutineScope2 = (TaskCallback) hideAction;
                    blurTarget.render(rememberCoroutineScope2, composer, 6);
                    composer.endNode(true);
                } else {
                    // The skip path neither reads nor stores remembered values.
                    composer.skipToEnd();
                }
                return done;
            }
            case 1: {
                FlowHandle content = (FlowHandle) first;
                SystemUiState systemUiController = (SystemUiState) second;
                BottomSheetScope materialBottomSheetScope = (BottomSheetScope) third;
                PaddingCallback onChangeMainTabPadding = (PaddingCallback) fourth;
                CoroutineScopeLike composer = (CoroutineScopeLike) raw;
                int flags = (Integer) s;
                if (composer.shouldRender(flags & 1, (flags & 3) != 2)) {
                    // Uses the same node sequence as kind 0, but passes false to alignedPolicy and
                    // an empty modifier with no callback.
                    LayoutPolicy breakpoints = BhUtil.alignedPolicy(ComposeRuntime.TOP_START, false);
                    int compositeHash = Long.hashCode(composer.compositeKey);
                    LocalsMap locals = composer.currentLocals();
                    UiModifier modifier = ModifierUtils.materialize(composer, EmptyModifier.INSTANCE);
                    composer.startNode();
                    if (composer.inserting) composer.createNode(nodeFactory);
                    else composer.reuseNode();
                    CoroutineHelper.apply(ComposeRuntime.SET_MEASURE_POLICY, composer, breakpoints);
                    CoroutineHelper.apply(ComposeRuntime.SET_LOCALS, composer, locals);
                    CoroutineHelper.apply(ComposeRuntime.SET_KEY_HASH, composer, compositeHash);
                    CoroutineHelper.syncKeyHash(composer);
                    CoroutineHelper.apply(ComposeRuntime.SET_MODIFIER, composer, modifier);
                    // content receives systemUiController and becomes the node's first child.
                    content.invoke(systemUiController, composer, 6);
                    // The dark-theme flag is read on every rendered pass, so the sheet gets the
                    // current value even though the toggle lambda is remembered.
                    boolean isDarkTheme = ((Boolean) systemUiController.darkTheme.getValue()).booleanValue();
                    Object remembered = composer.rememberedValue();
                    if (remembered == composeRoot) {
                        ThemeToggleLambda remember = new ThemeToggleLambda((byte) 1);
                        remembered = remember;
                        remember.first = systemUiController;
                        VarHandle.storeStoreFence();
                        composer.updateRememberedValue(remembered);
                    }
                    TaskCallback remember2 = (TaskCallback) remembered;
                    // Unlike the remembered toggle, this lambda is rebuilt on every rendered pass
                    // from the current scope, controller and padding callback before
                    // LambdaFactory.remember wraps it.
                    SheetContentLambda composableLambda = new SheetContentLambda((byte) 2);
                    composableLambda.first = materialBottomSheetScope;
                    composableLambda.second = systemUiController;
                    composableLambda.third = onChangeMainTabPadding;
                    VarHandle.storeStoreFence();
                    SheetLayouts.show(isDarkTheme, remember2, null, null, null, null, 0L, 0.0F, LambdaFactory.remember(1656627541, composableLambda, composer), composer, 0x30);
                    composer.endNode(true);
                } else {
                    composer.skipToEnd();
                }
                return done;
            }
            case 2: {
                ItemModel model = (ItemModel) third;
                UiModifier modifier = (UiModifier) second;
                ItemState state = (ItemState) first;
                ItemCallbacks callbacks = (ItemCallbacks) fourth;
                CoroutineScopeLike composer = (CoroutineScopeLike) raw;
                // Kind 2 emits no node of its own and makes no shouldRender check; it ignores s
                // and passes SaFlags.changedFlags(1) instead.
                SaFlags.renderItem(model, modifier, state, callbacks, composer, SaFlags.changedFlags(1));
                return done;
            }
            default: {
                Boolean enabled = (Boolean) second;
                OptionState optionState = (OptionState) third;
                OptionSet options = (OptionSet) first;
                Callback onSelect = (Callback) fourth;
                CoroutineScopeLike composer = (CoroutineScopeLike) raw;
                // The default case also ignores s and delegates with SaFlags.changedFlags(1).
                PathResult.renderOptions(enabled, optionState, options, onSelect, composer, SaFlags.changedFlags(1));
                return done;
            }
        }
    }
}
