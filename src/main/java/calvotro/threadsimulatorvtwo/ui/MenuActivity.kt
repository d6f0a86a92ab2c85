/*
 * Runs the main menu: it wires buttons to the other screens and shows two connection states,
 * reachability of the board and Play Games sign-in. onCreate sets up the views and handlers,
 * initialises billing and ads, then starts a connection check and a silent sign-in with this
 * activity as the listener for both. Their results come back through onConnectionCheck and
 * onConnectionStatusReceived, which relabel views and rebind click handlers. The shared
 * UIData.connectedToFourChan flag gates the start button and carries a successful check over to
 * later instances.
 */
package calvotro.threadsimulatorvtwo.ui

import calvotro.threadsimulatorvtwo.R
import calvotro.threadsimulatorvtwo.databinding.ActivityMenuBinding
import calvotro.threadsimulatorvtwo.googleapi.AdManager
import calvotro.threadsimulatorvtwo.googleapi.BillingManager
import calvotro.threadsimulatorvtwo.googleapi.PlayGamesConnectionStatusListener
import calvotro.threadsimulatorvtwo.googleapi.PlayGamesManager
import calvotro.threadsimulatorvtwo.io.ConnectionCheckListener
import calvotro.threadsimulatorvtwo.io.ConnectionChecker

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MenuActivity : AppCompatActivity(), ConnectionCheckListener, PlayGamesConnectionStatusListener {

    /**
     * Assigned in onCreate before any listener or callback is registered, and every later method
     * reads it.
     */
    lateinit var binding: ActivityMenuBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A true flag from an earlier check shows the playable labels at once rather than waiting
        // for the new check.
        if (UIData.connectedToFourChan) {
            showPlayability()
        }

        binding.menuTextviewStart.setOnClickListener {
            // Taps before any successful check do nothing.
            if (UIData.connectedToFourChan) {
                startActivity(Intent(this, ThreadActivity::class.java))
            }
        }

        binding.menuTextviewDlc.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    DlcActivity::class.java
                )
            )
        }

        binding.menuTextviewConnectGooglePlayGamesAndAchievements.setOnClickListener {
            PlayGamesManager.signIn(this)
        }

        binding.menuTextviewHelp.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    HelpActivity::class.java
                )
            )
        }

        binding.menuTextviewLeave.setOnClickListener {
            finish()
        }

        BillingManager.init(this)
        AdManager.init(this)

        // The outcome arrives later in onConnectionCheck, because this activity is passed as the
        // listener.
        ConnectionChecker.checkConnection(this)

        // A silent attempt shows no sign-in UI and reports its outcome to
        // onConnectionStatusReceived.
        PlayGamesManager.signInSilently(this, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the sign-in request is handled; passing this as the listener sends an interactive
        // sign-in through the same onConnectionStatusReceived path as the silent one.
        if (requestCode == PlayGamesManager.RC_SIGN_IN) {
            PlayGamesManager.respondToSigningIn(
                this,
                data!!,
                this
            )

        }
    }


    /**
     * Called from onCreate and from a successful connection check.
     */
    fun showPlayability() {
        binding.menuTextview4chanConnectionInfo.text = getString(R.string.info_connected)
        binding.menuTextviewStart.text = getString(R.string.button_start)
    }

    override fun onConnectionCheck(success: Boolean) {

        // Launched on the main dispatcher so that view updates run on the main thread, whichever
        // thread delivers the result.
        CoroutineScope(Dispatchers.Main).launch {
            if (success) //connection good
            {
                // Setting the flag enables the start button here and in later instances of this
                // activity.
                UIData.connectedToFourChan = true
                showPlayability()

            } else {
                binding.menuTextviewStart.text = getString(R.string.button_no_connection)
                binding.menuTextview4chanConnectionInfo.text =
                    getString(R.string.info_connection_failed)
            }
        }
    }

    override fun onConnectionStatusReceived(connection: Boolean) {

        // A false status leaves the labels and handlers as they are.
        if (connection) {

            binding.menuTextviewGooglePlayConnectionInfo.text =
                getString(R.string.info_connected_play_games)

            // The status label becomes a sign-out control; its handler undoes this branch by
            // restoring the sign-in button and hiding the leaderboard button and clearing its
            // action.
            binding.menuTextviewGooglePlayConnectionInfo.setOnClickListener {
                PlayGamesManager.signOut(this)

                binding.menuTextviewGooglePlayConnectionInfo.text =
                    getString(R.string.info_connection_failed_play_games)
                binding.menuTextviewConnectGooglePlayGamesAndAchievements.text =
                    getString(R.string.button_connect_to_play_games)

                binding.menuTextviewConnectGooglePlayGamesAndAchievements.setOnClickListener {
                    PlayGamesManager.signIn(this)
                }
                binding.menuTextviewLeaderboard.visibility = View.INVISIBLE
                binding.menuTextviewLeaderboard.setOnClickListener {
                }

            }

            // Once signed in, the connect button is reused to open achievements.
            binding.menuTextviewConnectGooglePlayGamesAndAchievements.text =
                getString(R.string.button_achievements)

            binding.menuTextviewConnectGooglePlayGamesAndAchievements.setOnClickListener {
                PlayGamesManager.showAchievements(this)
            }

            binding.menuTextviewLeaderboard.visibility = View.VISIBLE

            binding.menuTextviewLeaderboard.setOnClickListener {
                PlayGamesManager.showLeaderboards(this)
            }

            PlayGamesManager.allowDisplayingPopups(this)
        }
    }
}
