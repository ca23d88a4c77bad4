/*
 * Provides two shared zero-argument actions picked by kind: one records in preferences that
 * sharing was submitted, the other fetches the plan configuration.
 */
package app.actions

import remoteconfig.PlanConfigProvider
import core.ContextProvider
import kotlin.jvm.internal.Lambda
import prefs.AppPreferences as Preferences

class SharingActions(private val kind: Int) : Lambda<Any?>(0), () -> Any? {

    companion object {

        /** Stores that sharing has been submitted. */
        val submitSharingAction = SharingActions(0)

        /** Returns the plan configuration. */
        val defaultSharingAction = SharingActions(1)
    }

    override fun invoke() = when (kind) {
        // The explicit Unit gives this branch a value, so both branches can serve as the Any?
        // result.
        0 -> { Preferences.putBoolean(ContextProvider.getContext(), "submitted_sharing", true); Unit }
        else -> { PlanConfigProvider.getPlanConfig() }
    }
}
