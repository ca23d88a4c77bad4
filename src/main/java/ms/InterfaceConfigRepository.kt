/*
 * Declares an empty class that holds no state or behaviour.
 */
package ms

class InterfaceConfigRepository
