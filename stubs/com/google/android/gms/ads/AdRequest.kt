// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad request carries nothing.
package com.google.android.gms.ads

class AdRequest private constructor() {

    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
