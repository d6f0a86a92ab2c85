/*
 * Binds the activity_menu layout to a holder of ten final TextView fields plus its root. The two
 * inflate overloads inflate the layout, optionally attach it to a parent, and pass its root to
 * bind. bind resolves the ten ids in a fixed order and constructs the holder only when each one
 * resolves. Otherwise it throws a NullPointerException naming the first unresolved id.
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

public final class ActivityMenuBinding implements ViewBinding {
  /**
   * The view bind was called with, stored after the ConstraintLayout cast and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The ten public TextView fields are final and non-null once constructed, so callers can use
   * them directly without lookups or null checks.
   */
  @NonNull
  public final TextView menuTextview4chanConnectionInfo;

  @NonNull
  public final TextView menuTextviewConnectGooglePlayGamesAndAchievements;

  @NonNull
  public final TextView menuTextviewDlc;

  @NonNull
  public final TextView menuTextviewGooglePlayConnectionInfo;

  @NonNull
  public final TextView menuTextviewHelp;

  @NonNull
  public final TextView menuTextviewLeaderboard;

  @NonNull
  public final TextView menuTextviewLeave;

  @NonNull
  public final TextView menuTextviewLogo;

  @NonNull
  public final TextView menuTextviewPresents;

  @NonNull
  public final TextView menuTextviewStart;

  /**
   * Private; the argument order matches the order of the lookups in bind.
   */
  private ActivityMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView menuTextview4chanConnectionInfo,
      @NonNull TextView menuTextviewConnectGooglePlayGamesAndAchievements,
      @NonNull TextView menuTextviewDlc, @NonNull TextView menuTextviewGooglePlayConnectionInfo,
      @NonNull TextView menuTextviewHelp, @NonNull TextView menuTextviewLeaderboard,
      @NonNull TextView menuTextviewLeave, @NonNull TextView menuTextviewLogo,
      @NonNull TextView menuTextviewPresents, @NonNull TextView menuTextviewStart) {
    this.rootView = rootView;
    this.menuTextview4chanConnectionInfo = menuTextview4chanConnectionInfo;
    this.menuTextviewConnectGooglePlayGamesAndAchievements = menuTextviewConnectGooglePlayGamesAndAchievements;
    this.menuTextviewDlc = menuTextviewDlc;
    this.menuTextviewGooglePlayConnectionInfo = menuTextviewGooglePlayConnectionInfo;
    this.menuTextviewHelp = menuTextviewHelp;
    this.menuTextviewLeaderboard = menuTextviewLeaderboard;
    this.menuTextviewLeave = menuTextviewLeave;
    this.menuTextviewLogo = menuTextviewLogo;
    this.menuTextviewPresents = menuTextviewPresents;
    this.menuTextviewStart = menuTextviewStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, which bind needs. Passing
    // true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    // Attaching requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and falling through to
    // the throw.
    missingId: {
      // id is reassigned before each lookup, so at a break it names the lookup that failed.
      id = R.id.menu_textview_4chan_connection_info;
      TextView menuTextview4chanConnectionInfo = ViewBindings.findChildViewById(rootView, id);
      if (menuTextview4chanConnectionInfo == null) {
        break missingId;
      }

      // Every one of the ten ids follows the same pattern: set id, look up the child under
      // rootView, and leave the block on null.
      id = R.id.menu_textview_connect_google_play_games_and_achievements;
      TextView menuTextviewConnectGooglePlayGamesAndAchievements = ViewBindings.findChildViewById(rootView, id);
      if (menuTextviewConnectGooglePlayGamesAndAchievements == null) {
        break missingId;
      }

      id = R.id.menu_textview_dlc;
      TextView menuTextviewDlc = ViewBindings.findChildViewById(rootView, id);
      if (menuTextviewDlc == null) {
        break missingId;
      }

      id = R.id.menu_textview_google_play_connection_info;
      TextView menuTextviewGooglePlayConnectionInfo = ViewBindings.findChildViewById(rootView, id);
      if (menuTextviewGooglePlayConnectionInfo == null) {
        break missingId;
      }

      id = R.id.menu_textview_help;
      TextView menuTextviewHelp = ViewBindings.findChildViewById(rootView, id);
      if (menuTextviewHelp == null) {
        break missingId;
      }

      id = R.id.menu_textview_leaderboard;
      TextView menuTextviewLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (menuTextviewLeaderboard == null) {
        break missingId;
      }

      id = R.id.menu_textview_leave;
      TextView menuTextviewLeave = ViewBindings.findChildViewById(rootView, id);
      if (menuTextviewLeave == null) {
        break missingId;
      }

      id = R.id.menu_textview_logo;
      TextView menuTextviewLogo = ViewBindings.findChildViewById(rootView, id);
      if (menuTextviewLogo == null) {
        break missingId;
      }

      id = R.id.menu_textview_presents;
      TextView menuTextviewPresents = ViewBindings.findChildViewById(rootView, id);
      if (menuTextviewPresents == null) {
        break missingId;
      }

      id = R.id.menu_textview_start;
      TextView menuTextviewStart = ViewBindings.findChildViewById(rootView, id);
      if (menuTextviewStart == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. A root that is not a ConstraintLayout makes
      // the cast throw ClassCastException.
      return new ActivityMenuBinding((ConstraintLayout) rootView, menuTextview4chanConnectionInfo,
          menuTextviewConnectGooglePlayGamesAndAchievements, menuTextviewDlc,
          menuTextviewGooglePlayConnectionInfo, menuTextviewHelp, menuTextviewLeaderboard,
          menuTextviewLeave, menuTextviewLogo, menuTextviewPresents, menuTextviewStart);
    }
    // Example: if the first two views exist but menu_textview_dlc does not, bind breaks on the
    // third step and fetches the resource name of that id, which ends in id/menu_textview_dlc.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by exception, never by returning null, so every holder a caller
    // receives is complete.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
