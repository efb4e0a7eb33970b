// Stand-in for Google Mobile Ads (not served by any registry here): the app only declares a field
// of this type, so it shows nothing.
package com.google.android.gms.ads;

/**
 * Unlike the real AdView, which is an Android view, this class extends nothing.
 */
public class AdView {
}
