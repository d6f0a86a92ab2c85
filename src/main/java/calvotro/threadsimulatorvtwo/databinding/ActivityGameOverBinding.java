/*
 * Binds the activity_game_over layout. bind looks up four TextViews by id under a root view and,
 * only if all are present, stores them with the root in a final, immutable holder. The inflate
 * overloads inflate the layout and pass its root to bind.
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

public final class ActivityGameOverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once by the constructor. The four view fields match layout ids one for one, and none can
   * be null after bind returns.
   */
  @NonNull
  public final TextView gameOverTextviewHighScore;

  @NonNull
  public final TextView gameOverTextviewLeave;

  @NonNull
  public final TextView gameOverTextviewScore;

  @NonNull
  public final TextView gameOverTextviewTitle;

  private ActivityGameOverBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView gameOverTextviewHighScore, @NonNull TextView gameOverTextviewLeave,
      @NonNull TextView gameOverTextviewScore, @NonNull TextView gameOverTextviewTitle) {
    this.rootView = rootView;
    this.gameOverTextviewHighScore = gameOverTextviewHighScore;
    this.gameOverTextviewLeave = gameOverTextviewLeave;
    this.gameOverTextviewScore = gameOverTextviewScore;
    this.gameOverTextviewTitle = gameOverTextviewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameOverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is the layout's own top view, which is what bind
    // must receive.
    View root = inflater.inflate(R.layout.activity_game_over, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameOverBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in the order high score, leave, score, title, and the first absent one in this
      // order is the one reported.
      id = R.id.game_over_textview_high_score;
      TextView gameOverTextviewHighScore = ViewBindings.findChildViewById(rootView, id);
      if (gameOverTextviewHighScore == null) {
        break missingId;
      }

      id = R.id.game_over_textview_leave;
      TextView gameOverTextviewLeave = ViewBindings.findChildViewById(rootView, id);
      if (gameOverTextviewLeave == null) {
        break missingId;
      }

      id = R.id.game_over_textview_score;
      TextView gameOverTextviewScore = ViewBindings.findChildViewById(rootView, id);
      if (gameOverTextviewScore == null) {
        break missingId;
      }

      id = R.id.game_over_textview_title;
      TextView gameOverTextviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameOverTextviewTitle == null) {
        break missingId;
      }

      // Only reached with all four views found. The root is cast to ConstraintLayout, so a
      // different root type fails with ClassCastException.
      return new ActivityGameOverBinding((ConstraintLayout) rootView, gameOverTextviewHighScore,
          gameOverTextviewLeave, gameOverTextviewScore, gameOverTextviewTitle);
    }
    // Example: a layout lacking only game_over_textview_score passes the first two lookups and
    // breaks on the third, and the exception message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
