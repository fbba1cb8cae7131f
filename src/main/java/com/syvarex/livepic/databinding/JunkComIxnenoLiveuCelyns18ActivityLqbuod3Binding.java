/*
 * Binds the junk_com_ixneno_liveu_celyns18_activity_lqbuod3 layout: a LinearLayout root with one
 * TextView, id tv_text. inflate creates the views and hands the root to bind. bind returns the
 * binding when tv_text is present and throws when it is missing, and getRoot returns the root.
 */
package com.syvarex.livepic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvarex.livepic.R;

public final class JunkComIxnenoLiveuCelyns18ActivityLqbuod3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  private JunkComIxnenoLiveuCelyns18ActivityLqbuod3Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JunkComIxnenoLiveuCelyns18ActivityLqbuod3Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent and no attach, the layout_ attributes on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JunkComIxnenoLiveuCelyns18ActivityLqbuod3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.junk_com_ixneno_liveu_celyns18_activity_lqbuod3, parent, false);
    // The root is attached by hand, so bind always receives the layout root; parent must be
    // non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JunkComIxnenoLiveuCelyns18ActivityLqbuod3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new JunkComIxnenoLiveuCelyns18ActivityLqbuod3Binding((LinearLayout) rootView,
          tvText);
    }
    // The only failing lookup is tv_text, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
