// Stand-in for the Kwizzad SDK: builds the ad view of a placement, here always the placeholder
// dialog KwizzadAdDialogFragment (see com.kwizzad.Kwizzad).
package com.kwizzad;

import android.app.DialogFragment;

public final class AdViewBuilder {
    private String placementId;

    AdViewBuilder() {
    }

    public AdViewBuilder setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public DialogFragment dialogFragment() {
        if (placementId == null) {
            throw new IllegalStateException("Kwizzad: setPlacementId first");
        }
        return KwizzadAdDialogFragment.newInstance(placementId);
    }
}
