/* Stand-in for the Google AdMob SDK's Ad: an ad that a listener hears about. */
package com.google.ads;

public interface Ad {
}
