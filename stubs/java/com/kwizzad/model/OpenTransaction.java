// Stand-in for the Kwizzad SDK: a pending reward left by a completed ad, handed to the
// pending-transactions callback until Kwizzad.completeTransactions clears it.
package com.kwizzad.model;

import com.kwizzad.model.events.Reward;

public final class OpenTransaction {
    private final String id;
    private final String placementId;
    private final Reward reward;

    public OpenTransaction(String id, String placementId, Reward reward) {
        this.id = id;
        this.placementId = placementId;
        this.reward = reward;
    }

    public String getId() {
        return id;
    }

    public String getPlacementId() {
        return placementId;
    }

    public Reward getReward() {
        return reward;
    }
}
