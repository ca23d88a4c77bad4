// Shrunk names of OkHttp's Route, Response and Request.
package bo

typealias y0_2 = okhttp3.Route
typealias t0_2 = okhttp3.Response
typealias n0_2 = okhttp3.Request
