package br

/** The remote config the editor view model is built with. */
class RemoteConfig
