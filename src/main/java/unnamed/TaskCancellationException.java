/*
 * CancellationException carrying a numeric code and a payload, both fixed at construction, with no
 * message.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class TaskCancellationException extends CancellationException {
    public final int code;
    public final CancellationPayload payload;

    public TaskCancellationException(int code, CancellationPayload payload) {
        this.code = code;
        this.payload = payload;
    }
}
