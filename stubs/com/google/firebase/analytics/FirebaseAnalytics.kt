// Stand-in for Firebase Analytics (not served here): each event's name goes to Logcat.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

object FirebaseAnalytics {
    fun logEvent(name: String, params: Bundle?) {
        Log.i("Analytics", name)
    }
}

val com.google.firebase.Firebase.analytics: FirebaseAnalytics get() = FirebaseAnalytics
