/*
 * Supplies a fresh HomeCutoutEpoxyController on each invocation, for code that expects a
 * no-argument factory.
 */
package app.melvovan.home

import ixvelio.app.remove.melvovan.screen.home.view.HomeCutoutEpoxyController

object HomeCutoutControllerFactory : () -> HomeCutoutEpoxyController {
    override fun invoke(): HomeCutoutEpoxyController = HomeCutoutEpoxyController()
}
