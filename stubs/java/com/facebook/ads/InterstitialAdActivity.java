// Stand-in for the Facebook Audience Network SDK: the placeholder interstitial screen that
// InterstitialAd.show() opens (declare it in the app's manifest). Its Intent carries the String
// extra EXTRA_AD_ID ("com.facebook.ads.ad_id"), the key of the ad in InterstitialAd's registry.
// On its first resume it reports onInterstitialDisplayed (and onLoggingImpression); a tap on the
// "Ad" area reports onAdClicked; the "Close" button or back finishes it and reports
// onInterstitialDismissed (also reported if it is destroyed while finishing without either).
package com.facebook.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InterstitialAdActivity extends Activity {
    public static final String EXTRA_AD_ID = "com.facebook.ads.ad_id";

    private static final String STATE_DISPLAYED = "displayed";

    private InterstitialAd ad;
    private boolean displayed;
    private boolean dismissed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = InterstitialAd.find(getIntent().getStringExtra(EXTRA_AD_ID));
        displayed = savedInstanceState != null && savedInstanceState.getBoolean(STATE_DISPLAYED);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(close, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView adArea = new TextView(this);
        adArea.setText("Ad");
        adArea.setTextSize(32);
        adArea.setGravity(Gravity.CENTER);
        adArea.setBackgroundColor(Color.LTGRAY);
        adArea.setClickable(true);
        adArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad != null) {
                    ad.reportClicked();
                }
            }
        });
        root.addView(adArea, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!displayed) {
            displayed = true;
            if (ad != null) {
                ad.reportDisplayed();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_DISPLAYED, displayed);
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    protected void onDestroy() {
        if (isFinishing() && !dismissed) {
            dismissed = true;
            if (ad != null) {
                ad.reportDismissed();
            }
        }
        super.onDestroy();
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            if (ad != null) {
                ad.reportDismissed();
            }
        }
        finish();
    }
}
