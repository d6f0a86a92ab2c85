/*
 * Displays a help screen inflated through view binding; tapping its back text view closes the
 * activity.
 */
package calvotro.threadsimulatorvtwo.ui

import calvotro.threadsimulatorvtwo.databinding.ActivityHelpBinding

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class HelpActivity : AppCompatActivity() {

// Views
    private lateinit var binding: ActivityHelpBinding

// Lifecycle Callbacks
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before setContentView and the listener below, since reading the lateinit
        // binding any earlier would throw.
        binding = ActivityHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        with(binding) {
            helpTextviewBack.setOnClickListener { finish() }
        }
    }

}
