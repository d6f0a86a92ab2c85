// Stand-in for Google sign-in's entry point (com.google.android.gms.auth.api.Auth): reads the
// result of the local sign-in screen (see signin/GoogleSignIn.kt).
package com.google.android.gms.auth.api

import com.google.android.gms.auth.api.signin.GoogleSignInApi

object Auth {
    @JvmField
    val GoogleSignInApi = GoogleSignInApi()
}
