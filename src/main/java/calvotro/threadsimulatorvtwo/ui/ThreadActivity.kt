package calvotro.threadsimulatorvtwo.ui

import calvotro.threadsimulatorvtwo.R
import calvotro.threadsimulatorvtwo.data.CRINGE_NORMALIZATION
import calvotro.threadsimulatorvtwo.data.CRINGE_PENALTY
import calvotro.threadsimulatorvtwo.data.Data
import calvotro.threadsimulatorvtwo.data.ONE_PENALTY_PER_POINTS
import calvotro.threadsimulatorvtwo.data.POSTS_DOWNLOADED_EACH_TURN
import calvotro.threadsimulatorvtwo.data.RandomUtil
import calvotro.threadsimulatorvtwo.data.TextUtil
import calvotro.threadsimulatorvtwo.databinding.ActivityThreadBinding
import calvotro.threadsimulatorvtwo.googleapi.PlayGamesManager
import calvotro.threadsimulatorvtwo.io.PostDownloadManager
import calvotro.threadsimulatorvtwo.io.PostDownloader
import calvotro.threadsimulatorvtwo.model.Event
import calvotro.threadsimulatorvtwo.model.GameStateChangeListener
import calvotro.threadsimulatorvtwo.model.ImagePost
import calvotro.threadsimulatorvtwo.model.Post

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.io.Serializable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThreadActivity : AppCompatActivity(), PostDownloadManager, GameStateChangeListener {
    private lateinit var binding: ActivityThreadBinding

    // Thread ViewModel.
    private val model: ThreadViewModel by viewModels()

    // RecyclerView's Adapter.
    private val viewAdapter = PostAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityThreadBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // PlayGamesManager will display popups for achievements if the user is in ThreadActivity.
        PlayGamesManager.allowDisplayingPopups(this)

        // Set up observers for ViewModel data changes.
        model.life.observe(this) {
            binding.threadTextviewThreadLife.text = getString(R.string.game_thread_life, it)
        }

        model.cringe.observe(this) {
            binding.threadTextviewCringe.text = TextUtil.getCringeUIElement(it)
        }

        model.badposting.observe(this) {
            binding.threadTextviewBadposting.text = getString(R.string.game_badposting, it)
        }

        model.level.observe(this) {
            binding.threadTextviewDiscussionLevel.text = getString(R.string.game_discussion_level, it)
        }

        // Set up click listeners for the choice buttons.
        binding.threadTextviewMoveChoice1.setOnClickListener {
            // Only accept a choice while the player is being asked for the reply origin.
            if (binding.threadTextviewMoveInfo.text == getString(R.string.game_reply_origin))
                // Clicks count only while the reply-origin prompt is shown. This blocks guesses
                // while posts are loading or a result is displayed.
                doMove(1)
        }

        binding.threadTextviewMoveChoice2.setOnClickListener {
            if (binding.threadTextviewMoveInfo.text == getString(R.string.game_reply_origin))
                doMove(2)
        }

        binding.threadTextviewMoveChoice3.setOnClickListener {
            if (binding.threadTextviewMoveInfo.text == getString(R.string.game_reply_origin))
                doMove(3)
        }

        // Set up a handler for the "leave thread" button.
        binding.threadTextviewLeave.setOnClickListener {
            finish() // Finish ThreadActivity.
            startActivity(Intent(this, GameOverActivity::class.java)) // Show GameOverActivity
        }

    // Set up RecyclerView for displaying posts.
    val viewManager = LinearLayoutManager(this)
    with (binding.threadRecyclerviewPostList)
    {
        setHasFixedSize(true)
        layoutManager = viewManager
        adapter =  viewAdapter
    }

        // Start a new game.
        startNewGame()

        // Start downloading the first post.
        PostDownloader.downloadPost(
            this,
            this,
            Data.getBoard(this,  model.level.value!!),
            true,
            1)
    }

    /**
     * Starts a new game by resetting the ViewModel and UIData.
     */
    private fun startNewGame() {
        // The game state and the post list are reset before the first download, so the first post
        // lands in an empty list. That is what the size checks in onPostDownload rely on.
        model.startNewGame()
        UIData.startNewGame(this)
    }

    /**
     * Downloads a series of posts from the thread.
     * @param count Number of posts to download.
     */
    override fun downloadPosts(count: Int) {
        PostDownloader.downloadPost(
            this, this, Data.getBoard(this, model.level.value!!),
            false, count)
    }

    /**
     * Callback when a post is downloaded.
     * @param post The downloaded post.
     * @param countAgain The number of remaining posts to download.
     */
    override fun onPostDownload(post: Post, countAgain: Int) {
        // Downloads report back through this callback. The work is moved to the main dispatcher
        // because it touches views and the list that the adapter reads.
        CoroutineScope(Dispatchers.Main).launch {
            // Condition prevents code from executing after the onBan() method.
            if (!UIData.banned) {
                // Check for achievements based on the post.
                PlayGamesManager.checkAchievementsOnUpdate(this@ThreadActivity, post)

                // Add the post to the list.
                UIData.posts.add(post)

                // Applies the modifiers from the second post onward skipping the first one.
                // This makes the first post be displayed as normal.
                if (UIData.posts.size > 1)
                    applyPostModifiers(post)

                // Update the RecyclerView and scroll to the last item.
                viewAdapter.notifyDataSetChanged()
                // Keeps the newest post in view after each arrival.
                binding.threadRecyclerviewPostList.scrollToPosition(viewAdapter.itemCount - 1)

                // Show the first 3 posts, then multiples of 3 after that for each decision.
                if (UIData.posts.size == 1)
                    // The first post arrives alone. Its arrival starts the first batch of
                    // POSTS_DOWNLOADED_EACH_TURN posts.
                    downloadPosts(POSTS_DOWNLOADED_EACH_TURN)
                else {
                    // If there are more posts to download, continue downloading.
                    // Else the player can make a decision based on the posts shown.
                    if (countAgain > 0)
                        // Posts are fetched one after another. Each arrival requests the rest
                        // until countAgain reaches zero, and then the player is asked to guess.
                        downloadPosts(countAgain)
                    else
                        showMove()
                }
            }
        }
    }

    /**
     * Applies various game modifiers based on the current state of the game
     * and the properties of the provided post.
     *
     * @param post The post for which modifiers are applied.
     */
    private fun applyPostModifiers(post: Post) {
        // Check if the cringe is in a penalty state.
        var cringe = model.cringe.value!!
        if (cringe < 0) {
            var timesUntilZero = 0
            // Worked example with a step of 10: cringe -25 goes -15, -5, 5, so life drops by 3. An
            // exact multiple also counts the step that lands on zero: -20 goes -10, 0, 10, which
            // is 3 steps. The loop ends only if ONE_PENALTY_PER_POINTS is positive.
            while (cringe <= 0) { // Continue until cringe becomes positive
                cringe += ONE_PENALTY_PER_POINTS
                timesUntilZero++
            }
            // Reduce thread life based on the number of times until cringe is 0.
            model.setLife(model.life.value!! - timesUntilZero, this::finishGame)
        } else if (cringe > 0) { // If cringe is in a buff state
            // Reduce discussion level based on the number of steps until cringe drops below 0.
            var timesUntilZero = 0
            // Mirror of the negative case. With a step of 10, cringe 20 goes 10, 0, -10, so the
            // level drops by 3. Only the local copy changes here; the stored cringe is untouched
            // until the modifiers below.
            while (cringe >= 0) {
                cringe -= ONE_PENALTY_PER_POINTS
                timesUntilZero++
            }
            model.setLevel(model.level.value!! - timesUntilZero)
        }

        // Apply modifiers based on the post's properties.
        val modifier = Data.getModifiers(this, post.board)!!
        // The board modifiers run after the cringe penalty, so both are applied to life and level
        // for the same post.
        model.setLife(model.life.value!! + modifier[0], this::finishGame)
        model.setCringe(model.cringe.value!! + modifier[1])
        model.setLevel(model.level.value!! + modifier[2])
        model.setBadposting(model.badposting.value!! + modifier[3], this::finishGame)
    }

    /**
     * Displays the move choices for the player to make based on the last downloaded post.
     */
    private fun showMove() {
        // Prompt the player to choose an origin board based on the last downloaded post.
        binding.threadTextviewMoveInfo.text = getString(R.string.game_reply_origin)

        // Reset choice button labels
        binding.threadTextviewMoveChoice1.text = ""
        binding.threadTextviewMoveChoice2.text = ""
        binding.threadTextviewMoveChoice3.text = ""

        // Set one of the choice button labels based on a pregenerated number, this will make one
        // of the choices be correct since it matches the last downloaded post's board.
        when(RandomUtil.getPostsChoicePosition()) {
            // Only one slot gets the real board of the last post, so exactly one choice is
            // correct. The slot is filled before the random ones, so their loops below can never
            // duplicate the correct answer.
            0 -> binding.threadTextviewMoveChoice1.text = getString(R.string.game_board, UIData.posts[UIData.posts.size - 1].board)
            1 -> binding.threadTextviewMoveChoice2.text = getString(R.string.game_board, UIData.posts[UIData.posts.size - 1].board)
            2 -> binding.threadTextviewMoveChoice3.text = getString(R.string.game_board, UIData.posts[UIData.posts.size - 1].board)
        }

        // Assign remaining choices only if the field is not already occupied.
        if (binding.threadTextviewMoveChoice1.text == "") {
            // Ensures a different board than the other choices
            do
                // Rerolls until this label differs from the other two slots. This never ends if
                // Data.getBoard cannot return enough distinct boards for the current level.
                binding.threadTextviewMoveChoice1.text = getString(R.string.game_board, Data.getBoard(this, model.level.value!!))
            while (binding.threadTextviewMoveChoice1.text == binding.threadTextviewMoveChoice2.text
                    || binding.threadTextviewMoveChoice1.text == binding.threadTextviewMoveChoice3.text)
        }

        if (binding.threadTextviewMoveChoice2.text == "") {
            do
                binding.threadTextviewMoveChoice2.text = getString(R.string.game_board, Data.getBoard(this, model.level.value!!))
            while (binding.threadTextviewMoveChoice2.text == binding.threadTextviewMoveChoice1.text
                    || binding.threadTextviewMoveChoice2.text == binding.threadTextviewMoveChoice3.text)
        }

        if (binding.threadTextviewMoveChoice3.text == "") {
            do
                binding.threadTextviewMoveChoice3.text = getString(R.string.game_board, Data.getBoard(this, model.level.value!!))
            while (binding.threadTextviewMoveChoice3.text == binding.threadTextviewMoveChoice1.text
                    || binding.threadTextviewMoveChoice3.text == binding.threadTextviewMoveChoice2.text)
        }
    }

    /**
     * Handles the player's move based on the selected choice.
     *
     * @param choosen The index of the choosen move (1, 2, or 3).
     */
    private fun doMove(choosen: Int) {
        // Get the text from the selected choice.
        val decision = when(choosen) {
            1 -> binding.threadTextviewMoveChoice1.text
            2 -> binding.threadTextviewMoveChoice2.text
            else -> binding.threadTextviewMoveChoice3.text
        }

        // The choice is compared with the same formatted string showMove wrote. Changing the
        // game_board format in only one place would make every guess wrong.
        if (decision == getString(R.string.game_board, UIData.posts[UIData.posts.size - 1].board)) {
            // Player guessed correctly.
            PlayGamesManager.checkAchievementsOnChoice(this, UIData.posts[UIData.posts.size - 1], true)
            binding.threadTextviewMoveInfo.text = getString(R.string.game_correct_guess, UIData.posts[UIData.posts.size - 1].board)
            applyRewards(UIData.posts[UIData.posts.size - 1])
        } else {
            // Player guessed incorrectly.
            PlayGamesManager.checkAchievementsOnChoice(this, UIData.posts[UIData.posts.size - 1], false)
            binding.threadTextviewMoveInfo.text = getString(R.string.game_incorrect_guess, UIData.posts[UIData.posts.size - 1].board)
            applyPenalties(UIData.posts[UIData.posts.size - 1])
        }

        // Display a "Continue" button.
        binding.threadTextviewMoveChoice1.text = ""
        binding.threadTextviewMoveChoice3.text = ""
        binding.threadTextviewMoveChoice2.text = getString(R.string.button_continue)
        // While the result is shown, button 2 becomes "Continue". The other buttons are blank and
        // ignored, because the info text is no longer the reply-origin prompt.
        binding.threadTextviewMoveChoice2.setOnClickListener() {
            // Increase guess count and continue downloading posts.
            model.guesses++
            // Prevent UI spam.
            binding.threadTextviewMoveInfo.text = getString(R.string.game_awaiting_posts)
            binding.threadTextviewMoveChoice2.text = ""
            // Puts back the normal guarded choice handler. Without this, button 2 would keep
            // acting as "Continue" in every later round.
            binding.threadTextviewMoveChoice2.setOnClickListener {
                // Only accept a choice while the player is being asked for the reply origin.
                if (binding.threadTextviewMoveInfo.text == getString(R.string.game_reply_origin))
                    doMove(2)
            }
            // Every third guess opens EventActivity instead of fetching posts. The current stats
            // are passed as extras so the event can work from them.
            if (model.guesses % 3 == 0) {
                // Start EventActivity with the current game state.
                val intent = Intent(this, EventActivity::class.java)
                intent.putExtra("thread_life", model.life.value as Serializable?)
                intent.putExtra("discussion_level", model.level.value as Serializable?)
                intent.putExtra("cringe", model.cringe.value as Serializable?)
                intent.putExtra("badposting", model.badposting.value as Serializable?)
                startActivity(intent)
            } else
                downloadPosts(POSTS_DOWNLOADED_EACH_TURN)
        }
    }

    /**
     * Applies rewards to the game state when the player makes a correct choice.
     *
     * @param post The post for which rewards are applied.
     */
    private fun applyRewards(post: Post) {
        val reward = Data.getRewards(this, post.board)!!
        model.setLife(model.life.value!! + reward[0], this::finishGame)
        model.setLevel(model.level.value!! + reward[1])
        model.setBadposting(model.badposting.value!! - reward[2], this::finishGame) // Reduce badposting on success.

        if (model.cringe.value!! > 0) { // Cringe buff state
            // A correct guess moves cringe toward zero by CRINGE_NORMALIZATION and never past it.
            // For example, with a step of 10, cringe 7 becomes -3 and is then set to 0. A cringe
            // of exactly 0 is left as it is.
            model.setCringe(model.cringe.value!! - CRINGE_NORMALIZATION)
            if (model.cringe.value!! < 0) model.setCringe(0) // Reset 0 if cringe exceeds bounds
        } else {
            if (model.cringe.value!! < 0) { // Cringe penalty state
                model.setCringe(model.cringe.value!! + CRINGE_NORMALIZATION)
                if (model.cringe.value!! > 0) model.setCringe(0) // Reset to 0 if cringe exceeds bounds
            }
        }
    }

    /**
     * Applies penalties to the game state when the player makes an incorrect choice.
     *
     * @param post The post for which penalties are applied.
     */
    private fun applyPenalties(post: Post) {
        val penalties = Data.getPenalties(this, post.board)!!
        model.setLife(model.life.value!! - penalties[0], this::finishGame)
        model.setLevel(model.level.value!! - penalties[1])
        model.setBadposting(model.badposting.value!! + penalties[2], this::finishGame) // Increase badposting on mistake

        if (model.cringe.value!! > 0) { // Cringe buff state
            // A wrong guess pushes cringe further from zero, capped at ±100. A cringe of exactly 0
            // is not changed.
            model.setCringe(model.cringe.value!! + CRINGE_PENALTY)
            if (model.cringe.value!! > 100) model.setCringe(100) // Cap cringe at 100
        } else {
            if (model.cringe.value!! < 0) { // Cringe penalty state
                model.setCringe(model.cringe.value!! - CRINGE_PENALTY)
                if (model.cringe.value!! < -100) model.setCringe(-100) // Cap cringe at -100
            }
        }
    }

    /**
     * Handles the player's ban event by setting the 'banned' flag in UIData.
     */
    override fun onBan() {
        // After this, posts that are still arriving are dropped by the banned check in
        // onPostDownload.
        UIData.banned = true
    }

    /**
     * Handles changes in the game state and applies them to the ViewModel.
     *
     * @param threadLife          Change in thread life.
     * @param cringe              Change in cringe level.
     * @param discussionLevel     Change in discussion level.
     * @param badposting          Change in badposting level.
     * @param additionalTaskType  The type of additional task associated with the state change.
     * @param additionalValue     The value associated with the additional task.
     */
    override fun onGameStateChange(
        threadLife: Int,
        cringe: Int,
        discussionLevel: Int,
        badposting: Int,
        additionalTaskType: Event.AdditionalTaskType,
        additionalValue: Int
    ) {
        // The event's stat changes are applied first. The additional task then adds to the
        // already-updated values.
        model.setLife(model.life.value!! + threadLife, this::finishGame)
        model.setCringe(model.cringe.value!! + cringe)
        model.setLevel(model.level.value!! + discussionLevel)
        model.setBadposting(model.badposting.value!! + badposting, this::finishGame)

        // Apply the additional task based on its type and value.
        // Game over reasons: 1 archivization, 2 deletion, 3 ban.
        when(additionalTaskType) {
            Event.AdditionalTaskType.THREAD_LIFE -> model.setLife(model.life.value!! + additionalValue, this::finishGame)
            Event.AdditionalTaskType.CRINGE_LEVEL -> model.setCringe(model.cringe.value!! + additionalValue)
            Event.AdditionalTaskType.DISCUSSION_LEVEL -> model.setLevel(model.level.value!! + additionalValue)
            Event.AdditionalTaskType.BADPOSTING_LEVEL -> model.setBadposting(model.badposting.value!! + additionalValue, this::finishGame)
            Event.AdditionalTaskType.THREAD_ARCHIVIZATION -> { finishGame(1) }
            Event.AdditionalTaskType.THREAD_DELETION -> { finishGame(2) }
            Event.AdditionalTaskType.BANNED -> { finishGame(3) }
            else -> { }
        }
    }

    /**
     * Finishes the game and shows the GameOverActivity with the specified reason.
     *
     * @param reason The reason for the game over.
     */
    private fun finishGame(reason: Int) {
        // The game is flagged as ended before this activity is finished and GameOverActivity is
        // shown.
        model.endedGame = true

        // Store game GameOverActivity details in UIData.
        UIData.gameOverReason = reason

        finish()
        startActivity(Intent(this, GameOverActivity::class.java))
    }

    /**
     * Overrides the back button press to disable back navigation.
     */
    override fun onBackPressed() {
        // Does nothing.
    }

    /**
     * @see [androidx.recyclerview.widget.RecyclerView.Adapter];
     */
    inner class PostAdapter:
        RecyclerView.Adapter<PostAdapter.MyViewHolder>(){
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MyViewHolder {
            val adapterLayout = LayoutInflater.from(parent.context)
                .inflate(R.layout.recyclerview_layout_activity_thread_post_list, parent, false)
            return MyViewHolder(adapterLayout as LinearLayout)
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            // The adapter reads UIData.posts directly, so its positions match the list at the last
            // notifyDataSetChanged.
            val post = UIData.posts[position]

            holder.itemView.findViewById<TextView>(R.id.post_list_username).text = getString(R.string.game_post_square, post.username)
            holder.itemView.findViewById<TextView>(R.id.post_list_text).text = post.text
            holder.itemView.findViewById<TextView>(R.id.post_list_date).text = post.date

            val fileInfo = holder.itemView.findViewById<TextView>(R.id.post_list_file_info)

            // Display image data if the post is an ImagePost, empty it otherwise.
            if (post is ImagePost) {
                val fileData = post.filename + " (" + post.fileSize + ", " + post.fileWidth + "x" + post.fileHeight + ")"
                fileInfo.text = getString(R.string.game_post_file, fileData)
                // Rows are recycled, so both branches set the image and the file info. Otherwise
                // an earlier post's picture could show on a text-only post.
                holder.itemView.findViewById<ImageView>(R.id.post_list_image).setImageBitmap(post.image)
                fileInfo.setVisibility(View.VISIBLE)
            } else {
                fileInfo.text = ""
                holder.itemView.findViewById<ImageView>(R.id.post_list_image).setImageBitmap(null)
                fileInfo.setVisibility(View.GONE)
            }
        }

        override fun getItemCount(): Int {
            return UIData.posts.size
        }

        inner class MyViewHolder(layout: LinearLayout): RecyclerView.ViewHolder(layout)
    }
}
