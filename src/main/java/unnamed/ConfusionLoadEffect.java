/*
 * Runs a coroutine body that loads the confusion list once. invoke calls create to get a fresh
 * copy bound to the same Context and MutableState, then runs invokeSuspend on that copy with Unit.
 * invokeSuspend reads the whole asset as text, decodes it with the kotlinx streaming decoder,
 * checks that nothing follows the JSON, and stores the list. The body has no suspension point, so
 * it always returns Unit directly, and any failure reaches the caller unchecked.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.internal.StreamingJsonDecoder;
import kotlinx.serialization.json.internal.StringJsonLexer;
import kotlinx.serialization.json.internal.WriteMode;

/**
 * The Confusion route's effect: reads the asset
 * confusion.json through the Context in state, decodes it as a list of ConfusionTraditional and
 * sets that list into the MutableState in receiver. An empty file leaves the state as it was.
 */
public final class ConfusionLoadEffect extends SuspendLambdaBase implements Function2<Object, Object, Object> {
    public Object state;
    public final Object receiver;

    /**
     * state holds the Context and receiver holds the MutableState; create passes both unchanged to
     * every copy it makes.
     */
    public ConfusionLoadEffect(Context state, MutableState receiver, Continuation completion) {
        super(2, completion);
        this.state = state;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // The value from invokeSuspend is ignored and Unit is returned, which is also all the body
        // ever returns.
        Object invokeSuspend = Unit.INSTANCE;
        Continuation completion = (Continuation) arg2;
        ((ConfusionLoadEffect) create(completion, arg1)).invokeSuspend(invokeSuspend);
        return invokeSuspend;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        // value is ignored, because the copy needs only the captured Context and state.
        Object obj = this.receiver;
        return new ConfusionLoadEffect((Context) this.state, (MutableState) obj, completion);
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        try {
            Object obj = this.receiver;
            Object invokeSuspend = Unit.INSTANCE;
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            SuspendLambdaBase.throwOnFailure(arg);
            Context context = (Context) this.state;
            // open can throw IOException before the reader exists, and that goes to the outer
            // catch, not the inner one.
            InputStream open = context.getAssets().open("confusion.json");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open));
            StringBuilder sb = new StringBuilder();
            try {
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // readLine strips line ends, so each line gets a newline back. A file holding
                    // only one blank line still gives "\n", so only a zero-length asset counts as
                    // empty.
                    sb.append(readLine).append("\n");
                }
            } catch (IOException e) {
                // Only the message survives; the IOException itself is not kept as the cause.
                throw new Error(e.getMessage());
            } finally {
                // Closing the BufferedReader also closes the InputStreamReader and the asset
                // stream under it.
                bufferedReader.close();
            }
            String jsonString = sb.length() == 0 ? null : sb.toString();
            List confusionRules = null;
            if (jsonString != null) {
                Json json = Json.Default;
                // The serializer reads a JSON array of ConfusionTraditional objects into a list.
                ArrayListSerializer deserializer = new ArrayListSerializer(ConfusionTraditional.Companion.serializer());
                StringJsonLexer lexer = new StringJsonLexer(jsonString);
                // These steps match Json.decodeFromString: decode one top-level value, then
                // require the end of input.
                Object decoded = new StreamingJsonDecoder(json, WriteMode.OBJ, lexer, deserializer.getDescriptor(), null).decodeSerializableValue(deserializer);
                // Token 10 marks the end of the input; anything else is trailing content
                if (lexer.consumeNextToken() != 10) {
                    lexer.fail("Expected EOF after parsing, but had " + jsonString.charAt(lexer.currentPosition - 1)
                            + " instead", lexer.currentPosition, "");
                    throw null;
                }
                // Reached only when the whole text was one JSON value; a decode error or trailing
                // text throws before the state is touched.
                confusionRules = (List) decoded;
            }
            if (confusionRules != null) {
                ((MutableState) obj).setValue(confusionRules);
            }
            return invokeSuspend;
        } catch (Throwable thrown) {
            // Every Throwable, checked or not, leaves as it is, although invokeSuspend declares
            // none.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions from the asset reading without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
