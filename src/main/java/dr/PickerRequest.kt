package dr

/** What to do with a picked media file: view it, or share it. */
enum class PickerRequest {
    VIEW,
    SHARE,
}
