/*
 * A memberless class; the app module registers one shared instance of it.
 */
package br

class RemoteConfig
