package ixvelio.app.remove.data

/** Paywall options from remote config: whether the yearly toggle is shown. */
data class OnboardingPlanConfig(val showToggle: Boolean?)
