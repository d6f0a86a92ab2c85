/*
 * Gives typed access to the ten TextViews of the activity_event layout. inflate turns the layout
 * into views, and bind resolves each required id under the resulting root. The private constructor
 * stores the root plus the ten views in final fields. Creation either returns a fully populated
 * holder or throws, so there is no partially bound state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityEventBinding implements ViewBinding {
  /**
   * This is the root that bind received; getRoot hands it back so callers can reach the whole
   * layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView eventTextviewBadposting;

  @NonNull
  public final TextView eventTextviewContinue;

  @NonNull
  public final TextView eventTextviewCringe;

  @NonNull
  public final TextView eventTextviewDescription;

  @NonNull
  public final TextView eventTextviewDiscussionLevel;

  @NonNull
  public final TextView eventTextviewOption1;

  @NonNull
  public final TextView eventTextviewOption2;

  @NonNull
  public final TextView eventTextviewOption3;

  @NonNull
  public final TextView eventTextviewThreadLife;

  @NonNull
  public final TextView eventTextviewTitle;

  /**
   * Private, so the only instances come from bind after all ten lookups have returned views.
   */
  private ActivityEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView eventTextviewBadposting, @NonNull TextView eventTextviewContinue,
      @NonNull TextView eventTextviewCringe, @NonNull TextView eventTextviewDescription,
      @NonNull TextView eventTextviewDiscussionLevel, @NonNull TextView eventTextviewOption1,
      @NonNull TextView eventTextviewOption2, @NonNull TextView eventTextviewOption3,
      @NonNull TextView eventTextviewThreadLife, @NonNull TextView eventTextviewTitle) {
    this.rootView = rootView;
    this.eventTextviewBadposting = eventTextviewBadposting;
    this.eventTextviewContinue = eventTextviewContinue;
    this.eventTextviewCringe = eventTextviewCringe;
    this.eventTextviewDescription = eventTextviewDescription;
    this.eventTextviewDiscussionLevel = eventTextviewDiscussionLevel;
    this.eventTextviewOption1 = eventTextviewOption1;
    this.eventTextviewOption2 = eventTextviewOption2;
    this.eventTextviewOption3 = eventTextviewOption3;
    this.eventTextviewThreadLife = eventTextviewThreadLife;
    this.eventTextviewTitle = eventTextviewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is what bind needs. The parent, when given, is used only for layout parameters.
    View root = inflater.inflate(R.layout.activity_event, parent, false);
    // Attaching is done by hand after inflation, so an attachToParent of true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the return, so control
    // reaches the throw below only when a view is missing.
    missingId: {
      // Each step records the id first so the error path can name it. Nothing is constructed until
      // all ten views are found.
      id = R.id.event_textview_badposting;
      TextView eventTextviewBadposting = ViewBindings.findChildViewById(rootView, id);
      if (eventTextviewBadposting == null) {
        break missingId;
      }

      id = R.id.event_textview_continue;
      TextView eventTextviewContinue = ViewBindings.findChildViewById(rootView, id);
      if (eventTextviewContinue == null) {
        break missingId;
      }

      id = R.id.event_textview_cringe;
      TextView eventTextviewCringe = ViewBindings.findChildViewById(rootView, id);
      if (eventTextviewCringe == null) {
        break missingId;
      }

      id = R.id.event_textview_description;
      TextView eventTextviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (eventTextviewDescription == null) {
        break missingId;
      }

      id = R.id.event_textview_discussion_level;
      TextView eventTextviewDiscussionLevel = ViewBindings.findChildViewById(rootView, id);
      if (eventTextviewDiscussionLevel == null) {
        break missingId;
      }

      id = R.id.event_textview_option_1;
      TextView eventTextviewOption1 = ViewBindings.findChildViewById(rootView, id);
      if (eventTextviewOption1 == null) {
        break missingId;
      }

      id = R.id.event_textview_option_2;
      TextView eventTextviewOption2 = ViewBindings.findChildViewById(rootView, id);
      if (eventTextviewOption2 == null) {
        break missingId;
      }

      id = R.id.event_textview_option_3;
      TextView eventTextviewOption3 = ViewBindings.findChildViewById(rootView, id);
      if (eventTextviewOption3 == null) {
        break missingId;
      }

      id = R.id.event_textview_thread_life;
      TextView eventTextviewThreadLife = ViewBindings.findChildViewById(rootView, id);
      if (eventTextviewThreadLife == null) {
        break missingId;
      }

      id = R.id.event_textview_title;
      TextView eventTextviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTextviewTitle == null) {
        break missingId;
      }

      // All ten lookups have succeeded here. The cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException if it is not.
      return new ActivityEventBinding((ConstraintLayout) rootView, eventTextviewBadposting,
          eventTextviewContinue, eventTextviewCringe, eventTextviewDescription,
          eventTextviewDiscussionLevel, eventTextviewOption1, eventTextviewOption2,
          eventTextviewOption3, eventTextviewThreadLife, eventTextviewTitle);
    }
    // id still holds the lookup that failed. For example, if event_textview_discussion_level is
    // absent, the first four lookups pass and the resource name fetched ends in
    // id/event_textview_discussion_level.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws rather than returning null, so callers of bind and inflate never receive a
    // holder with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
