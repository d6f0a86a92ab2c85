package calvotro.threadsimulatorvtwo

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import calvotro.threadsimulatorvtwo.ui.MenuActivity
import com.google.android.gms.games.Games
import calvotro.threadsimulatorvtwo.ui.ThreadActivity
import fourchan.FourChanServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Modifier
import java.time.Duration

// Runs the main looper (coroutines' Dispatchers.Main, Glide's callbacks, layout frames) until the condition holds
fun idleUntil(timeoutMillis: Long = 20000, condition: () -> Boolean) {
    // The deadline uses wall time, since idleFor advances only the looper's simulated clock.
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        // Advances the paused main looper by 20 ms of simulated time, running whatever became due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        // Gives background threads real time to post their results before the next pass.
        Thread.sleep(20)
    }
}

// Starts the app as its host does: the manifest's launcher activity, once its 4chan check answered
fun launchMenu(): MenuActivity {
    val context = RuntimeEnvironment.getApplication()
    val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    val menu = Robolectric.buildActivity(MenuActivity::class.java, launch).setup().get()
    // The text leaves the connecting string once the check answered, whether it succeeded or
    // failed.
    idleUntil { menu.binding.menuTextview4chanConnectionInfo.text != menu.getString(R.string.info_connecting) }
    return menu
}

// Starts a thread from the menu, against the 4chan stand-in, and waits for its first move
fun startThread(): ThreadActivity {
    System.setProperty("fourchan.host", FourChanServer.start())
    val menu = launchMenu()
    menu.binding.menuTextviewStart.performClick()
    // Builds the activity from the intent the menu started, so it receives what the menu put in
    // it.
    val thread = Robolectric.buildActivity(ThreadActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
    awaitMove(thread)
    return thread
}

fun awaitMove(thread: ThreadActivity) =
    idleUntil { thread.text(R.id.thread_textview_move_info) == thread.getString(R.string.game_reply_origin) }

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

// The message of the last dialog, while it shows
fun shownDialogMessage(): String? = (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing }
    ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

fun pressDialogButton(button: Int) = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()

// Signs in to Play Games from the menu: the sign-in screen hands back the player
fun signIn(menu: MenuActivity) {
    menu.binding.menuTextviewConnectGooglePlayGamesAndAchievements.performClick()
    val request = shadowOf(menu).nextStartedActivityForResult
    // The request's own intent is handed back as the result data, answered as OK.
    shadowOf(menu).receiveResult(request.intent, Activity.RESULT_OK, request.intent)
    // Runs what the result posted to the main looper before the caller looks at the menu.
    shadowOf(Looper.getMainLooper()).idle()
}

// The app's singletons as a new process has them: nobody signed in, no ad loaded, no purchase...
fun freshState(vararg singletons: Class<*>) {
    Games.resetForTest()
    // Only non-final fields are reset, so object vals keep their values; each field must be
    // static, as set(null, ...) requires.
    for (field in singletons.flatMap { it.declaredFields.toList() }.filter { !Modifier.isFinal(it.modifiers) }) {
        field.isAccessible = true
        // Booleans become false, Ints 0, every other type null.
        field.set(null, when (field.type) { Boolean::class.java -> false; Int::class.java -> 0; else -> null })
    }
}
