/*
 * A single callback object whose final byte kind picks one small body inside invoke. The bodies
 * attach fixed sets of fields or flags to a Node, report apply on a deactivated node, test types,
 * build delay specs for enter and exit, and fan a value out to Registry's observers. Each body
 * casts its argument first, so a value of the wrong type throws ClassCastException before any work
 * is done. Most bodies return UnitValue.VALUE as their unit result; the rest return a Boolean, the
 * argument, a selected object or a built spec. Since kind never changes, one instance always runs
 * the same body.
 */
package unnamed;

import java.util.List;

/**
 * Dispatcher's library kinds, kept aside unchanged and in their order: kinds 0
 * to 12, 15, 16 and 18 to 26, bodies of Compose runtime and UI callbacks (snapshot observers, node
 * modifiers, animation specs). The real libraries hold these, so the build leaves this file out.
 */
public final class DispatcherLibrary extends Object implements Callback {
    /**
     * Copied into a local at the top of invoke and only switched on there.
     */
    public final byte kind;

    // The kind selects which callback body runs.
    @Override
    public final Object invoke(Object it) {
        byte kind = this.kind;
        int size;
        switch (kind) {
            case 0:
                Subject subscriber = (Subject) it;
                // The getClass() call only makes null input throw NullPointerException; other
                // branches use it the same way.
                subscriber.getClass();

                // The argument must also be a Subscriber, or the cast throws ClassCastException.
                Subscriber subscriber1 = (Subscriber) subscriber;
                // The subscriber is already inactive by the time Notifier.dispatch runs.
                subscriber1.active = false;
                Notifier.dispatch(subscriber1);
                return Boolean.valueOf(false);
            case 1:
                Node node = (Node) it;
                node.getClass();
                // The three NodeFieldsA fields are added in this order. Kind 2 repeats the same
                // steps with NodeFieldsB.
                Node.add(node, NodeFieldsA.first);
                Node.add(node, NodeFieldsA.second);
                Node.add(node, NodeFieldsA.third);
                return UnitValue.VALUE;
            case 2:
                Node node2 = (Node) it;
                node2.getClass();
                Node.add(node2, NodeFieldsB.first);
                Node.add(node2, NodeFieldsB.second);
                Node.add(node2, NodeFieldsB.third);
                return UnitValue.VALUE;
            case 3:
                ((Long) it).getClass();
                return UnitValue.VALUE;
            case 4:
                Deactivatable element = null;
                Activity2 node3 = (Activity2) it;
                // Only a Deactivatable that is already deactivated gets reported, and the unit
                // value is returned either way.
                if (node3 instanceof Deactivatable) {
                    element = (Deactivatable) node3;
                }
                // Element stays null when the node is not a Deactivatable, so this single test
                // covers that case as well.
                if (element != null && element.deactivated) {
                    // The message is the fixed prefix followed by the node's toString.
                    StringBuilder sb = new StringBuilder();
                    sb.append("Apply is called on deactivated node ");
                    sb.append(node3);
                    Logger.report(sb.toString());
                }
                return UnitValue.VALUE;
            case 5:
                // True for any Element except a SpecialElement; input that is not an Element
                // throws ClassCastException.
                return !((Element) it instanceof SpecialElement);
            case 6:
                Source source = (Source) it;
                Selector selector = Selectors.main;
                source.getClass();
                // Selectors.main is read before the null check on source. The result is whatever
                // Iterables.pick returns from the matches.
                return (Match) Iterables.pick((Iterable) Lookup.matching(source, selector));
            case 7:
                // Kinds 7, 12, 15 and 19 to 22 only check the argument's type, then return a fixed
                // result.
                Marker marker = (Marker) it;
                return UnitValue.VALUE;
            case 8:
                Target target = (Target) it;
                // Any other Target yields null, not an error.
                return target instanceof SpecificTarget ? (SpecificTarget) target : null;
            case 9:
                Phase phase = (Phase) it;
                // The phase is unused, and this branch and the next build the same value.
                return DelayHelper.enter(Builder.build(700, null, 6));
            case 10:
                Phase phase2 = (Phase) it;
                // The same Builder.build(700, null, 6) spec as kind 9, but passed to
                // DelayHelper.exit instead of enter.
                return DelayHelper.exit(Builder.build(700, null, 6));
            case 11:
                // There is no cast, so an argument of any type reaches Values.of.
                return Values.of(it);
            case 12:
                Handle handle = (Handle) it;
                // Always true once the cast succeeds.
                return Boolean.valueOf(true);
            case 15:
                Marker listener = (Marker) it;
                return UnitValue.VALUE;
            case 16:
                Node node5 = (Node) it;
                node5.getClass();
                // The fourteen flags are added in this fixed order.
                Node.add(node5, Flags.first);
                Node.add(node5, Flags.second);
                Node.add(node5, Flags.third);
                Node.add(node5, Flags.fourth);
                Node.add(node5, Flags.fifth);
                Node.add(node5, Flags.sixth);
                Node.add(node5, Flags.seventh);
                Node.add(node5, Flags.eighth);
                Node.add(node5, Flags.ninth);
                Node.add(node5, Flags.tenth);
                Node.add(node5, Flags.eleventh);
                Node.add(node5, Flags.twelfth);
                Node.add(node5, Flags.thirteenth);
                Node.add(node5, Flags.fourteenth);
                return UnitValue.VALUE;
            case 18:
                // Identity: the argument is returned unchanged, null included.
                return it;
            case 19:
                Marker listener2 = (Marker) it;
                return UnitValue.VALUE;
            case 20:
                Marker listener3 = (Marker) it;
                return UnitValue.VALUE;
            case 21:
                Probe probe = (Probe) it;
                return UnitValue.VALUE;
            case 22:
                Probe probe2 = (Probe) it;
                return UnitValue.VALUE;
            case 23:
                // The snapshot() result is returned directly, with no wrapping.
                return ((Snapshotter) it).snapshot();
            case 24:
                // Every observer runs while Registry.lock is held. Another thread taking that lock
                // waits until the whole loop ends.
                synchronized (Registry.lock) {
                    List<Callback> registryObservers$runtime_release = Registry.observers;
                    // size is read once under the lock, so observers appended during the loop are
                    // not called this round.
                    size = registryObservers$runtime_release.size();
                    for (int index = 0; index < size; index++) {
                        // Each observer gets the same argument, in list order.
                        registryObservers$runtime_release.get(index).invoke(it);
                    }
                }
                return UnitValue.VALUE;
            case 25:
                Listener listener4 = (Listener) it;
                listener4.getClass();
                // Always true once the null check passes.
                return Boolean.valueOf(true);
            case 26:
                // Emits 0 to the sink and then returns unit.
                Sinks.emit((Sink) it, 0);
                return UnitValue.VALUE;
        }
    }
}
