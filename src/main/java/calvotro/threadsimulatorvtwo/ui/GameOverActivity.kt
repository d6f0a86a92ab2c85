/*
 * Shows the end-of-game screen with a title chosen by UIData.gameOverReason and a score derived
 * from UIData.posts. It also runs an achievements check, uploads the score, fetches the
 * leaderboard top score and shows an ad. The leaderboard fetch reports back through
 * onLeaderboardScoreReceived, which fills in the high-score text. Tapping leave reads a stored
 * flag; if it is unset, the flag is saved and a rating dialog decides how the activity finishes.
 */
package calvotro.threadsimulatorvtwo.ui

import calvotro.threadsimulatorvtwo.R
import calvotro.threadsimulatorvtwo.databinding.ActivityGameOverBinding
import calvotro.threadsimulatorvtwo.googleapi.AdManager
import calvotro.threadsimulatorvtwo.googleapi.LeaderboardScoreListener
import calvotro.threadsimulatorvtwo.googleapi.PlayGamesManager
import calvotro.threadsimulatorvtwo.io.StoredDataManager

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

class GameOverActivity : AppCompatActivity(), LeaderboardScoreListener {

// Views
    private lateinit var binding: ActivityGameOverBinding

// Lifecycle Callbacks
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGameOverBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Score is the post count minus one, clamped at zero, so 5 posts give 4 and an empty list
        // gives 0 rather than -1.
        val score = getPoints()
        with(binding) {
            // Set the views
            gameOverTextviewTitle.text = resources.getStringArray(R.array.game_over)[UIData.gameOverReason]
            gameOverTextviewScore.text = getString(R.string.game_over_score, score)
            PlayGamesManager.checkAchievementsOnGameOver(this@GameOverActivity, UIData.posts)
            gameOverTextviewLeave.setOnClickListener {
                val storedDataManager = StoredDataManager(this@GameOverActivity)
                CoroutineScope(Dispatchers.Main).launch {
                    // Comparing with true treats a null flag like false, so an unknown state still
                    // leads to the rating dialog.
                    storedDataManager.isNotifiedAboutPlayStoreRating().collect { isNotified ->
                        if (isNotified == true) finish()
                        else {
                            // The write runs in a child coroutine on IO, so the dialog appears
                            // without waiting for it.
                            launch(Dispatchers.IO) {
                                storedDataManager.hasNotifiedAboutPlayStoreRating(true)
                            }
                            showPlayStoreRatingNotification()
                        }
                    }
                }
            }
        }
        PlayGamesManager.sendHighScore(this, score.toLong())
        // Passing this activity as the listener routes the fetched top score into
        // onLeaderboardScoreReceived.
        PlayGamesManager.getHighScore(this, this)  // Get the top score in the leaderboard
        AdManager.showAd(this)  // advertise
    }

// Custom Callbacks
    override fun onLeaderboardScoreReceived(score: Int) {
        // update game over text with current high score
        binding.gameOverTextviewHighScore.text = getString(R.string.game_over_high_score, score)
    }

// Utilities
    private fun getPoints() = (UIData.posts.size - 1).let { if (it < 0) 0 else it }

// Custom Dialogs
    private suspend fun showPlayStoreRatingNotification() = suspendCoroutine<Int> { continuation ->
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.info_play_store_rating_title))
            .setMessage(getString(R.string.info_play_store_rating))
            .setPositiveButton(R.string.dialog_button_play_store_rating_positive) { _, which ->
                // leave a rating
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=calvotro.threadsimulatorvtwo")))
                finish()
                // Resuming lets the suspended dialog call return to the collector; the caller
                // ignores the button id.
                continuation.resume(which)
            }
            .setNegativeButton(R.string.dialog_button_i_dont_care) { _, which -> finish(); continuation.resume(which) }  // leave normally
            .show()
    }

}
