/*
 * Declares an empty class with no members or state.
 */
package rq

class ImageLoader
