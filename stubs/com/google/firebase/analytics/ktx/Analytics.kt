// Stand-in for the older Firebase Analytics KTX accessor; hands on to the FirebaseAnalytics stand-in.
package com.google.firebase.analytics.ktx

val com.google.firebase.Firebase.analytics: com.google.firebase.analytics.FirebaseAnalytics
    get() = com.google.firebase.analytics.FirebaseAnalytics
