// Stand-in for the shrunk name of kotlin.coroutines.intrinsics.CoroutineSingletons.
package mk;

public enum a_2 {
    COROUTINE_SUSPENDED, UNDECIDED, RESUMED
}
