/*
 * Binds the activity_help layout to a holder of four TextViews plus the root ConstraintLayout.
 * inflate creates the views and delegates to bind. bind checks each required id in turn and either
 * builds the holder or throws a NullPointerException naming the id it could not find.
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

public final class ActivityHelpBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView helpTextviewBack;

  @NonNull
  public final TextView helpTextviewPart1;

  @NonNull
  public final TextView helpTextviewPart2;

  @NonNull
  public final TextView helpTextviewTitle;

  private ActivityHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView helpTextviewBack, @NonNull TextView helpTextviewPart1,
      @NonNull TextView helpTextviewPart2, @NonNull TextView helpTextviewTitle) {
    this.rootView = rootView;
    this.helpTextviewBack = helpTextviewBack;
    this.helpTextviewPart1 = helpTextviewPart1;
    this.helpTextviewPart2 = helpTextviewPart2;
    this.helpTextviewTitle = helpTextviewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the layout's root, not the parent.
    // Attaching, if requested, follows as a separate step and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id always holds the id being looked up, so the error path can report exactly which lookup
      // failed.
      id = R.id.help_textview_back;
      TextView helpTextviewBack = ViewBindings.findChildViewById(rootView, id);
      if (helpTextviewBack == null) {
        break missingId;
      }

      id = R.id.help_textview_part_1;
      TextView helpTextviewPart1 = ViewBindings.findChildViewById(rootView, id);
      if (helpTextviewPart1 == null) {
        break missingId;
      }

      id = R.id.help_textview_part_2;
      TextView helpTextviewPart2 = ViewBindings.findChildViewById(rootView, id);
      if (helpTextviewPart2 == null) {
        break missingId;
      }

      id = R.id.help_textview_title;
      TextView helpTextviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpTextviewTitle == null) {
        break missingId;
      }

      // All four views exist at this point, and the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityHelpBinding((ConstraintLayout) rootView, helpTextviewBack,
          helpTextviewPart1, helpTextviewPart2, helpTextviewTitle);
    }
    // Example: with help_textview_part_2 absent, the first two lookups succeed and the third
    // breaks. getResourceName then turns the stored id into a name ending in
    // id/help_textview_part_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
