/*
 * Maps symbol_table category numbers to sections. categoryOf scans entries in declaration order
 * and returns null for any code no section has, such as 9 or -1.
 */
package unnamed

/** The emoji board's sections; code is the category number of symbol_table, Frequent being 0. */
enum class EmojiCategory(val code: Int) {
    Frequent(0),
    SmileysAndPeople(1),
    AnimalsAndNature(2),
    FoodAndDrink(3),
    Activity(4),
    TravelAndPlaces(5),
    Objects(6),
    Symbols(7),
    Flags(8);

    companion object {
        @JvmField
        val all = entries

        @JvmStatic
        fun categoryOf(code: Int): EmojiCategory? = entries.firstOrNull { it.code == code }
    }
}
