// Stand-in for Google Sign-In's SignInButton (not served by any registry): a plain button that
// takes its text from the layout that inflates it.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SignInButton extends Button {

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
