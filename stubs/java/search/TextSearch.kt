// Stand-in for kotlin.text's indexOf with default arguments as the code names it: the last argument is the
// default mask (bit 2: start at 0, bit 4: case-sensitive).
package search

object TextSearch {
    @JvmStatic
    fun indexOf(text: CharSequence, string: String, startIndex: Int, ignoreCase: Boolean, defaults: Int): Int {
        val start = if (defaults and 2 != 0) 0 else startIndex
        val ignore = if (defaults and 4 != 0) false else ignoreCase
        return text.indexOf(string, start, ignore)
    }
}
