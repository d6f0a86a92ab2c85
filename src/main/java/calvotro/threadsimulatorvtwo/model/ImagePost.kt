/*
 * Builds an image post, which is a Post carrying a nullable bitmap plus a file size, dimensions
 * and a file name. The Builder mostly takes strings, parsing numbers and formatting the byte size
 * as each setter runs. It can copy the shared text fields from a Post.Builder, and build()
 * requires every field except the image.
 */
package calvotro.threadsimulatorvtwo.model

import android.graphics.Bitmap
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

class ImagePost private constructor(override var board: String, override var username: String, override var date: String, override var id: Int, override var text: String,
                                    var image: Bitmap?, val fileSize: String, val fileWidth: Int, val fileHeight: Int, val filename: String
) : Post(board, username, date, id, text) {

    class Builder(private var board: String? = null, private var username: String? = null, private var date: String? = null,
                  private var id: Int? = null, private var text: String? = null,
                  private var image: Bitmap? = null, private var fileSize: String? = null, private var fileWidth: Int? = null,
                  private var fileHeight: Int? = null, private var filename: String? = null)
    {
        fun board(board: String) = apply {this.board = board}
        fun username(username: String) = apply {this.username = username}
        fun date(date: String) = apply {this.date = date}
        fun id(id: String) = apply {this.id = id.toInt()}
        fun text(text: String) = apply {this.text = text}
        fun image(image: Bitmap?) = apply {this.image = image}
        /**
         * Copies only the shared Post fields, so the image and file fields still need their own
         * calls before build().
         */
        fun fromPostBuilder(postBuilder: Post.Builder)= apply {
            this.board = postBuilder.board
            this.username = postBuilder.username
            this.date = postBuilder.date
            this.id = postBuilder.id
            this.text = postBuilder.text
        }
        // Formats a byte count as a human readable size, e.g. "12 KB"
        fun fileSize(fileSize: String) = apply {
            // Counts whole 1024-steps in the value. For 1536 the log ratio is about 1.06, giving 1
            // (KB), and for 500 it gives 0 (B).
            val digitGroups = (log10(fileSize.toDouble()) / log10(1024.0)).toInt()
            val units = arrayOf("B", "KB", "MB", "GB", "TB")
            // Divides by 1024^digitGroups and rounds to a whole number with grouping commas, and
            // the input must parse as an Int. For example, 1536 / 1024 = 1.5 renders as "2 KB"
            // under DecimalFormat's default half-even rounding.
            this.fileSize = DecimalFormat("#,##0").format(fileSize.toInt() / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
        }
        fun fileWidth(fileWidth: String) = apply {this.fileWidth = fileWidth.toInt()}
        fun fileHeight(fileHeight: String) = apply{this.fileHeight = fileHeight.toInt()}
        /**
         * Stores the name and extension joined with no separator added.
         */
        fun filename(filename: String, fileExtension: String?) = apply{this.filename = filename + fileExtension}
        /**
         * Every field except image must be set, or the !! throws NullPointerException.
         */
        fun build() = ImagePost(board!!, username!!, date!!, id!!, text!!, image, fileSize!!, fileWidth!!, fileHeight!!, filename!!)
    }
}
