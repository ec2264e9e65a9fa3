// Stand-in for the Kwizzad SDK: the placeholder ad dialog of AdViewBuilder.dialogFragment()
// (an android.app.DialogFragment; no manifest entry). When its placement has an ad ready it shows
// an AlertDialog titled "Ad" with the ad's headline and teaser, a "Complete" button (positive)
// and a "Close" button (negative); the placement goes to SHOWING_AD. "Complete" leaves one
// pending transaction per reward of the ad for the pending-transactions callback; dismissing the
// dialog either way reports DISMISSED (then the callback gets the pending list if the ad was
// completed). Without a ready ad it shows "No ad available" with "Close" and reports an error
// to the errors callback.
package com.kwizzad;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.kwizzad.model.AdState;

public class KwizzadAdDialogFragment extends DialogFragment {
    private static final String ARG_PLACEMENT_ID = "com.kwizzad.placement_id";
    private static final String STATE_COMPLETED = "completed";

    private boolean completed;
    private boolean finished;
    private boolean hadAd;

    public KwizzadAdDialogFragment() {
    }

    static KwizzadAdDialogFragment newInstance(String placementId) {
        KwizzadAdDialogFragment fragment = new KwizzadAdDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PLACEMENT_ID, placementId);
        fragment.setArguments(args);
        return fragment;
    }

    private String placementId() {
        return getArguments() == null ? null : getArguments().getString(ARG_PLACEMENT_ID);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String placementId = placementId();
        PlacementModel model = placementId == null ? null : Kwizzad.placement(placementId);
        if (savedInstanceState != null) {
            completed = savedInstanceState.getBoolean(STATE_COMPLETED);
        }
        AdState state = model == null ? null : model.getAdState();
        hadAd = state == AdState.AD_READY || state == AdState.SHOWING_AD;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("Ad");
        if (!hadAd) {
            if (savedInstanceState == null) {
                Kwizzad.reportError(new IllegalStateException("Kwizzad: no ad ready for placement " + placementId));
            }
            return builder.setMessage("No ad available")
                    .setNegativeButton("Close", null)
                    .create();
        }
        if (savedInstanceState == null) {
            model.setAdState(AdState.SHOWING_AD);
        }
        String headline = model.getHeadline() == null ? "" : model.getHeadline();
        String teaser = model.getTeaser() == null ? "" : model.getTeaser();
        return builder.setMessage(headline + "\n" + teaser)
                .setPositiveButton("Complete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        completed = true;
                    }
                })
                .setNegativeButton("Close", null)
                .create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_COMPLETED, completed);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A dialog dismissed only because the activity is being recreated is shown again.
        if (getActivity() != null && getActivity().isChangingConfigurations()) {
            return;
        }
        if (finished || !hadAd) {
            return;
        }
        finished = true;
        Kwizzad.adFinished(placementId(), completed);
    }
}
