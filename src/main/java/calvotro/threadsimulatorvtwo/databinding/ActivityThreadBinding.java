/*
 * Gives typed access to the views of the activity_thread layout, so callers reach each one through
 * a field instead of looking it up by id again. The inflate overloads build the layout and pass
 * its root to bind. bind finds each required child by id and either returns a binding that holds
 * all of them or throws on the first one that is missing. The fields are final and set only by the
 * private constructor, so a binding can be had only through inflate or bind, and it always holds
 * every view.
 */
package calvotro.threadsimulatorvtwo.databinding;

import calvotro.threadsimulatorvtwo.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityThreadBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind casts it to ConstraintLayout, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * List of posts, found under the id thread_recyclerview_post_list; the other fields follow the
   * same pattern with their own ids.
   */
  @NonNull
  public final RecyclerView threadRecyclerviewPostList;

  @NonNull
  public final TextView threadTextviewBadposting;

  @NonNull
  public final TextView threadTextviewCringe;

  @NonNull
  public final TextView threadTextviewDiscussionLevel;

  @NonNull
  public final TextView threadTextviewLeave;

  @NonNull
  public final TextView threadTextviewMoveChoice1;

  @NonNull
  public final TextView threadTextviewMoveChoice2;

  @NonNull
  public final TextView threadTextviewMoveChoice3;

  @NonNull
  public final TextView threadTextviewMoveInfo;

  @NonNull
  public final TextView threadTextviewThreadLife;

  /**
   * Called only from bind, after every lookup has succeeded, so none of the arguments can be null
   * here.
   */
  private ActivityThreadBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView threadRecyclerviewPostList,
      @NonNull TextView threadTextviewBadposting, @NonNull TextView threadTextviewCringe,
      @NonNull TextView threadTextviewDiscussionLevel, @NonNull TextView threadTextviewLeave,
      @NonNull TextView threadTextviewMoveChoice1, @NonNull TextView threadTextviewMoveChoice2,
      @NonNull TextView threadTextviewMoveChoice3, @NonNull TextView threadTextviewMoveInfo,
      @NonNull TextView threadTextviewThreadLife) {
    this.rootView = rootView;
    this.threadRecyclerviewPostList = threadRecyclerviewPostList;
    this.threadTextviewBadposting = threadTextviewBadposting;
    this.threadTextviewCringe = threadTextviewCringe;
    this.threadTextviewDiscussionLevel = threadTextviewDiscussionLevel;
    this.threadTextviewLeave = threadTextviewLeave;
    this.threadTextviewMoveChoice1 = threadTextviewMoveChoice1;
    this.threadTextviewMoveChoice2 = threadTextviewMoveChoice2;
    this.threadTextviewMoveChoice3 = threadTextviewMoveChoice3;
    this.threadTextviewMoveInfo = threadTextviewMoveInfo;
    this.threadTextviewThreadLife = threadTextviewThreadLife;
  }

  /**
   * Returns the view that inflation produced, which is the view a caller attaches to a window or
   * parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThreadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because inflating with true would return the parent
    // rather than the layout root, and bind would then search from the wrong view; the parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_thread, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThreadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before the null check, so a break leaves id holding the
    // first view that is missing, for the message below.
    missingId: {
      // The order of the lookups decides which view is reported: if the post list and the leave
      // view are both missing, only the post list id is named.
      id = R.id.thread_recyclerview_post_list;
      RecyclerView threadRecyclerviewPostList = ViewBindings.findChildViewById(rootView, id);
      if (threadRecyclerviewPostList == null) {
        break missingId;
      }

      id = R.id.thread_textview_badposting;
      TextView threadTextviewBadposting = ViewBindings.findChildViewById(rootView, id);
      if (threadTextviewBadposting == null) {
        break missingId;
      }

      id = R.id.thread_textview_cringe;
      TextView threadTextviewCringe = ViewBindings.findChildViewById(rootView, id);
      if (threadTextviewCringe == null) {
        break missingId;
      }

      id = R.id.thread_textview_discussion_level;
      TextView threadTextviewDiscussionLevel = ViewBindings.findChildViewById(rootView, id);
      if (threadTextviewDiscussionLevel == null) {
        break missingId;
      }

      id = R.id.thread_textview_leave;
      TextView threadTextviewLeave = ViewBindings.findChildViewById(rootView, id);
      if (threadTextviewLeave == null) {
        break missingId;
      }

      id = R.id.thread_textview_move_choice_1;
      TextView threadTextviewMoveChoice1 = ViewBindings.findChildViewById(rootView, id);
      if (threadTextviewMoveChoice1 == null) {
        break missingId;
      }

      id = R.id.thread_textview_move_choice_2;
      TextView threadTextviewMoveChoice2 = ViewBindings.findChildViewById(rootView, id);
      if (threadTextviewMoveChoice2 == null) {
        break missingId;
      }

      id = R.id.thread_textview_move_choice_3;
      TextView threadTextviewMoveChoice3 = ViewBindings.findChildViewById(rootView, id);
      if (threadTextviewMoveChoice3 == null) {
        break missingId;
      }

      id = R.id.thread_textview_move_info;
      TextView threadTextviewMoveInfo = ViewBindings.findChildViewById(rootView, id);
      if (threadTextviewMoveInfo == null) {
        break missingId;
      }

      id = R.id.thread_textview_thread_life;
      TextView threadTextviewThreadLife = ViewBindings.findChildViewById(rootView, id);
      if (threadTextviewThreadLife == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout, even when every
      // child was found.
      return new ActivityThreadBinding((ConstraintLayout) rootView, threadRecyclerviewPostList,
          threadTextviewBadposting, threadTextviewCringe, threadTextviewDiscussionLevel,
          threadTextviewLeave, threadTextviewMoveChoice1, threadTextviewMoveChoice2,
          threadTextviewMoveChoice3, threadTextviewMoveInfo, threadTextviewThreadLife);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never gets a binding with some fields
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
