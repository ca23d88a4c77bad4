// Compose stand-in for androidx.compose.runtime.Composer (shrunk name p0.n_2). The app calls Compose
// only in compiled form, which needs the Compose compiler plugin this Maven build has not, so nothing
// is handed on to Compose: this composer records what the content draws as a tree of nodes (each
// with its text and click callback) and renders that tree as plain Android views.
package p0

import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

class n_2 {
    /** One drawn element: name (Surface, IconButton, Text, ...), its text, click callback and properties. */
    class Node(val name: String, val text: String?, val onClick: (() -> Unit)?, val props: Map<String, Any?>) {
        val children = mutableListOf<Node>()

        /** The restart lambda of the node's group (Compose's updateScope): calling it draws the node again. */
        var recompose: ((n_2, Int) -> Unit)? = null

        fun all(): List<Node> = listOf(this) + children.flatMap { it.all() }
    }

    val root = Node("root", null, null, emptyMap())
    private val open = ArrayDeque<Node>().apply { add(root) }

    /** Draws a node into the current group; [content] draws its children. */
    fun node(
        name: String,
        text: String? = null,
        onClick: (() -> Unit)? = null,
        props: Map<String, Any?> = emptyMap(),
        content: (() -> Unit)? = null,
    ): Node {
        val node = Node(name, text, onClick, props)
        open.last().children += node
        if (content != null) {
            open.addLast(node)
            try { content() } finally { open.removeLast() }
        }
        return node
    }

    fun find(name: String): List<Node> = root.all().filter { it.name == name }

    /** Shows the drawn tree in [container]: a clickable node as a button, a text node as a text view. */
    fun render(container: ViewGroup) {
        container.removeAllViews()
        root.children.forEach { render(it, container) }
    }

    private fun render(node: Node, container: ViewGroup) {
        val onClick = node.onClick
        when {
            onClick != null -> container.addView(Button(container.context).apply {
                text = node.all().mapNotNull { it.text }.joinToString(" ")
                setOnClickListener { onClick() }
            })
            node.text != null -> container.addView(TextView(container.context).apply {
                text = node.text
                setCompoundDrawablesWithIntrinsicBounds(
                    (node.props["icon"] as? k1.b_2)?.id ?: 0, 0, (node.props["secondaryIcon"] as? k1.b_2)?.id ?: 0, 0,
                )
            })
            else -> node.children.forEach { render(it, container) }
        }
    }
}
