/*
 * Appends each code point it receives to builder, which must be assigned before accept is called.
 * All three kind branches perform the same appendCodePoint, so kind does not change the result.
 */
package unnamed;

import java.util.function.IntConsumer;

public final class CodePointAppender implements IntConsumer {
    public StringBuilder builder;
    public final byte kind;

    public CodePointAppender(byte b2) {
        this.kind = b2;
    }

    @Override
    public final void accept(int i) {
        byte b2 = this.kind;
        StringBuilder sb = this.builder;
        switch (b2) {
            case 0:
                sb.appendCodePoint(i);
                return;
            case 1:
                sb.appendCodePoint(i);
                return;
            default:
                sb.appendCodePoint(i);
                return;
        }
    }
}
