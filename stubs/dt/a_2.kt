// Stand-in for a shrunk kotlinx.coroutines.sync.Mutex (the editor view model's unused "tracker"); hands on to kotlinx's Mutex().
package dt

import kotlinx.coroutines.sync.Mutex

class a_2 : Mutex by Mutex()
