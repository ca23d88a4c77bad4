// Stand-in for the shrunk name of kotlinx.coroutines.flow.MutableStateFlow; i is compareAndSet.
package on;

import kotlinx.coroutines.flow.MutableStateFlow;

public interface c2_2<T> extends MutableStateFlow<T> {
    default boolean i(T expect, T update) {
        return compareAndSet(expect, update);
    }
}
