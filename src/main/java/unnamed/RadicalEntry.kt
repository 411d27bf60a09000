package unnamed

/** A letter key and the Cangjie radical it stands for in RadicalTable. */
class RadicalEntry(@JvmField val key: InputKey, @JvmField val radical: String)
