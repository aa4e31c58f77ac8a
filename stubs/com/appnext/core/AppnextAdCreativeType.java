// Stand-in for the Appnext ads SDK, which is a service not rebuilt here: it never serves an ad.
package com.appnext.core;

public enum AppnextAdCreativeType {
}
