// Stand-in for the AerServ SDK: the event listener of AerServConfig.setEventListener (a Java
// SAM interface, so Kotlin lambdas { event, params -> } convert to it).
package com.aerserv.sdk;

import java.util.List;

public interface AerServEventListener {
    void onAerServEvent(AerServEvent event, List<Object> params);
}
