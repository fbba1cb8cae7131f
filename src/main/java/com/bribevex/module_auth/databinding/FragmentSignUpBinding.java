/*
 * Binds the sign-up layout: a log-in text view, a sign-up button, and three InputView fields for
 * the name, the password and the repeated password. bind looks up the five ids in declaration
 * order and stops at the first missing one, throwing with its resource name. When all five are
 * found, they are wrapped in a new binding with the root cast to LinearLayout. The inflate
 * overloads only inflate the layout and then call bind.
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
import com.bribevex.common.ui.view.widget.InputView;

/** View binding for fragment_sign_up.xml. */
public final class FragmentSignUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView while btnSignUp is a Button, so only the latter exposes Button methods.
   */
  @NonNull
  public final TextView btnLogIn;

  @NonNull
  public final Button btnSignUp;

  @NonNull
  public final InputView inputName;

  @NonNull
  public final InputView inputPassword;

  /**
   * Kept separate from inputPassword. Comparing the two entries is left to the code that uses this
   * binding.
   */
  @NonNull
  public final InputView inputPasswordVerify;

  private FragmentSignUpBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLogIn,
      @NonNull Button btnSignUp, @NonNull InputView inputName, @NonNull InputView inputPassword,
      @NonNull InputView inputPasswordVerify) {
    this.rootView = rootView;
    this.btnLogIn = btnLogIn;
    this.btnSignUp = btnSignUp;
    this.inputName = inputName;
    this.inputPassword = inputPassword;
    this.inputPasswordVerify = inputPasswordVerify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      // Attaching happens only when asked, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so only the failing view's id reaches the message. For
    // example, if only the repeated-password field is absent, the message names
    // input_password_verify.
    missingId: {
      id = R.id.btn_log_in;
      TextView btnLogIn = rootView.findViewById(id);
      if (btnLogIn == null) {
        break missingId;
      }

      id = R.id.btn_sign_up;
      Button btnSignUp = rootView.findViewById(id);
      if (btnSignUp == null) {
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

      id = R.id.input_password_verify;
      InputView inputPasswordVerify = rootView.findViewById(id);
      if (inputPasswordVerify == null) {
        break missingId;
      }

      // All five lookups succeeded here, and the root cast fails only if the layout's root is not
      // a LinearLayout.
      return new FragmentSignUpBinding((LinearLayout) rootView, btnLogIn, btnSignUp, inputName,
          inputPassword, inputPasswordVerify);
    }
    // Turns the numeric id into a readable resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
