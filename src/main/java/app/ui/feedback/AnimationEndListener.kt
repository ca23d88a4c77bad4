package app.ui.feedback

import android.view.animation.Animation

/** Takes the snack's view off the window once its fade-out has ended. */
class AnimationEndListener(private val snack: SnackMessage) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) = snack.rootView.removeView(snack.snackView)
    override fun onAnimationRepeat(animation: Animation) {}
}
