/*
 * Represents one in-game event as an index into parallel text arrays, giving its name,
 * description, up to three options and their result text, and turning a chosen option into
 * game-state changes. doResult picks the raw result array for the option. parseResult then reads
 * this event's entry, splits it on "@", sums fixed stat deltas into a Result, and rolls 0–99
 * against any percentage-prefixed additional task to fill that Result's single task slot. Each
 * such roll also goes through manageChanceAndReturnAdditionalInfoIsBeingSent, which may send extra
 * info, update PlayGamesManager achievement state or ban, and decides whether the Result is
 * applied at once or stored in UIData.eventInProgress. Applying a Result reports all deltas to the
 * GameStateChangeListener before requesting a new batch of posts.
 */
package calvotro.threadsimulatorvtwo.model

import calvotro.threadsimulatorvtwo.R
import calvotro.threadsimulatorvtwo.data.Data
import calvotro.threadsimulatorvtwo.data.POSTS_DOWNLOADED_EACH_TURN
import calvotro.threadsimulatorvtwo.googleapi.PlayGamesManager
import calvotro.threadsimulatorvtwo.io.PostDownloadManager
import calvotro.threadsimulatorvtwo.ui.UIData
import android.content.Context
import java.util.Random

/**
 * The id indexes every per-event array read here; getOption, getResult and doResult take their own
 * id parameter for the option number 1–3, so inside them this.id is the event.
 */
class Event(val context: Context, private val postDownloadManager: PostDownloadManager, private val gameStateChangeListener: GameStateChangeListener, val id:Int) {

    /**
     * Looked up again on each access rather than cached; an id outside the returned array throws.
     */
    val name:String
        get() {
            return Data.getEvent(context, Data.EventType.NAMES)[id]
        }

    val description:String
        get() {
            return Data.getEvent(context, Data.EventType.DESCRIPTIONS)[id]
        }

    /**
     * Option numbers other than 1, 2 or 3 yield an empty string instead of throwing.
     */
    fun getOption(id:Int):String{
        return when(id){
            1 -> Data.getEvent(context, Data.EventType.OPTIONS_1)[this.id]
            2 -> Data.getEvent(context, Data.EventType.OPTIONS_2)[this.id]
            3 -> Data.getEvent(context, Data.EventType.OPTIONS_3)[this.id]
            else -> ""
        }
    }

    /**
     * Splits the option's result text on "@" into its separate effect pieces; for an option number
     * outside 1–3 the empty string splits into one empty element.
     */
    fun getResult(id:Int):Array<String>{
        val resultsRaw = when(id){
            1 -> Data.getEvent(context, Data.EventType.RESULTS_1)[this.id]
            2 -> Data.getEvent(context, Data.EventType.RESULTS_2)[this.id]
            3 -> Data.getEvent(context, Data.EventType.RESULTS_3)[this.id]
            else -> ""
        }
        return resultsRaw.split("@".toRegex()).toTypedArray()
    }

    /**
     * Reads whole result arrays straight from resources and leaves picking this event's entry to
     * parseResult; an option number outside 1–3 passes an empty array, which parseResult cannot
     * index.
     */
    fun doResult(eventResultListener: EventResultListener, id: Int){
        val resultsRaw = when(id){
            1 -> context.resources.getStringArray(R.array.events_results_1)
            2 -> context.resources.getStringArray(R.array.events_results_2)
            3 -> context.resources.getStringArray(R.array.events_results_3)
            else -> emptyArray<String>()
        }
        parseResult(eventResultListener, resultsRaw, id)
    }

    /**
     * The results array holds one entry per event and is indexed by the event id, while optionId
     * is only passed on so the chance handler can pick its messages. Each "@" piece may add a
     * fixed delta and, independently, a chance-based task; deltas accumulate across pieces, but a
     * later task overwrites an earlier one in the Result's single task slot.
     */
    private fun parseResult(eventResultListener: EventResultListener, results:Array<String>, optionId: Int){
        //прогнати через рендомайзер і обчислювати на мейн константи і в ret шо треба передати
        lateinit var adType:AdditionalTaskType
        var adValue = 0

        var ret:Result = Result(postDownloadManager, gameStateChangeListener)
        // Overwritten, not combined, by every chance roll, so only the last piece carrying a task
        // decides whether the Result is deferred.
        var eventInProgress = false

        // This is the class property id, the event index, because the option number arrives as
        // optionId.
        val resultsUsed = results[id].split("@".toRegex()).toTypedArray()
        for(s:String in resultsUsed){
            // Labels are compared by fixed-length prefixes. The number starts one past the space
            // after the label, and the last character is dropped, so "thread life +5" plus one
            // trailing character gives +5, with parseInt accepting the sign. A piece shorter than
            // the prefix being tested makes substring throw, so a piece failing the first two
            // checks needs at least 16 characters.
            if(s.substring(0, 11) == "thread life"){
                ret.lifeEffect += Integer.parseInt(s.substring(12, s.length - 1))
            }
            else if(s.substring(0, 12) == "cringe level"){
                ret.cringeEffect += Integer.parseInt(s.substring(13, s.length - 1))
            }
            else if(s.substring(0, 16) == "badposting level"){
                ret.badpostingEffect += Integer.parseInt(s.substring(17, s.length - 1))
            }
            else if(s.substring(0, 16) == "discussion level"){
                ret.discussionLevelEffect += Integer.parseInt(s.substring(17, s.length - 1))
            }

            // an optional chance-based additional task follows in parentheses
            val hasAdditionalTask:Array<String> = s.split("\\(".toRegex()).toTypedArray()
            // A "(" marks a chance-based task, and the "/" count picks its format. With no slash
            // there is one outcome on success. With three slash-parts there is also an alternative
            // outcome on failure. Any other count adds no task for this piece.
            if(hasAdditionalTask.size > 1){
                val isSpecOne = s.split("/".toRegex()).toTypedArray()
                if(isSpecOne.size == 1){
                    // The chance is the integer before the first "%" in the text preceding "(".
                    val chanceToAdditionArray = hasAdditionalTask[0].split("%".toRegex()).toTypedArray()
                    val chanceToAdditional = Integer.parseInt(chanceToAdditionArray[0])
                    // nextInt(100) gives 0–99 and the task fires when roll < chance, so a chance
                    // of 30 succeeds for rolls 0–29 and a chance of 0 never succeeds.
                    val rollToAdditional = Random().nextInt(100)
                    // The handler gets the same roll used below, so its messages match whether the
                    // task fired; it runs whether or not the chance succeeds.
                    eventInProgress = manageChanceAndReturnAdditionalInfoIsBeingSent(eventResultListener, optionId, rollToAdditional)
                    if(rollToAdditional < chanceToAdditional){
                        if (hasAdditionalTask[1].substring(0, 11) == "thread life")
                        {
                            // Two trailing characters are dropped after the number here, one more
                            // than for fixed deltas, e.g. task text "thread life -5" followed by
                            // two characters gives -5.
                            adValue = Integer.parseInt(hasAdditionalTask[1].substring(12, hasAdditionalTask[1].length - 2))
                            adType = Event.AdditionalTaskType.THREAD_LIFE
                            ret.additionalTaskType = adType
                            ret.additionalTaskValue = adValue
                        }
                        else if(hasAdditionalTask[1].substring(0, 12) == "cringe level"){
                            adValue = Integer.parseInt(hasAdditionalTask[1].substring(13, hasAdditionalTask[1].length - 2))
                            adType = Event.AdditionalTaskType.CRINGE_LEVEL
                            ret.additionalTaskType = adType
                            ret.additionalTaskValue = adValue
                        }
                        else if(hasAdditionalTask[1].substring(0, 16) == "badposting level"){
                            adValue = Integer.parseInt(hasAdditionalTask[1].substring(17, hasAdditionalTask[1].length - 2))
                            adType = Event.AdditionalTaskType.BADPOSTING_LEVEL
                            ret.additionalTaskType = adType
                            ret.additionalTaskValue = adValue
                        }
                        else if(hasAdditionalTask[1].substring(0, 16) == "discussion level"){
                            adValue = Integer.parseInt(hasAdditionalTask[1].substring(17, hasAdditionalTask[1].length - 2))
                            adType = Event.AdditionalTaskType.DISCUSSION_LEVEL
                            ret.additionalTaskType = adType
                            ret.additionalTaskValue = adValue
                        }
                        else if(hasAdditionalTask[1].startsWith("thread deleted")){
                            adType = Event.AdditionalTaskType.THREAD_DELETION
                            ret.additionalTaskType = adType
                        }
                        else if(hasAdditionalTask[1].startsWith("thread archived")){
                            adType = Event.AdditionalTaskType.THREAD_ARCHIVIZATION
                            ret.additionalTaskType = adType
                        }
                        else if(hasAdditionalTask[1].startsWith("get banned")){
                            adType = Event.AdditionalTaskType.BANNED
                            ret.additionalTaskType = adType
                        }
                    }
                }
                else if(isSpecOne.size == 3){
                    // With slashes the chance is the first slash-part minus its final character,
                    // e.g. "50%" gives 50.
                    val chanceToAdditional = Integer.parseInt(isSpecOne[0].substring(0, isSpecOne[0].length - 1))
                    val rollToAdditional = Random().nextInt(100)
                    eventInProgress = manageChanceAndReturnAdditionalInfoIsBeingSent(eventResultListener, optionId, rollToAdditional)
                    if(rollToAdditional < chanceToAdditional){
                        if (hasAdditionalTask[1].substring(0, 11) == "thread life")
                        {
                            // The success value comes from the task text up to its first slash,
                            // dropping one trailing character, e.g. "thread life +3" plus one
                            // character before the slash gives +3.
                            adValue = Integer.parseInt(hasAdditionalTask[1].split("/".toRegex()).toTypedArray()[0].substring(12, hasAdditionalTask[1].split("/".toRegex()).toTypedArray()[0].length - 1))
                            adType = Event.AdditionalTaskType.THREAD_LIFE
                            ret.additionalTaskType = adType
                            ret.additionalTaskValue = adValue
                        }
                        else if(hasAdditionalTask[1].substring(0, 16) == "discussion level"){
                            adValue = Integer.parseInt(hasAdditionalTask[1].split("/".toRegex()).toTypedArray()[0].substring(17, hasAdditionalTask[1].split("/".toRegex()).toTypedArray()[0].length - 1))
                            adType = Event.AdditionalTaskType.DISCUSSION_LEVEL
                            ret.additionalTaskType = adType
                            ret.additionalTaskValue = adValue
                        }
                        else if(hasAdditionalTask[1].substring(0, 16) == "badposting level"){
                            adValue = Integer.parseInt(hasAdditionalTask[1].split("/".toRegex()).toTypedArray()[0].substring(17, hasAdditionalTask[1].split("/".toRegex()).toTypedArray()[0].length - 1))
                            adType = Event.AdditionalTaskType.BADPOSTING_LEVEL
                            ret.additionalTaskType = adType
                            ret.additionalTaskValue = adValue
                        }
                        else if(hasAdditionalTask[1].substring(0, 12) == "cringe level"){
                            adValue = Integer.parseInt(hasAdditionalTask[1].split("/".toRegex()).toTypedArray()[0].substring(13, hasAdditionalTask[1].split("/".toRegex()).toTypedArray()[0].length - 1))
                            adType = Event.AdditionalTaskType.CRINGE_LEVEL
                            ret.additionalTaskType = adType
                            ret.additionalTaskValue = adValue
                        }
                        else if(hasAdditionalTask[1].startsWith("thread deleted")){
                            adType = Event.AdditionalTaskType.THREAD_DELETION
                            ret.additionalTaskType = adType
                        }
                        else if(hasAdditionalTask[1].startsWith("thread archived")){
                            adType = Event.AdditionalTaskType.THREAD_ARCHIVIZATION
                            ret.additionalTaskType = adType
                        }
                        else if(hasAdditionalTask[1].startsWith("get banned")){
                            adType = Event.AdditionalTaskType.BANNED
                            ret.additionalTaskType = adType
                        }
                    }
                    else{
                        // On failure the third slash-part is the alternative outcome. A leading +
                        // or - means a number for the same stat named after "(", and anything else
                        // is matched as a named outcome.
                        if (isSpecOne[2][0] != '+' && isSpecOne[2][0] != '-'){
                            // This compares a 10-character prefix, so a non-numeric third part
                            // must be at least 10 characters long.
                            if(isSpecOne[2].substring(0, 10) == "get banned"){
                                adType = Event.AdditionalTaskType.BANNED
                                ret.additionalTaskType = adType
                            }
                            else if(isSpecOne[2].startsWith("thread deleted")){
                                adType = Event.AdditionalTaskType.THREAD_DELETION
                                ret.additionalTaskType = adType
                            }
                            else if(isSpecOne[2].startsWith("thread archived")){
                                adType = Event.AdditionalTaskType.THREAD_ARCHIVIZATION
                                ret.additionalTaskType = adType
                            }
                        }
                        else{
                            if(hasAdditionalTask[1].substring(0, 11) == "thread life"){
                                // The number is the third part minus its last two characters, e.g.
                                // "-4" followed by two characters gives -4; its type comes from
                                // the label after "(".
                                adValue = Integer.parseInt(isSpecOne[2].substring(0, isSpecOne[2].length - 2))
                                adType = Event.AdditionalTaskType.THREAD_LIFE
                                ret.additionalTaskType = adType
                                ret.additionalTaskValue = adValue
                            }
                            else if(hasAdditionalTask[1].substring(0, 12) == "cringe level"){
                                adValue = Integer.parseInt(isSpecOne[2].substring(0, isSpecOne[2].length - 2))
                                adType = Event.AdditionalTaskType.CRINGE_LEVEL
                                ret.additionalTaskType = adType
                                ret.additionalTaskValue = adValue
                            }
                            else if(hasAdditionalTask[1].substring(0, 16) == "discussion level"){
                                adValue = Integer.parseInt(isSpecOne[2].substring(0, isSpecOne[2].length - 2))
                                adType = Event.AdditionalTaskType.DISCUSSION_LEVEL
                                ret.additionalTaskType = adType
                                ret.additionalTaskValue = adValue
                            }
                            else if(hasAdditionalTask[1].substring(0, 16) == "badposting level"){
                                adValue = Integer.parseInt(isSpecOne[2].substring(0, isSpecOne[2].length - 2))
                                adType = Event.AdditionalTaskType.BADPOSTING_LEVEL
                                ret.additionalTaskType = adType
                                ret.additionalTaskValue = adValue
                            }
                        }
                    }
                }
            }
        }
        // When nothing is deferred, the Result is applied and the event closed here. Otherwise it
        // is stored in UIData.eventInProgress, and this method calls neither doResult nor
        // finishEvent.
        if(!eventInProgress){
            ret.doResult()
            eventResultListener.finishEvent()
        }
        else{
            UIData.eventInProgress = ret
        }
    }

    /**
     * returns true if event is in progress and additional part was written
     */
    private fun manageChanceAndReturnAdditionalInfoIsBeingSent(eventResultListener: EventResultListener, optionId: Int, roll: Int):Boolean{
        when(id){ //EVENT ID
            // For event 2 with option 1, rolls 0–49 count toward the lucky achievement and send
            // info 0, and rolls 50–99 send info 1. Other options fall through to false.
            2 -> if (optionId == 1)
            {
                //50% and 50%
                if (roll < 50) {
                    PlayGamesManager.achievementLuckyRealLifeLoserCondition+=1
                    eventResultListener.onAdditionalEventInfoSent(Data.getEvent(context, Data.EventType.ADDITIONAL_INFO)[0])
                } else {
                    eventResultListener.onAdditionalEventInfoSent(Data.getEvent(context, Data.EventType.ADDITIONAL_INFO)[1])
                }
                return true
            }
            // Only sets the flag and still returns false, so event 5 results are applied
            // immediately.
            5 -> PlayGamesManager.achievementVirginMostLikelyCondition1 = true
            8 -> if (optionId == 3)
            {
                // For event 8 with option 3, rolls 0–24 count toward the achievement. Rolls 25–99
                // call onBan right away, before any Result is applied.
                if (roll < 25) {
                    PlayGamesManager.achievementLuckyRealLifeLoserCondition +=1
                    eventResultListener.onAdditionalEventInfoSent(Data.getEvent(context, Data.EventType.ADDITIONAL_INFO)[2])
                } else {
                    gameStateChangeListener.onBan()
                    eventResultListener.onAdditionalEventInfoSent(Data.getEvent(context, Data.EventType.ADDITIONAL_INFO)[3])
                }
                return true

            }
            // Same 25/75 split as event 8, using info entries 4 and 5.
            10 -> if (optionId == 3)
            {
                //25% and 75%
                if (roll < 25) {
                    PlayGamesManager.achievementLuckyRealLifeLoserCondition +=1
                    eventResultListener.onAdditionalEventInfoSent(Data.getEvent(context, Data.EventType.ADDITIONAL_INFO)[4])
                } else {
                    gameStateChangeListener.onBan()
                    eventResultListener.onAdditionalEventInfoSent(Data.getEvent(context, Data.EventType.ADDITIONAL_INFO)[5])
                }
                return true
            }
            // Here the achievement counts on the upper half, rolls 50–99, the reverse of event 2.
            11 -> if (optionId == 1)
            {
                //50% and 50%
                if (roll < 50) {
                    eventResultListener.onAdditionalEventInfoSent(Data.getEvent(context, Data.EventType.ADDITIONAL_INFO)[6])
                } else {
                    PlayGamesManager.achievementLuckyRealLifeLoserCondition +=1
                    eventResultListener.onAdditionalEventInfoSent(Data.getEvent(context, Data.EventType.ADDITIONAL_INFO)[7])
                }
                return true
            }
            // The flag is set and true returned for every option, so event 12 always defers its
            // Result, even when option 2 or 3 sends no extra info.
            12 -> {
                PlayGamesManager.achievementVirginMostLikelyCondition2 = true
                if (optionId == 1)
                {
                    //50% and 50%
                    if (roll < 50) {
                        PlayGamesManager.achievementLuckyRealLifeLoserCondition+=1
                        eventResultListener.onAdditionalEventInfoSent(Data.getEvent(context, Data.EventType.ADDITIONAL_INFO)[8])
                    } else {
                        eventResultListener.onAdditionalEventInfoSent(Data.getEvent(context, Data.EventType.ADDITIONAL_INFO)[9])
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * Collects the summed deltas and at most one additional task. Effects default to zero and the
     * task to NONE, so a result with no parsed pieces reports zeros and NONE and still triggers a
     * post download when applied.
     */
    class Result(private val postDownloadManager: PostDownloadManager, private val gameStateChangeListener: GameStateChangeListener) {
        var lifeEffect = 0
        var cringeEffect = 0
        var discussionLevelEffect = 0
        var badpostingEffect = 0
        var additionalTaskType = AdditionalTaskType.NONE
        var additionalTaskValue = 0
        /**
         * Reports the state change first, then requests POSTS_DOWNLOADED_EACH_TURN new posts.
         */
        fun doResult(){
            gameStateChangeListener.onGameStateChange(lifeEffect, cringeEffect, discussionLevelEffect, badpostingEffect, additionalTaskType, additionalTaskValue)
            postDownloadManager.downloadPosts(POSTS_DOWNLOADED_EACH_TURN)
        }
    }

    /**
     * NONE is the default when no chance task fired. THREAD_LIFE and the three level types are set
     * together with additionalTaskValue; the other types are set without touching it.
     */
    enum class AdditionalTaskType {
        NONE,
        THREAD_LIFE,
        CRINGE_LEVEL,
        DISCUSSION_LEVEL,
        BADPOSTING_LEVEL,
        THREAD_ARCHIVIZATION,
        THREAD_DELETION,
        BANNED
    }
}
