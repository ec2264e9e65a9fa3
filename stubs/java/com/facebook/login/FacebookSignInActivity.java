// Stand-in for the Facebook Login SDK: the sign-in screen that LoginManager.logInWithReadPermissions
// starts for a result (must be declared in the app's manifest). A plain screen with a
// "Sign in" button, which finishes with RESULT_OK and the String extra
// LoginManager.EXTRA_ACCESS_TOKEN ("com.facebook.login.access_token") = "facebook-token-<random>",
// and a "Cancel" button (or back), which finishes with RESULT_CANCELED.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.UUID;

public class FacebookSignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);

        TextView title = new TextView(this);
        title.setText("Facebook (stand-in)");
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "facebook-token-" + UUID.randomUUID());
                setResult(RESULT_OK, result);
                finish();
            }
        });
        root.addView(signIn);

        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        root.addView(cancel);

        setContentView(root);
    }
}
