package ct

/** The product source the template view model is built with. */
class ProductProvider
