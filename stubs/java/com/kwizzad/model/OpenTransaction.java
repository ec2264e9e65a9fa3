// Stand-in for the Kwizzad SDK: a pending reward left by a completed ad, handed to the
// pending-transactions callback until Kwizzad.completeTransactions clears it.
package com.kwizzad.model;

import com.kwizzad.model.events.Reward;

public final class OpenTransaction {
    private final Reward reward;

    public OpenTransaction(Reward reward) {
        this.reward = reward;
    }

    public Reward getReward() {
        return reward;
    }
}
