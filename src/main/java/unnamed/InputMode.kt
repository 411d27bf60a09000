/*
 * Names the two input modes: Cantonese buffering and direct ABC typing.
 */
package unnamed

/** Whether letters go through the Cantonese buffer or are committed as typed; the mode key switches it. */
enum class InputMode {
    Cantonese,
    ABC,
}
