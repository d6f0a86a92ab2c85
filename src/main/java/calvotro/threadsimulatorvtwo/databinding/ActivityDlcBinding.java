/*
 * Gives typed access to the views of the activity_dlc layout. bind finds eight TextViews by id
 * under a root view and stores them, with the root, in an immutable holder. Both inflate overloads
 * inflate the layout and hand its root to bind. A holder exists only if every lookup succeeds;
 * otherwise bind throws a NullPointerException naming the first absent id.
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

public final class ActivityDlcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every view field here, this is assigned once in the private constructor and is non-null,
   * because bind rejects any failed lookup before constructing.
   */
  @NonNull
  public final TextView dlcTextviewBack;

  @NonNull
  public final TextView dlcTextviewDlc1;

  @NonNull
  public final TextView dlcTextviewDlc2;

  @NonNull
  public final TextView dlcTextviewDlc3;

  @NonNull
  public final TextView dlcTextviewDlc4;

  @NonNull
  public final TextView dlcTextviewDlc5;

  @NonNull
  public final TextView dlcTextviewRemoveAds;

  @NonNull
  public final TextView dlcTextviewTitle;

  private ActivityDlcBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dlcTextviewBack,
      @NonNull TextView dlcTextviewDlc1, @NonNull TextView dlcTextviewDlc2,
      @NonNull TextView dlcTextviewDlc3, @NonNull TextView dlcTextviewDlc4,
      @NonNull TextView dlcTextviewDlc5, @NonNull TextView dlcTextviewRemoveAds,
      @NonNull TextView dlcTextviewTitle) {
    this.rootView = rootView;
    this.dlcTextviewBack = dlcTextviewBack;
    this.dlcTextviewDlc1 = dlcTextviewDlc1;
    this.dlcTextviewDlc2 = dlcTextviewDlc2;
    this.dlcTextviewDlc3 = dlcTextviewDlc3;
    this.dlcTextviewDlc4 = dlcTextviewDlc4;
    this.dlcTextviewDlc5 = dlcTextviewDlc5;
    this.dlcTextviewRemoveAds = dlcTextviewRemoveAds;
    this.dlcTextviewTitle = dlcTextviewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDlcBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with a null parent and false, so the inflated root is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDlcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here. The parent only informs inflation, and any
    // attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_dlc, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDlcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the failing id. Because the
      // order is fixed, when several views are absent the earliest one in this list is reported.
      id = R.id.dlc_textview_back;
      TextView dlcTextviewBack = ViewBindings.findChildViewById(rootView, id);
      if (dlcTextviewBack == null) {
        break missingId;
      }

      id = R.id.dlc_textview_dlc_1;
      TextView dlcTextviewDlc1 = ViewBindings.findChildViewById(rootView, id);
      if (dlcTextviewDlc1 == null) {
        break missingId;
      }

      id = R.id.dlc_textview_dlc_2;
      TextView dlcTextviewDlc2 = ViewBindings.findChildViewById(rootView, id);
      if (dlcTextviewDlc2 == null) {
        break missingId;
      }

      id = R.id.dlc_textview_dlc_3;
      TextView dlcTextviewDlc3 = ViewBindings.findChildViewById(rootView, id);
      if (dlcTextviewDlc3 == null) {
        break missingId;
      }

      id = R.id.dlc_textview_dlc_4;
      TextView dlcTextviewDlc4 = ViewBindings.findChildViewById(rootView, id);
      if (dlcTextviewDlc4 == null) {
        break missingId;
      }

      id = R.id.dlc_textview_dlc_5;
      TextView dlcTextviewDlc5 = ViewBindings.findChildViewById(rootView, id);
      if (dlcTextviewDlc5 == null) {
        break missingId;
      }

      id = R.id.dlc_textview_remove_ads;
      TextView dlcTextviewRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (dlcTextviewRemoveAds == null) {
        break missingId;
      }

      id = R.id.dlc_textview_title;
      TextView dlcTextviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (dlcTextviewTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. rootView must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new ActivityDlcBinding((ConstraintLayout) rootView, dlcTextviewBack, dlcTextviewDlc1,
          dlcTextviewDlc2, dlcTextviewDlc3, dlcTextviewDlc4, dlcTextviewDlc5, dlcTextviewRemoveAds,
          dlcTextviewTitle);
    }
    // Example: if dlc_textview_dlc_3 is absent, the first three lookups succeed and id holds its
    // value at the break. The message then ends with a resource name ending in
    // id/dlc_textview_dlc_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
