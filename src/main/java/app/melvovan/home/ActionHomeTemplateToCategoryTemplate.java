/*
 * Navigation action to the category template destination, carrying a required category item and an
 * optional RemovedImageData. The constructor stores both in a map. getArguments turns them into a
 * Bundle, using Parcelable or Serializable depending on each argument's declared class. The
 * getters read the same map, and equals, hashCode and toString are built from those getters.
 */
package app.melvovan.home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ixvelio.app.remove.R;
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory;
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData;

public final class ActionHomeTemplateToCategoryTemplate implements NavDirections {
    /**
     * The constructor always puts both keys, so for instances it builds the containsKey checks
     * below are true and a missing data argument is stored as null.
     */
    public final HashMap arguments;

    public ActionHomeTemplateToCategoryTemplate(MelvoVanHomeTemplateCategory item, RemovedImageData data) {
        this.arguments = new HashMap();
        // The check runs before anything is stored, so a built instance never holds a null item.
        if (item == null) {
            throw new IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("item", item);
        this.arguments.put("data", data);
    }

    @Override
    public final int getActionId() {
        return R.id.action_homeTemplate_to_categoryTemplate;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("item")) {
            MelvoVanHomeTemplateCategory item = (MelvoVanHomeTemplateCategory) this.arguments.get("item");
            // This tests the declared class, not the value, and a null item also takes this
            // branch. A non-Parcelable, non-Serializable type fails only here, when the Bundle is
            // built, not at construction.
            if (Parcelable.class.isAssignableFrom(MelvoVanHomeTemplateCategory.class) || item == null) {
                bundle.putParcelable("item", Parcelable.class.cast(item));
            } else if (Serializable.class.isAssignableFrom(MelvoVanHomeTemplateCategory.class)) {
                bundle.putSerializable("item", Serializable.class.cast(item));
            } else {
                throw new UnsupportedOperationException(MelvoVanHomeTemplateCategory.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        }
        if (this.arguments.containsKey("data")) {
            RemovedImageData removedImageData = (RemovedImageData) this.arguments.get("data");
            // A null data value is written as a null Parcelable, so the Bundle still holds the key
            // "data" for the destination.
            if (Parcelable.class.isAssignableFrom(RemovedImageData.class) || removedImageData == null) {
                bundle.putParcelable("data", Parcelable.class.cast(removedImageData));
            } else if (Serializable.class.isAssignableFrom(RemovedImageData.class)) {
                bundle.putSerializable("data", Serializable.class.cast(removedImageData));
            } else {
                throw new UnsupportedOperationException(RemovedImageData.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        }
        return bundle;
    }

    public final RemovedImageData getData() {
        return (RemovedImageData) this.arguments.get("data");
    }

    public final MelvoVanHomeTemplateCategory getItem() {
        return (MelvoVanHomeTemplateCategory) this.arguments.get("item");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ActionHomeTemplateToCategoryTemplate.class != obj.getClass()) {
            return false;
        }
        ActionHomeTemplateToCategoryTemplate actionHomeTemplateToCategoryTemplate = (ActionHomeTemplateToCategoryTemplate) obj;
        // Key presence is compared before the values, so an absent key and a key holding null do
        // not count as equal.
        if (this.arguments.containsKey("item") != actionHomeTemplateToCategoryTemplate.arguments.containsKey("item")) {
            return false;
        }
        if (getItem() == null ? actionHomeTemplateToCategoryTemplate.getItem() != null : !getItem().equals(actionHomeTemplateToCategoryTemplate.getItem())) {
            return false;
        }
        if (this.arguments.containsKey("data") != actionHomeTemplateToCategoryTemplate.arguments.containsKey("data")) {
            return false;
        }
        return getData() == null ? actionHomeTemplateToCategoryTemplate.getData() == null : getData().equals(actionHomeTemplateToCategoryTemplate.getData());
    }

    @Override
    public final int hashCode() {
        // Worked example: with item and data both null this gives ((0 + 31) * 31 + 0) * 31 +
        // actionId = 29791 + actionId.
        return ((((getItem() != null ? getItem().hashCode() : 0) + 31) * 31) + (getData() != null ? getData().hashCode() : 0)) * 31 + R.id.action_homeTemplate_to_categoryTemplate;
    }

    @Override
    public final String toString() {
        return "ActionHomeTemplateToCategoryTemplate(actionId=" + R.id.action_homeTemplate_to_categoryTemplate + "){item=" + getItem() + ", data=" + getData() + "}";
    }
}
