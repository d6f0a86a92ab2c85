// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the errors an ad can report.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)
