/*
 * An empty class: it has no fields, methods or constructor arguments.
 */
package br

class FeatureFlags
