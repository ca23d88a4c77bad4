package ixvelio.app.remove.melvovan.screen.editor.main

/** The editor's feature flags; none is on unless set. */
class FeatureGate {
    val enabled = mutableSetOf<String>()

    fun isEnabled(feature: String) = feature in enabled
}
