/*
 * Builds the launcher activity under Robolectric and reads the intent it started. It then builds
 * the activity that intent names, with the same intent, and prints the visible views that carry
 * text or a resource id. start drives that sequence, and print walks the view tree recursively.
 * For Compose roots, texts reads the semantics tree, since their content has no child views.
 * stopKoin at the end clears the global Koin context the activities used.
 */
package ixvelio.app.remove

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ixvelio.app.remove.screen.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as a user would (the README's start command): the launcher, then the screen it
 * opens, and prints what that screen shows. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // nextStartedActivity is the intent the splash passed to startActivity during setup; if
        // none was started it is null and the lines below fail.
        val next = shadowOf(splash).nextStartedActivity
        // Extras are expanded key by key into a map so their values print, not just the Bundle.
        println("launcher ${splash.javaClass.simpleName} opened ${next.component?.className} with ${next.extras?.keySet()?.associateWith { next.extras?.get(it) }}")
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<android.app.Activity>, next).setup().get()
        println("first screen: ${screen.javaClass.simpleName}")
        print(screen.window.decorView, "  ")
        stopKoin()
    }

    private fun print(view: View, indent: String) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // A Compose root shows its semantics texts joined with " | ", e.g. ["Pick", "Start"] gives
        // "Pick | Start".
        val shown = (view as? TextView)?.text ?: (view as? RootForTest)?.let { texts(it.semanticsOwner.rootSemanticsNode).joinToString(" | ") }
        val text = shown?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        // getResourceEntryName throws for ids with no resource entry, and runCatching turns that
        // into no id label.
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        // Unlabelled views print nothing, but their children are still visited one indent deeper.
        if (text.isNotEmpty() || id.isNotEmpty()) println("$indent${view.javaClass.simpleName}$id$text")
        // Compose roots are not descended into, because their content was already printed from
        // semantics.
        if (view is ViewGroup && view !is RootForTest) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }

    /** The texts a Compose view shows. */
    private fun texts(node: SemanticsNode): List<String> =
        listOfNotNull(node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")) + node.children.flatMap(::texts)
}
