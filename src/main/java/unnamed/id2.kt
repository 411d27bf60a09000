package unnamed

/** kotlin.Unit under the name that GuideContent's bodies return it by. */
object id2 {
    @JvmField
    val a: Unit = Unit
}
