/* Stand-in for the StartApp SDK (com.startapp.sdk.adsbase): an ad handed to listeners. */
package com.startapp.sdk.adsbase;

public class Ad {
}
