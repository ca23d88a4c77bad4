// App action wrapper the shrinker merged under a Compose-looking name; tag 6 is the editor's save action.
package androidx.compose.foundation.lazy.layout

class p0_2(private val tag: Int, private val action: () -> Any?) : () -> Unit {
    override fun invoke() {
        action()
    }
}
