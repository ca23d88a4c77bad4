// Stand-in for Firebase Analytics as the shrunk code reaches it (a_2.a().a.zzy(name, params)):
// it logs the event name to Logcat and sends nothing.
package ce;

import android.os.Bundle;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public final com.google.firebase.analytics.FirebaseAnalytics a = com.google.firebase.analytics.FirebaseAnalytics.INSTANCE;

    private a_2() {}

    public static a_2 a() { return INSTANCE; }
}
