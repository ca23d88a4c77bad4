/*
 * A memberless class, registered in the app module as one shared instance.
 */
package ct

class ProductProvider
