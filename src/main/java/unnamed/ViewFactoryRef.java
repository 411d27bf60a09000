/*
 * Callable reference describing a one-argument InputEditor constructor that takes a View. invoke
 * builds an editor with the view as primary and a secondary from Builders.lazyOf, using an
 * InitLambda that owns the editor. It then constructs an ImeHelper for the view before returning
 * the editor.
 */
package unnamed;

import android.view.View;

import java.lang.invoke.VarHandle;

public final class ViewFactoryRef extends CallableRef implements SettingsFunction {

    public static final ViewFactoryRef VIEW_CONSTRUCTOR = new ViewFactoryRef(1, InputEditor.class, "<init>", "<init>(Landroid/view/View;)V", 0);

    public ViewFactoryRef(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    /**
     * The argument must be a View, or a ClassCastException is thrown before any editor is built.
     */
    @Override
    public final Object invoke(Object obj) {

        View view = (View) obj;

        InputEditor editor = new InputEditor((byte) 0);
        editor.primary = view;

        InitMode mode = InitMode.NONE;
        InitLambda initializer = new InitLambda((byte) 18);

        initializer.owner = editor;
        VarHandle.storeStoreFence();

        editor.secondary = Builders.lazyOf(mode, initializer);

        new ImeHelper(view);
        VarHandle.storeStoreFence();

        return editor;
    }
}
