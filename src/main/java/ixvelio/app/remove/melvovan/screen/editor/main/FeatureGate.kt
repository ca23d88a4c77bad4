package ixvelio.app.remove.melvovan.screen.editor.main

import remoteconfig.PlanConfigProvider

/** The editor's feature flags: those the remote config lists under "features". */
class FeatureGate {
    fun isEnabled(feature: String) = feature in PlanConfigProvider.config().features
}
