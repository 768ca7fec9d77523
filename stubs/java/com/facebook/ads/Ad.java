/* Stand-in for the Facebook Audience Network SDK: an ad network that never fills. */
package com.facebook.ads;

public interface Ad {
}
