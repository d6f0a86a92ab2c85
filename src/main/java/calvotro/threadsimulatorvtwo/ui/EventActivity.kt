/*
 * Shows one randomly chosen event over the thread's current stats, lets the user pick one of three
 * options, then swaps the screen to that option's result lines and a continue button. The stats
 * come in as intent extras that default to 0. Continuing passes control to the event's doResult,
 * with this activity as its EventResultListener. Those callbacks either close the screen or show
 * extra info in a dialog before closing.
 */
package calvotro.threadsimulatorvtwo.ui

import calvotro.threadsimulatorvtwo.R
import calvotro.threadsimulatorvtwo.data.RandomUtil
import calvotro.threadsimulatorvtwo.data.TextUtil
import calvotro.threadsimulatorvtwo.databinding.ActivityEventBinding
import calvotro.threadsimulatorvtwo.model.Event
import calvotro.threadsimulatorvtwo.model.EventResultListener
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

class EventActivity: AppCompatActivity(), EventResultListener {

    private lateinit var binding: ActivityEventBinding
    /**
     * Chosen once per activity instance, at construction before onCreate, so the options and the
     * later result both refer to this same event.
     */
    private val event: Event = RandomUtil.getRandomEvent(UIData.events)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEventBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.eventTextviewThreadLife.text = getString(
            R.string.game_current,
            getString(R.string.game_thread_life, intent.getIntExtra("thread_life", 0))
        )

        binding.eventTextviewDiscussionLevel.text = getString(
            R.string.game_current,
            getString(R.string.game_discussion_level, intent.getIntExtra("discussion_level", 0))
        )

        binding.eventTextviewCringe.text = getString(
            R.string.game_current,
            TextUtil.getCringeUIElement(intent.getIntExtra("cringe", 0))
        )

        binding.eventTextviewBadposting.text = getString(
            R.string.game_current,
            getString(R.string.game_badposting, intent.getIntExtra("badposting", 0))
        )

        binding.eventTextviewTitle.text = event.name
        binding.eventTextviewDescription.text = event.description

        binding.eventTextviewOption1.text = event.getOption(1)
        binding.eventTextviewOption1.setOnClickListener { progress(1) }

        binding.eventTextviewOption2.text = event.getOption(2)
        binding.eventTextviewOption2.setOnClickListener { progress(2) }

        binding.eventTextviewOption3.text = event.getOption(3)
        binding.eventTextviewOption3.setOnClickListener { progress(3) }
    }

    /**
     * Turns the screen from choice to outcome: option taps become no-ops so a second option can't
     * be picked, and the stat lines are blanked.
     */
    private fun progress(option: Int) {
        binding.eventTextviewDescription.text = getString(R.string.game_this_results_in)

        binding.eventTextviewOption1.text = ""
        binding.eventTextviewOption1.setOnClickListener { }
        binding.eventTextviewOption2.text = ""
        binding.eventTextviewOption2.setOnClickListener { }
        binding.eventTextviewOption3.text = ""
        binding.eventTextviewOption3.setOnClickListener { }

        binding.eventTextviewThreadLife.text = ""
        binding.eventTextviewDiscussionLevel.text = ""
        binding.eventTextviewCringe.text = ""
        binding.eventTextviewBadposting.text = ""

        // The result lines reuse the option views in order. For example, a two-line result fills
        // options 1 and 2 and leaves option 3 blank. At least one line is expected, since
        // result[0] is read unconditionally.
        val result = event.getResult(option)

        binding.eventTextviewOption1.text = result[0]

        if(result.size > 1) {

            binding.eventTextviewOption2.text = result[1]

            if(result.size > 2) {
                binding.eventTextviewOption3.text = result[2]
            }
        }

        binding.eventTextviewContinue.text = getString(R.string.button_continue)
        // The chosen option is captured here so the applied result matches the text just shown.
        binding.eventTextviewContinue.setOnClickListener { event.doResult(this, option) }
    }

    override fun finishEvent() {
        finish()
    }

    /**
     * Back presses are ignored, so the event can't be left without choosing an option and
     * continuing.
     */
    override fun onBackPressed() {
        // do nothing
    }

    /**
     * The dialog's only button applies any pending UIData.eventInProgress and then finishes this
     * screen.
     */
    override fun onAdditionalEventInfoSent(info: String) {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.game_extra_event_info))
            .setMessage(info)
            .setNeutralButton(R.string.dialog_button_i_dont_care) {
                    _: DialogInterface, _: Int ->

                // apply the pending event result before closing
                UIData.eventInProgress?.doResult()
                // Clearing the pending event means a later read sees none left to apply.
                UIData.eventInProgress = null

                finishEvent()
            }
            .show()
    }
}
