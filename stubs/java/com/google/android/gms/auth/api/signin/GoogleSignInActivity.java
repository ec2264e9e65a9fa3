// Stand-in for Google Sign-In (play-services-auth): the sign-in screen behind
// GoogleSignInClient.getSignInIntent() (must be declared in the app's manifest). A plain screen
// with a "Sign in" button, which finishes with RESULT_OK and the String extras
// GoogleSignIn.EXTRA_ID_TOKEN ("com.google.android.gms.auth.id_token") = "google-token-<random>"
// and GoogleSignIn.EXTRA_EMAIL, and a "Cancel" button (or back), which finishes with RESULT_CANCELED.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.UUID;

public class GoogleSignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);

        TextView title = new TextView(this);
        title.setText("Google (stand-in)");
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = UUID.randomUUID().toString();
                Intent result = new Intent();
                result.putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "google-token-" + id);
                result.putExtra(GoogleSignIn.EXTRA_EMAIL, "google-" + id.substring(0, 8) + "@example.com");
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
