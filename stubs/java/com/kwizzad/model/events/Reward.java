// Stand-in for the Kwizzad SDK: a reward of an ad (amount of a currency).
// summarize(rewards) adds the amounts per currency, in the order each currency first appears.
package com.kwizzad.model.events;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Reward {
    private final int amount;
    private final String currency;

    public Reward(int amount, String currency) {
        this.amount = amount;
        this.currency = currency;
    }

    public int getAmount() {
        return amount;
    }

    public static Iterable<Reward> summarize(Iterable<Reward> rewards) {
        Map<String, Integer> sums = new LinkedHashMap<>();
        if (rewards != null) {
            for (Reward reward : rewards) {
                String key = reward.currency == null ? "" : reward.currency;
                Integer sum = sums.get(key);
                sums.put(key, (sum == null ? 0 : sum) + reward.amount);
            }
        }
        List<Reward> summarized = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : sums.entrySet()) {
            summarized.add(new Reward(entry.getValue(), entry.getKey()));
        }
        return summarized;
    }

    @Override
    public String toString() {
        return "Reward(" + amount + " " + currency + ")";
    }
}
