/*
 * Answers a Marker's getters from an owner object, taking the ux0 path for kind 0 and the l4 path
 * for every other kind. Each getter casts owner on every call, so an owner of the other type fails
 * with ClassCastException. For kind 0, resolveFloat first asks the hf0's own block. Otherwise it
 * searches owner and its E0 ancestors for a stored value, running a node's l block under a
 * snapshot observer when that node's m accepts the hf0, and converts any value it finds through
 * the hf0's a.
 */
package unnamed;

import java.lang.invoke.VarHandle;

/**
 * Kind 0 reads every value from a ux0 owner and any other kind from an l4 owner. owner must be
 * assigned before any getter is called.
 */
public final class NodeOrRootPlacementScope extends Marker {
    /**
     * Fixed at construction. Only 0 is tested, so kinds 1 and -5 behave alike.
     */
    public final byte kind;
    /**
     * Public and set after construction. Every getter reads it again, so reassigning it redirects
     * later calls.
     */
    public Object owner;

    public NodeOrRootPlacementScope(byte kind) {
        super();
        this.kind = kind;
    }
    @Override
    public final float getFontScale() {
        switch (kind) {
            case 0: {
                return ((ux0) owner).n();
            }
            default: {
                // Both float getters on the l4 path go through getDensity(), so they read from the
                // same object.
                return ((l4) owner).getDensity().n();
            }
        }
    }

    @Override
    public final float getDensity2() {
        switch (kind) {
            case 0: {
                return ((ux0) owner).b();
            }
            default: {
                return ((l4) owner).getDensity().b();
            }
        }
    }

    @Override
    public final rp0 getLayoutDirection2() {
        switch (kind) {
            case 0: {
                return ((ux0) owner).getLayoutDirection();
            }
            default: {
                return ((l4) owner).getLayoutDirection_2();
            }
        }
    }

    @Override
    public final int getWidth() {
        switch (kind) {
            case 0: {
                return ((ux0) owner).j0();
            }
            default: {
                // The width is read through a chain of three fields starting at the root, on every
                // call.
                return ((l4) owner).getRoot().J.p.e;
            }
        }
    }
    @Override
    public final float resolveFloat(hf0 lookaheadScope) {
        switch (kind) {
            case 0: {
                float width;
                Invokable scopeId;

                // If the scope carries its own block, that block decides the value directly from
                // this scope with NaN as input.
                scopeId = lookaheadScope.a;
                // width stays NaN throughout and serves as the not-found result below.
                width = Float.NaN;
                if (scopeId != null) {
                    // The block gets this scope and NaN, and its result must be a Number or the
                    // cast fails. No node is consulted on this path.
                    return ((Number) scopeId.invoke(this, Float.NaN)).floatValue();
                } else {
                    ux0 rootScope = (ux0) owner;
                    // When the root's s flag is set, NaN is returned without walking ancestors.
                    if (rootScope.s) {
                        return Float.NaN;
                    }
                    // The tj1 holder keeps the node being visited. It is shared with the action
                    // task below so the task sees the same node.
                    tj1 currentScope = new tj1();
                    // The walk starts at owner itself, so the root's own stored values are found
                    // before any ancestor's.
                    currentScope.e = rootScope;
                    // Walk up the ancestors until one provides a value for this line.
                    while (true) {
                        // A node whose u is null contributes no stored value, and the walk goes on
                        // to its block check.
                        cc lookaheadDelegate = ((ux0) currentScope.e).u;
                        float isNan2;
                        if (lookaheadDelegate == null) {
                            isNan2 = Float.NaN;
                        } else {
                            // A negative index means this node holds no value for the scope, which
                            // gives NaN.
                            int lineIndex = ud.j0((hf0[]) lookaheadDelegate.b, lookaheadScope);
                            if (lineIndex < 0) {
                                isNan2 = width;
                            } else {
                                // b and c are read as parallel arrays: if j0 finds the scope at
                                // index 2 of b, the value is c[2].
                                isNan2 = ((float[]) lookaheadDelegate.c)[lineIndex];
                            }
                        }
                        // A found value is converted from this node's A0 to the root's A0 by the
                        // scope.
                        if (!Float.isNaN(isNan2)) {
                            ((ux0) currentScope.e).q0(rootScope.C0(), lookaheadScope);
                            // Example: a value of 12 found on B, the parent of owner A, is
                            // returned as a(12, B.A0(), A.A0()) after B.q0 has run.
                            return lookaheadScope.a(isNan2, ((ux0) currentScope.e).A0(), rootScope.A0());
                        }
                        ux0 rootScopeNode = (ux0) currentScope.e;
                        Invokable intrinsicsBlock = rootScopeNode.l;
                        if (intrinsicsBlock != null) {
                            Callback scopeFilter = rootScopeNode.m;
                            // The block runs only on nodes that have both l and m, and only when m
                            // accepts this scope.
                            if (scopeFilter != null && (Boolean) scopeFilter.invoke(lookaheadScope)) {
                                ux0 newScopeNode = (ux0) currentScope.e;
                                c31 intrinsicsListeners = newScopeNode.o;
                                // The listener map is created lazily. Each scope gets one listener
                                // that is reused on later calls.
                                if (intrinsicsListeners == null) {
                                    long[] emptyLongs = wo1.a;
                                    intrinsicsListeners = new c31();
                                    newScopeNode.o = (intrinsicsListeners);
                                }
                                Object listener = intrinsicsListeners.g(lookaheadScope);
                                if (listener == null) {
                                    // A new listener takes the node's D0 value, the node itself
                                    // and the scope.
                                    ue1 newIntrinsicsListener = new ue1(newScopeNode.D0(), newScopeNode, lookaheadScope);
                                    intrinsicsListeners.n(lookaheadScope, newIntrinsicsListener);
                                    listener = newIntrinsicsListener;
                                }
                                ue1 listener2 = (ue1) listener;
                                ux0 newScopeNode2 = (ux0) currentScope.e;
                                Invokable intrinsicsBlock2 = intrinsicsBlock;
                                // The listener's e is refreshed from D0 on every visit, not only
                                // at creation.
                                listener2.e = newScopeNode2.D0();
                                // The root is reached through the starting node's C0, not through
                                // the node being visited.
                                l4 root = rootScope.C0().r;
                                if (root != null) {
                                    kb1 snapshotObserver = root.getSnapshotObserver();
                                    if (snapshotObserver != null) {
                                        // A SpeakAction of kind 7 carries the block in payload,
                                        // the shared holder in context and the scope in target.
                                        SpeakAction actionTask = new SpeakAction((byte) 7);
                                        actionTask.payload = intrinsicsBlock2;
                                        actionTask.context = currentScope;
                                        actionTask.target = lookaheadScope;
                                        // The fence makes the task's fields visible before the
                                        // task is handed to the observer.
                                        VarHandle.storeStoreFence();
                                        // The block runs observed under this listener, and only
                                        // when a root and a snapshot observer exist.
                                        snapshotObserver.a.e(listener2, ux0.x, actionTask);
                                    }
                                }
                                ((ux0) currentScope.e).q0(rootScope.C0(), lookaheadScope);
                                // By now q0 has run on the node, whether or not an observer was
                                // found.
                                cc aware = ((ux0) currentScope.e).u;
                                float f;
                                int awareIndex;
                                // The value is read again after the block has run.
                                if (aware != null && (awareIndex = ud.j0((hf0[]) aware.b, lookaheadScope)) >= 0) {
                                    f = ((float[]) aware.c)[awareIndex];
                                } else {
                                    f = Float.NaN;
                                }
                                // If the value is still NaN after the block, the walk falls
                                // through to the next ancestor.
                                if (!Float.isNaN(f)) {
                                    ux0 newCurrentScope = (ux0) currentScope.e;
                                    return lookaheadScope.a(f, newCurrentScope.A0(), rootScope.A0());
                                }
                            }
                        }
                        // The walk moves up through E0 and stops at the first node that returns
                        // null.
                        ux0 nextCurrentScope = ((ux0) currentScope.e).E0();
                        if (nextCurrentScope == null) {
                            break;
                        } else {
                            currentScope.e = nextCurrentScope;
                        }
                    }
                    // When no ancestor yields a value, q0 is still called on the topmost node and
                    // NaN is returned.
                    ux0 addressNode = (ux0) currentScope.e;
                    addressNode.q0(rootScope.C0(), lookaheadScope);
                    return width;
                }

                }
            default: {
                // Every kind other than 0 uses Marker's resolveFloat and does not touch owner
                // here.
                return super.resolveFloat(lookaheadScope);
            }
        }
    }
}
