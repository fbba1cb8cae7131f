/*
 * Binds the user login layout's login button and its name and password fields, both InputView.
 * inflate inflates the layout and passes the root to bind. bind checks the button, the name and
 * then the password, and either builds the binding or throws naming the first absent id.
 * LoginUserFragment reads the two fields' text through this binding.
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
import com.bribevex.common.ui.view.widget.InputView;

/** View binding for fragment_login_user.xml. */
public final class FragmentLoginUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  /**
   * An InputView whose editable text sits inside its own vb binding, as LoginUserFragment reads it
   * through vb.inputArea.
   */
  @NonNull
  public final InputView inputName;

  @NonNull
  public final InputView inputPassword;

  private FragmentLoginUserBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull InputView inputName, @NonNull InputView inputPassword) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.inputName = inputName;
    this.inputPassword = inputPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginUserBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the error path always names the lookup that returned null.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.input_name;
      InputView inputName = rootView.findViewById(id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.input_password;
      InputView inputPassword = rootView.findViewById(id);
      if (inputPassword == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new FragmentLoginUserBinding((LinearLayout) rootView, btnLogin, inputName,
          inputPassword);
    }
    // Reached only through a break, so id is the view that findViewById could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
