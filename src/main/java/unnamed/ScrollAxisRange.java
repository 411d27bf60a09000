/*
 * Holds callbacks for a scroll position and its maximum; toString invokes both on each call and
 * always reports reverseScrolling as false.
 */
package unnamed;

public final class ScrollAxisRange {
    public final TaskCallback value;
    public final TaskCallback maxValue;

    public ScrollAxisRange(TaskCallback value, TaskCallback maxValue) {
        this.value = value;
        this.maxValue = maxValue;
    }

    @Override
    public final String toString() {
        Object current = this.value.invoke();
        Object max = this.maxValue.invoke();
        return "ScrollAxisRange(value=" + current + ", maxValue=" + max + ", reverseScrolling=false)";
    }
}
