package com.fyber.mediation.loopme;

public final class Manifest {
    public static final class permission {
        /**
         * Generated permission constant; it must equal the permission name in the application
         * manifest.
         */
        public static final String C2D_MESSAGE="com.copenhagencreators.SwipeFighter.permission.C2D_MESSAGE";
    }
}
