package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A callback whose kind selects its body: kind 14 is the transform that joins typed keys as their
 * text (SymbolSuggestionCoroutine). The library kinds are aside in DispatcherLibrary.
 */
public final class Dispatcher extends Object implements Function1 {
    public final byte kind;

    public Dispatcher(byte kind) {
        this.kind = kind;
    }

    // The kind selects which callback body runs.
    @Override
    public final Object invoke(Object it) {
        byte kind = this.kind;
        int size;
        switch (kind) {
            // Kinds 13, 14, 17, 27 and 28, and any unlisted kind, read the value out of a
            // ValueBox: for kind 14 a typed key, whose value is its text.
            case 13:
            case 14:
            case 17:
            case 27:
            case 28:
            default:
                InputKey box = (InputKey) it;
                box.getClass();
                return box.text;
        }
    }
}
