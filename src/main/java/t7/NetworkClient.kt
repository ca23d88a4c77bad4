/*
 * Declares an empty class that has no members or state.
 */
package t7

class NetworkClient
