/*
 * Six fixed spring specs, built once in the static initialiser and returned through the provider
 * interface by a shared singleton. Each getter maps to one spec, and that mapping is set here
 * rather than by the getters' names.
 */
package unnamed;

public final class SpringSpecs implements ThemeColorProvider {
    public static final SpringSpecs INSTANCE;
    public static final SpringAnimSpec smoothSpring;
    public static final SpringAnimSpec slowSpring;
    public static final SpringAnimSpec gentleSpring;
    public static final SpringAnimSpec stiffSpring;
    public static final SpringAnimSpec rapidSpring;
    public static final SpringAnimSpec mediumSpring;

    static {
        INSTANCE = new SpringSpecs();
        // Only the first two arguments differ between specs; the null and the 4 are the same for
        // all six.
        smoothSpring = SpringFactory.spring(0.8f, 380f, null, 4);
        slowSpring = SpringFactory.spring(0.6f, 800f, null, 4);
        gentleSpring = SpringFactory.spring(0.8f, 200f, null, 4);
        stiffSpring = SpringFactory.spring(1f, 1600f, null, 4);
        rapidSpring = SpringFactory.spring(1f, 3800f, null, 4);
        mediumSpring = SpringFactory.spring(1f, 800f, null, 4);
    }

    /**
     * Returns the spec built with 0.6f and 800f. Getter names and field names don't line up, so
     * check this mapping before changing either.
     */
    @Override
    public final SpringAnimSpec getPrimary() {
        return SpringSpecs.slowSpring;
    }

    @Override
    public final SpringAnimSpec getOnPrimary() {
        return SpringSpecs.mediumSpring;
    }

    @Override
    public final SpringAnimSpec getSecondary() {
        return SpringSpecs.stiffSpring;
    }

    @Override
    public final SpringAnimSpec getOnSecondary() {
        return SpringSpecs.gentleSpring;
    }

    @Override
    public final SpringAnimSpec getSurface() {
        return SpringSpecs.rapidSpring;
    }

    @Override
    public final SpringAnimSpec getOnSurface() {
        return SpringSpecs.smoothSpring;
    }
}
