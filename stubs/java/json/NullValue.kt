// Stand-in for kotlinx.serialization's JsonNull as the code names it.
package json

object NullValue {
    override fun toString(): String = "null"
}
