/*
 * Holds typed references to the four views of the follow button layout. inflate adds that layout
 * into a required parent and binds the parent itself, so the parent becomes the root. bind looks
 * up each view by id and fails with the name of the first one it cannot find.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

/** View binding for button_follow.xml. */
public final class ButtonFollowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout btnContent;

  @NonNull
  public final ProgressBar btnProgress;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private ButtonFollowBinding(@NonNull View rootView, @NonNull LinearLayout btnContent,
      @NonNull ProgressBar btnProgress, @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.btnContent = btnContent;
    this.btnProgress = btnProgress;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonFollowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the layout to parent, so its views become parent's
    // children and are found from it.
    inflater.inflate(R.layout.button_follow, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonFollowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so on a break it names the missing view. If btn_progress is
      // absent, the message names it, and icon and text are never searched.
      id = R.id.btn_content;
      LinearLayout btnContent = rootView.findViewById(id);
      if (btnContent == null) {
        break missingId;
      }

      id = R.id.btn_progress;
      ProgressBar btnProgress = rootView.findViewById(id);
      if (btnProgress == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ButtonFollowBinding(rootView, btnContent, btnProgress, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
