// Compose stand-in for androidx.compose.runtime.Composer (shrunk name p0.n_2); Compose needs a compiler
// plugin this build has not, so nothing is handed on: it records the drawn nodes (text, click) and
// renders them as plain views.
package p0

import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

class n_2 {
    class Node(val name: String, val text: String?, val onClick: (() -> Unit)?) {
        val children = mutableListOf<Node>()

        /** The restart lambda of the node's group: calling it draws the node again. */
        var recompose: ((n_2, Int) -> Unit)? = null

        fun all(): List<Node> = listOf(this) + children.flatMap { it.all() }
    }

    private val open = mutableListOf(Node("root", null, null))

    fun node(name: String, text: String? = null, onClick: (() -> Unit)? = null, content: (() -> Unit)? = null): Node {
        val node = Node(name, text, onClick)
        open.last().children += node
        if (content != null) {
            open += node
            content()
            open.removeAt(open.lastIndex)
        }
        return node
    }

    fun find(name: String) = open[0].all().filter { it.name == name }

    /** A clickable node as a button, a text node as a text view. */
    fun render(container: ViewGroup) {
        container.removeAllViews()
        open[0].children.forEach { render(it, container) }
    }

    private fun render(node: Node, container: ViewGroup) {
        val click = node.onClick
        when {
            click != null -> container.addView(Button(container.context).apply {
                text = node.all().mapNotNull { it.text }.joinToString(" ")
                setOnClickListener { click() }
            })
            node.text != null -> container.addView(TextView(container.context).apply { text = node.text })
            else -> node.children.forEach { render(it, container) }
        }
    }
}
