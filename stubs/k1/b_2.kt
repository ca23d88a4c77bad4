// Compose stand-in for Painter (shrunk name k1.b_2): a drawable id. Nothing is handed on.
package k1

class b_2(val id: Int)
