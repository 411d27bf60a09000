/*
 * Supplies the default value of a composition local, picked once by the kind given to the
 * constructor. invoke switches on kind. Most local kinds report the missing local and then throw,
 * a few return null, and the rest return a fixed value such as TRUE, a 48 dp size or a shared
 * DEFAULT object. No state changes between calls, so invoke gives the same outcome each time it
 * runs.
 */
package unnamed;

/**
 * LocalDefaultProvider's library kinds, kept aside unchanged and in their order:
 * kinds 0 to 22, the defaults of Compose's composition locals (those that report a missing local and
 * those that return a default value). The real Compose libraries give these locals, so the build
 * leaves this file out.
 */
public final class LocalDefaultProviderLibrary implements TaskCallback {
    /**
     * Fixed per instance. Values 0 to 22 have their own case; any other value, including a
     * negative byte, falls to the default branch and gives null.
     */
    public final byte kind;

    public LocalDefaultProviderLibrary(byte b2) {
        this.kind = b2;
    }

    @Override
    public final Object invoke() {
        // Kinds 8, 9 and 16 accept an absent local by returning null, the same answer an unknown
        // kind gets.
        switch (this.kind) {
            case 0:
                // The throw null below runs only if reportMissing returns; it then raises a
                // NullPointerException, so these kinds never yield a value.
                Constants2.reportMissing("LocalGraphicsContext");
                throw null;
            case 1:
                Constants2.reportMissing("LocalDensity");
                throw null;
            case 2:
                Constants2.reportMissing("LocalFocusManager");
                throw null;
            case 3:
                Constants2.reportMissing("LocalFontLoader");
                throw null;
            case 4:
                Constants2.reportMissing("LocalHapticFeedback");
                throw null;
            case 5:
                Constants2.reportMissing("LocalInputManager");
                throw null;
            case 6:
                Constants2.reportMissing("LocalLayoutDirection");
                throw null;
            case 7:
                Constants2.reportMissing("LocalProvidableLocaleList");
                throw null;
            case 8:
                return null;
            case 9:
                return null;
            case 10:
                Constants2.reportMissing("LocalTextToolbar");
                throw null;
            case 11:
                // Kind 11 always ends in UnexpectedCallException, after reporting the message
                // first.
                ErrorReporter.report("Unexpected call to default provider");
                throw new UnexpectedCallException();
            case 12:
                // A new holder is made on every call, each wrapping the one ModifierList.INSTANCE.
                return new ModifierListHolder(ModifierList.INSTANCE);
            case 13:
                return Boolean.TRUE;
            case 14:
                // Unlike the kinds that go through reportMissing, this kind throws straight away
                // with its own message.
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            case 15:
                LocalValue localValue = LocalDefaults.current;
                // Every call of this kind yields the single UrlBasedCoverCoder.INSTANCE.
                return UrlBasedCoverCoder.INSTANCE;
            case 16:
                return null;
            case 17:
                // Default size of 48 dp.
                return DpValue.box(48.0f);
            case 18:
                // Kinds 18 to 22 each hand back a DEFAULT object held by its class, so repeated
                // calls for one kind yield the identical instance.
                return StaticDefault.DEFAULT;
            case 19:
                return SharedDefault.DEFAULT;
            case 20:
                return BaseDefault.DEFAULT;
            case 21:
                return EmptyDefault.DEFAULT;
            case 22:
                return InitialDefault.DEFAULT;
            default:
                return null;
        }
    }
}
