// Stand-in for the sign-in screens of Facebook Login, VK and Google Sign-In, which their stand-ins
// start for a result (declared in the app's manifest). A plain screen: "Sign in" finishes with
// RESULT_OK and the String extra named by EXTRA_TOKEN_NAME = "<provider>-token-<random>";
// "Cancel" (or back) finishes with RESULT_CANCELED.
package signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.UUID;

public class SignInActivity extends Activity {

    private static final String EXTRA_PROVIDER = "signin.provider";
    private static final String EXTRA_TOKEN_NAME = "signin.token_name";

    public static Intent intent(Context context, String provider, String tokenExtraName) {
        return new Intent(context, SignInActivity.class)
                .putExtra(EXTRA_PROVIDER, provider)
                .putExtra(EXTRA_TOKEN_NAME, tokenExtraName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        String provider = getIntent().getStringExtra(EXTRA_PROVIDER);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);

        TextView title = new TextView(this);
        title.setText(provider + " (stand-in)");
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> {
            Intent result = new Intent().putExtra(getIntent().getStringExtra(EXTRA_TOKEN_NAME),
                    provider.toLowerCase() + "-token-" + UUID.randomUUID());
            setResult(RESULT_OK, result);
            finish();
        });
        root.addView(signIn);

        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> finish());
        root.addView(cancel);

        setContentView(root);
    }
}
