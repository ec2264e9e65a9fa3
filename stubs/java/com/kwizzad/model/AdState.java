// Stand-in for the Kwizzad SDK: the states a placement goes through (see com.kwizzad.Kwizzad).
package com.kwizzad.model;

public enum AdState {
    INITIAL,
    REQUESTING_AD,
    NOFILL,
    RECEIVED_AD,
    AD_READY,
    SHOWING_AD,
    DISMISSED,
    AD_ERROR
}
