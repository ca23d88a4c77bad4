// Stand-in for the shrunk name of kotlinx.coroutines.Dispatchers; b is the IO dispatcher.
package ln;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class n0_2 {
    public static final CoroutineDispatcher b = Dispatchers.getIO();

    private n0_2() {}
}
