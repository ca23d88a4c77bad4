package br

/** The analytics tracker the gallery view models are built with. */
class AnalyticsTracker
