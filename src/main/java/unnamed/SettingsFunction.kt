package unnamed

/** A settings board handler taking one value: a switch's onCheckedChange, an option row's builder. */
interface SettingsFunction : (Any?) -> Any?
