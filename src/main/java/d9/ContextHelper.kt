/*
 * All three checks return true only for true; both null and false give false.
 */
package d9

/** Null-safe Boolean checks. */
object ContextHelper {
    @JvmStatic
    fun isTrue(value: Boolean?): Boolean = value == true

    @JvmStatic
    fun orFalse(value: Boolean?): Boolean = value == true

    @JvmStatic
    fun requiresPro(value: Boolean?): Boolean = value == true
}
