/*
 * A coroutine body, run with the activity and its navigation controller, that opens the
 * input-memory screen when the activity's input-memory count is above zero. invoke makes a fresh
 * copy through create, bound to the same activity and controller, and runs its body at once. The
 * body never suspends, so the whole check finishes inside that call.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavController;
import androidx.navigation.NavHostController;
import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.NavOptionsBuilderKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.lorvito.lorvito.MainActivity;

/**
 * The settings app's effect keyed on the input-memory count: when the
 * org.lorvito.lorvito.INPUT_MEMORY extra has raised the count, it opens
 * the input-memory screen, resets the count and removes the extra from the intent.
 */
public final class InputMemoryRouteEffect extends SuspendLambdaBase implements Function2<Object, Object, Object> {
    public Object state;
    public final Object receiver;

    public InputMemoryRouteEffect(MainActivity receiver, NavHostController state, Continuation completion) {
        super(2, completion);
        this.receiver = receiver;
        this.state = state;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Object invokeSuspend = Unit.INSTANCE;
        Continuation completion = (Continuation) arg2;
        ((InputMemoryRouteEffect) create(completion, arg1)).invokeSuspend(invokeSuspend);
        return invokeSuspend;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        Object obj = this.receiver;
        return new InputMemoryRouteEffect((MainActivity) obj, (NavHostController) this.state, completion);
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        Object obj = this.receiver;
        Object invokeSuspend = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons7 = CoroutineSingletons.COROUTINE_SUSPENDED;
        SuspendLambdaBase.throwOnFailure(arg);
        MainActivity mainActivity = (MainActivity) obj;
        int defaultValue = MainActivity.DEFAULT_INT;
        MutableState counterState = mainActivity.inputMemoryCount;
        // A count of 0 or less does nothing, and that is what a rerun finds after the reset below.
        if (((Number) counterState.getValue()).intValue() > 0) {
            NavHostController appContext = (NavHostController) this.state;
            String str = InputMemoryScreen.INSTANCE.name;
            // A second request while the screen is on top does not stack another copy.
            Function1<NavOptionsBuilder, Unit> optionsBlock = builder -> { builder.setLaunchSingleTop(true); return Unit.INSTANCE; };
            NavController tracker = appContext;
            tracker.navigate(str, NavOptionsBuilderKt.navOptions(optionsBlock));
            // The count is reset only after navigating. The effect reruns on this change of the
            // count and then stops at the check above.
            counterState.setValue(0);
            // The extra goes as well, so the intent no longer carries the request that raised the
            // count.
            mainActivity.getIntent().removeExtra("org.lorvito.lorvito.INPUT_MEMORY");
        }
        return invokeSuspend;
    }
}
