package rq

/** The image loader the remove view model is built with. */
class ImageLoader
