/*
 * Shows a message bar, built from a SnackMessageBuilder, over the activity's window and removes it
 * with a fade. The constructor copies the builder's message, icon, type color, duration in
 * milliseconds and callbacks. show inflates and binds the layout, adds it to the window's decor
 * view and schedules follow-up work for when the root is ready. The lateinit fields are assigned
 * only inside show, so dismiss must not run before show has completed.
 */
package app.ui.feedback

import actions.IndexedRunnable
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import binding.ViewBindingUtils
import databinding.SnackMessageViewBinding
import listeners.IndexedListener
import snackbar.SnackMessageBuilder as Builder
import ixvelio.app.remove.R
import tasks.IndexedTask
import views.ViewUtils

class SnackMessage(builder: Builder) {

    lateinit var snackView: PaywallState
    lateinit var rootView: ViewGroup
    lateinit var enterAnimation: Animation
    lateinit var exitAnimation: Animation

    /**
     * dismiss removes any pending run of this runnable from rootView, so it cannot run after
     * dismiss has been called.
     */
    val dismissRunnable = IndexedRunnable(this, 10)

    val message = builder.message
    val icon = builder.icon
    val color = builder.type.color
    val duration = builder.duration.millis
    val onShown = builder.onShown
    val onAutoDismiss = builder.onAutoDismiss
    val onDismissed = builder.onDismissed
    val onAction = builder.onAction

    fun dismiss() {
        rootView.removeCallbacks(dismissRunnable)
        exitAnimation.setAnimationListener(AnimationEndListener(this))
        snackView.startAnimation(exitAnimation)
    }

    fun show(activity: Activity) {
        // Inflates the snack layout into the message view and binds its children.
        val messageView = PaywallState(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.snack_message_view, messageView, false)
        messageView.addView(view)
        // Each required child is looked up by ID, and a missing one throws NullPointerException
        // naming the resource.
        val iconView = ViewBindingUtils.findChildViewById(R.id.tsbIcon, view) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tsbIcon))
        val messageText = ViewBindingUtils.findChildViewById(R.id.tsbMessage, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tsbMessage))
        val actionButton = ViewBindingUtils.findChildViewById(R.id.tsbPrimaryAction, view) as AppCompatImageButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tsbPrimaryAction))
        val rootCard = ViewBindingUtils.findChildViewById(R.id.tsbRoot, view) as CardView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tsbRoot))
        messageView.binding = SnackMessageViewBinding(view as FrameLayout, iconView, messageText, actionButton, rootCard)

        snackView = messageView
        snackView.setIcon(icon)
        snackView.setMessage(message)
        snackView.setColor(color)
        snackView.setOnClosePressedListener(IndexedListener(this, 5))
        // Without a window the method returns here, before the animations are loaded, so nothing
        // is added and onShown is not called.
        rootView = activity.window?.let { it.decorView as ViewGroup } ?: return
        exitAnimation = AnimationUtils.loadAnimation(activity, com.karumi.dexter.R.anim.abc_fade_out)
        enterAnimation = AnimationUtils.loadAnimation(activity, com.karumi.dexter.R.anim.abc_fade_in)
        // The fade-in is shortened to 100 ms, while the fade-out keeps the duration from its
        // resource.
        enterAnimation.duration = 100
        rootView.addView(snackView)

        ViewUtils.doOnReady(rootView, IndexedTask(10, this, activity))

        // onShown is called at the end of show, after the view has been added to the decor view.
        onShown?.onEvent()
    }
}
