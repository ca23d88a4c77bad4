/*
 * Logs one named Firebase Analytics event, with no parameters, on each call.
 */
package analytics

import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class AnalyticsEvent(val name: String) {
    fun onEvent() = Firebase.analytics.logEvent(name, Bundle())
}
