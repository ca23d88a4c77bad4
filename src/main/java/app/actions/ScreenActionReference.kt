/*
 * Wraps a SaveActivity as a zero-argument callable reference whose invoke either runs the add-new
 * save action or sends the user home and closes the activity, depending on kind.
 */
package app.actions

import app.util.AppUtils
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to one of two SaveActivity actions, picked by kind. */
class ScreenActionReference(receiver: Any, private val kind: Int) :
    FunctionReferenceImpl(0, receiver, SaveActivity::class.java, if (kind != 1) "onSaveActionAddNew" else "onSavedImagedGoHome", if (kind != 1) "onSaveActionAddNew()V" else "onSavedImagedGoHome()V", 0),
    () -> Any? {

    override fun invoke() { runAction() }

    fun runAction() = when (kind) {
        // Only kind 0 runs the add-new action; every other kind, not just 1, goes home and
        // finishes the activity.
        0 -> (receiver as SaveActivity).onSaveActionAddNew()
        else -> { val activity = receiver as SaveActivity
            AppUtils.startHomeActivity(activity)
            activity.finish() }
    }
}
