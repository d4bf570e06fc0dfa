/*
 * Holds one constant: the app's C2D_MESSAGE permission string.
 */
package com.cmcm.adsdk;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.copenhagencreators.SwipeFighter.permission.C2D_MESSAGE";
    }
}
