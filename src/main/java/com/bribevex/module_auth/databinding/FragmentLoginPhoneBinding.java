/*
 * Binds the phone login layout: a login button and an included layout that gets its own
 * LayoutLoginPhoneBinding. bind finds the button, then the include's root, and passes that root to
 * LayoutLoginPhoneBinding.bind, which checks the nested views itself. A missing button or include
 * root throws with its own id.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;

/** View binding for fragment_login_phone.xml. */
public final class FragmentLoginPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  /**
   * A nested binding, not a view. Its views are reached as layoutLoginPhone.phoneEditor and so on.
   */
  @NonNull
  public final LayoutLoginPhoneBinding layoutLoginPhone;

  private FragmentLoginPhoneBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull LayoutLoginPhoneBinding layoutLoginPhone) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.layoutLoginPhone = layoutLoginPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_phone, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, so parent must not be null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.layout_login_phone;
      // Looked up as a plain View because only its children are typed, and the nested binding
      // handles those.
      View layoutLoginPhone = rootView.findViewById(id);
      if (layoutLoginPhone == null) {
        break missingId;
      }
      // If a view inside the include is missing, the nested bind throws its own error naming that
      // inner id, not one from this block.
      LayoutLoginPhoneBinding binding_layoutLoginPhone =
          LayoutLoginPhoneBinding.bind(layoutLoginPhone);

      return new FragmentLoginPhoneBinding((LinearLayout) rootView, btnLogin,
          binding_layoutLoginPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
