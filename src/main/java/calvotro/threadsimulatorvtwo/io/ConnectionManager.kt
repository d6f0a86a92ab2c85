/*
 * Fetches JSON from the configured API host with OkHttp and loads thumbnails with Glide, passing
 * each image result to a PostImageDownloadListener. The two JSON helpers block until the response
 * arrives and turn a non-success status or a caught exception into null, so callers treat null as
 * a failed attempt. downloadImage returns at once and later calls onImageDownload or onError. It
 * passes the builder, manager, board, opsPost and n through unchanged, so the listener can finish
 * the same post or retry with the same arguments.
 */
package calvotro.threadsimulatorvtwo.io

import calvotro.threadsimulatorvtwo.model.ImagePost

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

object ConnectionManager {
    // The 4chan API and thumbnail hosts; the system property fourchan.host points both at another server
    val apiHost: String get() = System.getProperty("fourchan.host") ?: "https://a.4cdn.org"
    /**
     * Both hosts are getters, so the property is read on every access and a change at runtime
     * applies to the next URL built; when it is set, API and thumbnail requests go to the same
     * server.
     */
    val thumbnailHost: String get() = System.getProperty("fourchan.host") ?: "https://t.4cdn.org"

    // Fetches a JSON object from the given URL, or null on any failure
    fun getJSONObjectFromURL(url: String): JSONObject? {
        // A new client is built on every call, so no connection pool or settings are shared
        // between requests.
        val client = OkHttpClient()
        val request: Request = Request.Builder().url(url).build()
        return try {
            val response: Response = client.newCall(request).execute()
            if (response.isSuccessful) {
                // A null body makes the let yield null, which the caller sees the same way as a
                // failed request.
                val responseBody: String? = response.body()?.string()
                responseBody?.let {
                    JSONObject(it)
                }
            } else {
                // Closing releases a response whose body is never read on this branch.
                response.close()
                null
            }
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * Same contract as getJSONObjectFromURL, but the body must be a top-level JSON array, as the
     * catalog endpoint returns.
     */
    fun getJSONArrayFromURL(url: String): JSONArray? {
        val client = OkHttpClient()
        val request: Request = Request.Builder().url(url).build()
        return try {
            val response: Response = client.newCall(request).execute()
            if (response.isSuccessful) {
                JSONArray(response.body()?.string())
            } else {
                response.close()
                null
            }
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * Downloads the image with Glide and reports the result through the listener.
     */
    fun downloadImage(
        context: Context,
        url: String,
        postImageDownloadListener: PostImageDownloadListener,
        imagePostBuilder: ImagePost.Builder,
        postDownloadManager: PostDownloadManager,
        board: String,
        opsPost: Boolean,
        n: Int
    ) {
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                // The bitmap goes to the listener with the prepared builder and n, so the listener
                // can finish the post and report how many remain.
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    postImageDownloadListener.onImageDownload(
                        image = resource,
                        imagePostBuilder = imagePostBuilder,
                        postDownloadManager = postDownloadManager,
                        n = n
                    )
                }
                // On failure the builder is not passed; board and opsPost are passed instead,
                // which is what a fresh downloadPost call needs.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    postImageDownloadListener.onError(
                        context = context,
                        postDownloadManager = postDownloadManager,
                        board = board,
                        opsPost = opsPost,
                        n = n
                    )
                }
                // Left empty because the bitmap is handed straight to the listener and this target
                // keeps no reference to it that it would need to drop.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }
}
