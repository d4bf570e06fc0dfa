// Stand-in for the ad network's SDK: the mediation platform a load is made through.
package com.loopme;

public enum IntegrationType {
    FYBER
}
