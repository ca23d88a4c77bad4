/*
 * Immutable UI value for saving to the gallery: an optional SaveImageResult and whether the save
 * popup should show. EditorViewModel starts it as (null, false). equals and hashCode cover both
 * fields, so a MutableStateFlow holding it only emits when one of them changes.
 */
package editor.callbacks;

import ixvelio.app.remove.data.SaveImageResult;
import kotlin.jvm.internal.Intrinsics;

public final class SaveGalleryUiModel {
    public final SaveImageResult saveImageResult;
    public final boolean shouldShowSaveImagePopup;

    public SaveGalleryUiModel(SaveImageResult saveImageResult, boolean shouldShowSaveImagePopup) {
        this.saveImageResult = saveImageResult;
        this.shouldShowSaveImagePopup = shouldShowSaveImagePopup;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SaveGalleryUiModel)) {
            return false;
        }
        SaveGalleryUiModel saveGalleryUiModel = (SaveGalleryUiModel) obj;
        if (!Intrinsics.areEqual(this.saveImageResult, saveGalleryUiModel.saveImageResult)) {
            return false;
        }
        if (this.shouldShowSaveImagePopup != saveGalleryUiModel.shouldShowSaveImagePopup) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        SaveImageResult result = this.saveImageResult;
        // A null result counts as 0. For example, (null, true) hashes to 0 * 31 +
        // Boolean.hashCode(true), which is 1231.
        return Boolean.hashCode(this.shouldShowSaveImagePopup) + ((result == null ? 0 : result.hashCode()) * 31);
    }

    public String toString() {
        return "SaveGalleryUiModel(saveImageResult=" + this.saveImageResult + ", shouldShowSaveImagePopup=" + this.shouldShowSaveImagePopup + ")";
    }
}
