/*
 * Declares an empty class with no members, state or behaviour.
 */
package ms

class ConfigProvider
