/*
 * Holds the selected template id and a log of events. Each collection of a track flow logs the
 * event, appends it to trackedEvents and emits once.
 */
package tracking

import android.util.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow

class TemplateRepository {
    val selectedTemplateId = MutableStateFlow<String?>(null)
    val trackedEvents = MutableStateFlow<List<String>>(emptyList())

    fun track(event: String): Flow<Unit> = flow {
        Log.d("TemplateRepository", event)
        trackedEvents.value = trackedEvents.value + event
        emit(Unit)
    }
}
