/*
 * Declares an empty class that holds no members or behaviour.
 */
package yp

class ResourceProvider
