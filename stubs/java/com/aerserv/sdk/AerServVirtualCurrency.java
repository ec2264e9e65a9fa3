// Stand-in for the AerServ SDK: the reward of a rewarded video (the only param of VC_REWARDED):
// name, amount and the event URL that the app requests to report it.
package com.aerserv.sdk;

import java.math.BigDecimal;

public class AerServVirtualCurrency {
    private final String name;
    private final BigDecimal amount;
    private final String eventUrl;

    public AerServVirtualCurrency(String name, BigDecimal amount, String eventUrl) {
        this.name = name;
        this.amount = amount;
        this.eventUrl = eventUrl;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getEventUrl() {
        return eventUrl;
    }
}
