package ixvelio.app.remove.screen.profilephoto

/** Colour list callbacks of the profile photo screen; type 0 (the only one the app uses): a colour was clicked. */
class ProfilePhotoColorCallbacks(private val activity: ProfilePhotoActivity, type: Int) : (String) -> Unit {
    override fun invoke(color: String) {
        activity.selectColor(color)
    }
}
