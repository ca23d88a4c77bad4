/*
 * Declares an empty class that has no members or behaviour.
 */
package ms

class ConfigReader
