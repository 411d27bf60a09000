/*
 * Dispatches on kind between two coroutine bodies behind one invoke, create and invokeSuspend.
 * invoke always builds a fresh coroutine through create and runs it with Unit. For kind 0, create
 * carries subject, argA and argB over; for the other kind it passes argA and argB and stores the
 * scope argument as subject. Kind 0 walks the Set in subject against content's list and
 * itemsToKeep, while the other kind launches from the stored scope. Any throwable in invokeSuspend
 * leaves through rethrow.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import kotlin.Unit;

/**
 * SymbolSuggestionCoroutine's library kinds, kept aside unchanged and in their
 * order: kind 0 (navigation's DialogNavigator effect that drops the entries no longer shown) and
 * kind 2 (a pointer-input gesture detector that launches its two jobs). The real navigation and
 * Compose libraries hold these, so the build leaves this file out.
 */
public final class SymbolSuggestionCoroutineLibrary extends Cont implements Invokable {
    public Object subject;
    public final Object argA;
    public final Object argB;


    @Override
    public final Object invoke(Object firstArg, Object secondArg) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope2 scope = (CoroutineScope2) firstArg;
        ws continuation = (ws) secondArg;
        switch (kind) {
            case 0: {
                ((SymbolSuggestionCoroutine) create(continuation, scope)).invokeSuspend(unit);
                return unit;
            }
            default: {
                return ((SymbolSuggestionCoroutine) create(continuation, scope)).invokeSuspend(unit);
            }
        }
    }

    @Override
    public final ws create(ws completion, Object value) {
        byte kind = this.kind;
        Object argB = this.argB;
        Object argA = this.argA;
        switch (kind) {
            case 0: {
                // Kind 0 copies subject as its FlowState; the scope argument is not used.
                return new SymbolSuggestionCoroutine((FlowState) subject, (ay) argA, (lz1) argB, completion, (byte) 0);
            }
            default: {
                SymbolSuggestionCoroutine coroutine = new SymbolSuggestionCoroutine((fg1) argA, (t52) argB, completion);
                // For kind 2 the scope handed to create becomes the subject, which the body later
                // reads as its CoroutineScope2.
                coroutine.subject = value;
                return coroutine;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object result;
        try {
            byte kind = this.kind;
            Object argB = this.argB;
            Object argA = this.argA;
            switch (kind) {
            case 0: {
                iu suspended = iu.COROUTINE_SUSPENDED;
                SharedUtils.rethrowWrapped(value);
                // subject must be a FlowState whose value is a Set of NavEntry; any other content
                // fails its cast.
                Iterable value2 = (Set) ((FlowState) subject).getValue();
                g61 content = (ay) argA;
                lz1 itemsToKeep = (lz1) argB;
                // An entry is handed to c only when it is in neither the current list nor
                // itemsToKeep.
                for (NavEntry entry : (Iterable<NavEntry>) value2) {
                    if (!((List) content.b().e.e.getValue()).contains(entry) && !itemsToKeep.contains(entry)) {
                        content.b().c(entry);
                    }
                }
                Unit unit = Unit.INSTANCE;
                result = unit;
                break;
            }
            default: {
                iu suspended = iu.COROUTINE_SUSPENDED;
                SharedUtils.rethrowWrapped(value);
                // subject holds a scope only on a coroutine built by create; the constructor
                // leaves it unset.
                CoroutineScope2 coroutineScope2 = (CoroutineScope2) subject;
                ku startMode = ku.DEFAULT;
                fg1 pointerInputScope = (fg1) argA;
                t52 pointerEvent = (t52) argB;
                // Two child jobs with the same pointer scope and event are started, and only the
                // second launch's result is returned.
                DurationUtil.X(coroutineScope2, null, new nt(pointerInputScope, pointerEvent, null, (byte) 1), 1);
                return DurationUtil.X(coroutineScope2, null, new nt(pointerInputScope, pointerEvent, null, (byte) 2), 1);
            }
        }
        return result;
    } catch (Throwable th) {
        // The catch never completes normally: either rethrow throws, or the value it returns is
        // thrown.
        throw rethrow(th);
        }
    }

    public SymbolSuggestionCoroutine(fg1 argA, t52 argB, ws completion) {
        // Arity 2 matches invoke's scope and continuation arguments; objects made here are always
        // kind 2.
        super(2, completion);
        this.kind = 2;
        this.argA = argA;
        this.argB = argB;
    }
}
