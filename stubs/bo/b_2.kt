// Shrunk OkHttp Authenticator: i hands on to authenticate.
package bo

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

interface b_2 : Authenticator {
    fun i(route: Route?, response: Response): Request?
    override fun authenticate(route: Route?, response: Response) = i(route, response)
}
