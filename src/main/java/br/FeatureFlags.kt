package br

/** The feature flags the editor view model is built with. */
class FeatureFlags
