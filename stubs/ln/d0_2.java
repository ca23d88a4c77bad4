// Stand-in for the shrunk name of kotlinx.coroutines.CoroutineScope, with an adapter for real
// scopes so that Java lambdas can cast their receiver to it.
package ln;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public interface d0_2 extends CoroutineScope {

    static Object of(Object value) {
        if (value instanceof CoroutineScope && !(value instanceof d0_2)) {
            CoroutineScope scope = (CoroutineScope) value;
            return (d0_2) scope::getCoroutineContext;
        }
        return value;
    }

    @Override
    CoroutineContext getCoroutineContext();
}
