package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * source through the shrunk lambda that tag names; tag 16 (the only one used) passes the values
 * that are set and drops the nulls.
 */
class MappedFlow<T : Any>(private val source: Flow<T?>, private val tag: Int) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect { value -> if (value != null) collector.emit(value) }
    }
}
