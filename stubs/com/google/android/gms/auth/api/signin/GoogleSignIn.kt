// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin): one local player
// (id "local_player"), no accounts, no network. signInIntent is an Intent with action
// "com.google.android.gms.auth.GOOGLE_SIGN_IN" carrying the player's id as a string extra.
// Auth.GoogleSignInApi.getSignInResultFromIntent succeeds (and remembers the player, in
// memory) only for an Intent that carries the player; any other Intent gives a failed result.
// Once remembered, getLastSignedInAccount returns the player and silentSignIn succeeds, until
// signOut; before, they give null and a failed Task.
// Test use: hand the signInIntent back as the activity result's data to sign in, any other
// Intent (e.g. Intent()) to fail. Games.resetForTest() also forgets the signed-in player.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

private const val ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
private const val EXTRA_PLAYER_ID = "com.google.android.gms.auth.PLAYER_ID"
private val LOCAL_PLAYER = GoogleSignInAccount("local_player", "Local Player")

object GoogleSignIn {
    internal var signedInAccount: GoogleSignInAccount? = null

    fun getClient(context: Context, options: GoogleSignInOptions): GoogleSignInClient = GoogleSignInClient()

    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = signedInAccount
}

class GoogleSignInClient internal constructor() {
    val signInIntent: Intent
        get() = Intent(ACTION_SIGN_IN).putExtra(EXTRA_PLAYER_ID, LOCAL_PLAYER.id)

    fun silentSignIn(): Task<GoogleSignInAccount?> {
        val account = GoogleSignIn.signedInAccount
            ?: return Tasks.forException(IllegalStateException("Sign-in required: no player has signed in"))
        return Tasks.forResult(account)
    }

    fun signOut(): Task<Void?> {
        GoogleSignIn.signedInAccount = null
        return Tasks.forResult(null)
    }
}

class GoogleSignInApi internal constructor() {
    fun getSignInResultFromIntent(data: Intent): GoogleSignInResult? {
        if (data.action != ACTION_SIGN_IN || data.getStringExtra(EXTRA_PLAYER_ID) != LOCAL_PLAYER.id) {
            return GoogleSignInResult(null)
        }
        GoogleSignIn.signedInAccount = LOCAL_PLAYER
        return GoogleSignInResult(LOCAL_PLAYER)
    }
}

class GoogleSignInResult(val signInAccount: GoogleSignInAccount?) {
    val isSuccess: Boolean
        get() = signInAccount != null
}

class GoogleSignInAccount(val id: String, val displayName: String)

class GoogleSignInOptions private constructor() {
    companion object {
        @JvmField
        val DEFAULT_GAMES_SIGN_IN = GoogleSignInOptions()
    }
}
