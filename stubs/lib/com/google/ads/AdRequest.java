/*
 * Stand-in for the old AdMob SDK, which no registry serves: a request that nothing answers.
 */
package com.google.ads;

public class AdRequest {
    public void setTesting(boolean testing) {
    }
}
