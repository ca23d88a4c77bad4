package onboarding

/** The walkthrough pages for the selected service. */
data class OnboardingUiState(val pages: List<WalkthroughPage>, val service: String, val completed: Boolean)
