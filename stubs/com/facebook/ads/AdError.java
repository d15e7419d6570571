/* Stand-in for Facebook Audience Network (com.facebook.ads): the error handed to InterstitialAdListener.onError. */
package com.facebook.ads;

public class AdError {
}
