// An action run as a () -> Unit, with its tag; tag 6 is the editor's save action.
package androidx.compose.foundation.lazy.layout

class TaggedAction(private val tag: Int, private val action: () -> Any?) : () -> Unit {
    override fun invoke() {
        action()
    }
}
