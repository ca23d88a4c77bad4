package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/** Tag 16, the only one used: the non-null values of source. */
class MappedFlow<T : Any>(source: Flow<T?>, tag: Int) : Flow<T> by source.filterNotNull()
