/*
 * Binds the five views of the main login layout, two buttons and three text views, to typed public
 * fields. inflate hands the inflated root to bind. bind walks the ids in a fixed order and returns
 * a binding only if every lookup succeeds. The first failed lookup ends the walk and throws a
 * NullPointerException that carries that id's resource name.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;

/** View binding for fragment_login_main.xml. */
public final class FragmentLoginMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAgreement;

  @NonNull
  public final Button btnLoginPhone;

  @NonNull
  public final Button btnLoginUser;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView iconTitle;

  private FragmentLoginMainBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAgreement,
      @NonNull Button btnLoginPhone, @NonNull Button btnLoginUser, @NonNull TextView btnPrivacy,
      @NonNull TextView iconTitle) {
    this.rootView = rootView;
    this.btnAgreement = btnAgreement;
    this.btnLoginPhone = btnLoginPhone;
    this.btnLoginUser = btnLoginUser;
    this.btnPrivacy = btnPrivacy;
    this.iconTitle = iconTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the layout params match the parent. The addView
    // below attaches only on request.
    View root = inflater.inflate(R.layout.fragment_login_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginMainBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: any break jumps past the return to the error path, with id still holding
    // the id of the view that was not found.
    missingId: {
      id = R.id.btn_agreement;
      TextView btnAgreement = rootView.findViewById(id);
      if (btnAgreement == null) {
        break missingId;
      }

      id = R.id.btn_login_phone;
      Button btnLoginPhone = rootView.findViewById(id);
      if (btnLoginPhone == null) {
        break missingId;
      }

      id = R.id.btn_login_user;
      Button btnLoginUser = rootView.findViewById(id);
      if (btnLoginUser == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      TextView btnPrivacy = rootView.findViewById(id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.icon_title;
      TextView iconTitle = rootView.findViewById(id);
      if (iconTitle == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails here with ClassCastException.
      return new FragmentLoginMainBinding((LinearLayout) rootView, btnAgreement, btnLoginPhone,
          btnLoginUser, btnPrivacy, iconTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with only the title absent, the message ends in id/icon_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
