package onboarding

import androidx.annotation.StringRes

/** One walkthrough page: a before and an after image (asset paths) and its prompt. */
data class WalkthroughPage(val beforeImage: String, val afterImage: String, @StringRes val prompt: Int)
