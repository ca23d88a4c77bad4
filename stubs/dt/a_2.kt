// Stand-in for a shrunk kotlinx.coroutines.sync.Mutex (guess: the editor view model holds one as
// "tracker" and never locks it); hands on to kotlinx's Mutex().
package dt

import kotlinx.coroutines.sync.Mutex

class a_2 : Mutex by Mutex()
