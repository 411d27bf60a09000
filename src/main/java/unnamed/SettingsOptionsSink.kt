/*
 * A mutable list that collects options in the order addOption is called; the static addOption lets
 * Java callers append to it.
 */
package unnamed

/** The options of one option row, in order, as its builder (KeyboardSettingsOptionsBinder) adds them. */
class SettingsOptionsSink {
    class Option(val selected: Boolean, val label: String, val onClick: () -> Unit)

    val options = ArrayList<Option>()

    companion object {
        @JvmStatic
        fun addOption(sink: SettingsOptionsSink, selected: Boolean, label: String, onClick: () -> Unit) {
            sink.options.add(Option(selected, label, onClick))
        }
    }
}
