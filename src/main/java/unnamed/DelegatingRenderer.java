/*
 * Renderer that passes each apply call's target and value to content and returns content's result.
 */
package unnamed;

public final class DelegatingRenderer implements Renderer {
    public CapturedStateFunction content;
    public Callback node;

    @Override
    public final Object apply(Node target, Object value) {
        return this.content.invoke(target, value);
    }
}
