/*
 * Gives typed access to the views of one post row, the
 * recyclerview_layout_activity_thread_post_list layout. It works the same way as the thread
 * screen's binding: inflate builds the row and passes its root to bind, which looks up each
 * required child by id and either returns a complete binding or throws on the first missing id.
 * One difference is that the root here is a LinearLayout, and it is exposed twice, once through
 * getRoot and once as postListMainLayout.
 */
package calvotro.threadsimulatorvtwo.databinding;

import calvotro.threadsimulatorvtwo.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerviewLayoutActivityThreadPostListBinding implements ViewBinding {
  /**
   * Top-level view of the row, checked by the cast in bind to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView postListArrows;

  @NonNull
  public final TextView postListDate;

  @NonNull
  public final TextView postListFileInfo;

  @NonNull
  public final ImageView postListImage;

  /**
   * Container found by id, like the inner ConstraintLayout below, so callers can change its layout
   * directly.
   */
  @NonNull
  public final LinearLayout postListImageAndTextLayout;

  @NonNull
  public final ConstraintLayout postListInternalLayout;

  /**
   * The same object as rootView, not a separate child; bind assigns it from the root itself.
   */
  @NonNull
  public final LinearLayout postListMainLayout;

  @NonNull
  public final TextView postListText;

  @NonNull
  public final TextView postListUsername;

  private RecyclerviewLayoutActivityThreadPostListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView postListArrows, @NonNull TextView postListDate,
      @NonNull TextView postListFileInfo, @NonNull ImageView postListImage,
      @NonNull LinearLayout postListImageAndTextLayout,
      @NonNull ConstraintLayout postListInternalLayout, @NonNull LinearLayout postListMainLayout,
      @NonNull TextView postListText, @NonNull TextView postListUsername) {
    this.rootView = rootView;
    this.postListArrows = postListArrows;
    this.postListDate = postListDate;
    this.postListFileInfo = postListFileInfo;
    this.postListImage = postListImage;
    this.postListImageAndTextLayout = postListImageAndTextLayout;
    this.postListInternalLayout = postListInternalLayout;
    this.postListMainLayout = postListMainLayout;
    this.postListText = postListText;
    this.postListUsername = postListUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewLayoutActivityThreadPostListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewLayoutActivityThreadPostListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the call returns the row's own root and not the parent;
    // attaching happens on the next lines.
    View root = inflater.inflate(R.layout.recyclerview_layout_activity_thread_post_list, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewLayoutActivityThreadPostListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break out of this block leaves id set to the first view that could not be found, and the
    // code after the block reports that id.
    missingId: {
      id = R.id.post_list_arrows;
      TextView postListArrows = ViewBindings.findChildViewById(rootView, id);
      if (postListArrows == null) {
        break missingId;
      }

      id = R.id.post_list_date;
      TextView postListDate = ViewBindings.findChildViewById(rootView, id);
      if (postListDate == null) {
        break missingId;
      }

      id = R.id.post_list_file_info;
      TextView postListFileInfo = ViewBindings.findChildViewById(rootView, id);
      if (postListFileInfo == null) {
        break missingId;
      }

      id = R.id.post_list_image;
      ImageView postListImage = ViewBindings.findChildViewById(rootView, id);
      if (postListImage == null) {
        break missingId;
      }

      id = R.id.post_list_image_and_text_layout;
      LinearLayout postListImageAndTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (postListImageAndTextLayout == null) {
        break missingId;
      }

      id = R.id.post_list_internal_layout;
      ConstraintLayout postListInternalLayout = ViewBindings.findChildViewById(rootView, id);
      if (postListInternalLayout == null) {
        break missingId;
      }

      // No lookup takes place here, so id is not changed and this step cannot cause a break; the
      // cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout postListMainLayout = (LinearLayout) rootView;

      id = R.id.post_list_text;
      TextView postListText = ViewBindings.findChildViewById(rootView, id);
      if (postListText == null) {
        break missingId;
      }

      id = R.id.post_list_username;
      TextView postListUsername = ViewBindings.findChildViewById(rootView, id);
      if (postListUsername == null) {
        break missingId;
      }

      // rootView and postListMainLayout receive the same view, so both fields point at one object.
      return new RecyclerviewLayoutActivityThreadPostListBinding((LinearLayout) rootView,
          postListArrows, postListDate, postListFileInfo, postListImage,
          postListImageAndTextLayout, postListInternalLayout, postListMainLayout, postListText,
          postListUsername);
    }
    // Runs only after a break; it turns the numeric id into its resource name so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception stops a partly built binding from reaching a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
