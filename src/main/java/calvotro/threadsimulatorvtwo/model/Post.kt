/*
 * Holds a plain post, with a Builder that collects the fields piecewise and constructs the Post
 * once all are set.
 */
package calvotro.threadsimulatorvtwo.model

import android.text.Html

open class Post (open var board: String, open var username: String, open var date: String, open var id: Int, open var text: String) {

    class Builder(var board: String? = null, var username: String? = null, var date: String? = null,
                  var id: Int? = null, var text: String? = null)
    {
        fun board(board: String) = apply {this.board = board}
        fun username(username: String) = apply {this.username = username}
        fun date(date: String) = apply {this.date = date}
        fun id(id: String) = apply {this.id = id.toInt()}
        /**
         * Converts the text from HTML to plain text when stored, so tags are dropped and entities
         * decoded.
         */
        fun text(text: String) = apply {this.text = Html.fromHtml(text).toString()}
        /**
         * Any unset field makes !! throw NullPointerException.
         */
        fun build() = Post(board!!, username!!, date!!, id!!, text!!)
    }
}
