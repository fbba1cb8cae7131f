/*
 * Binds the junk_com_ixneno_liveu_aoffdt19_activity_eajwtb1 layout, a LinearLayout root holding
 * one TextView with id tv_text. inflate creates the view tree and passes it to bind, which looks
 * up tv_text and either returns the binding or throws when it is absent. getRoot returns the root.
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

public final class JunkComIxnenoLiveuAoffdt19ActivityEajwtb1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  private JunkComIxnenoLiveuAoffdt19ActivityEajwtb1Binding(@NonNull LinearLayout rootView,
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
  public static JunkComIxnenoLiveuAoffdt19ActivityEajwtb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the layout_ attributes on the root are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JunkComIxnenoLiveuAoffdt19ActivityEajwtb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.junk_com_ixneno_liveu_aoffdt19_activity_eajwtb1, parent, false);
    // parent must be non-null here; it is attached by hand because inflate was told not to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JunkComIxnenoLiveuAoffdt19ActivityEajwtb1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new JunkComIxnenoLiveuAoffdt19ActivityEajwtb1Binding((LinearLayout) rootView,
          tvText);
    }
    // Reached only when tv_text is missing, so the message always names that one id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
