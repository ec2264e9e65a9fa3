// Stand-in for the Kwizzad SDK: what IPlacementModel.observeState() emits, the placement and its
// current AdState.
package com.kwizzad.model;

public final class PlacementState {
    public final String placementId;
    public final AdState adState;

    public PlacementState(String placementId, AdState adState) {
        this.placementId = placementId;
        this.adState = adState;
    }

    @Override
    public String toString() {
        return "PlacementState(" + placementId + ", " + adState + ")";
    }
}
