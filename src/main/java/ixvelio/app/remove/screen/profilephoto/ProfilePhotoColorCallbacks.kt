/*
 * Passes a tapped color string on to the activity's selectColor; type is not used.
 */
package ixvelio.app.remove.screen.profilephoto

class ProfilePhotoColorCallbacks(private val activity: ProfilePhotoActivity, type: Int) : (String) -> Unit {
    override fun invoke(color: String) {
        activity.selectColor(color)
    }
}
