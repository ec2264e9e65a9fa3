// Stand-in for the Kwizzad SDK (rewarded ad placements), no network. RxJava 1 for state.
//
// Behaviour:
//  - requestAd(placementId) sets the placement to REQUESTING_AD, then posts to the main looper:
//    RECEIVED_AD (the ad is filled: rewards = one Reward of 10 "points", a headline, a teaser
//    and one ad image) and then AD_READY. With setStubNoFill(true) (a knob of this stand-in only,
//    for tests) it posts NOFILL instead and the placement has no ad.
//  - getPlacementModel(id).observeState() replays the current state to new subscribers.
//  - createAdViewBuilder().setPlacementId(id).dialogFragment() is KwizzadAdDialogFragment: its
//    "Complete" leaves a pending OpenTransaction per reward; closing reports DISMISSED (the ad is
//    used up), then calls the pending-transactions callback with all pending transactions.
//    resume(activity) also calls it when transactions are pending.
//  - completeTransactions(transactions) clears those transactions.
//  - The errors callback gets errors such as showing a placement without a ready ad.
//  - prepare(placementId, activity) keeps a state-logging subscription for that activity, which
//    RxSubscriber.unsubscribe(activity) drops. setPreloadAdsAutomatically is only stored.
// All calls are expected on the main thread.
package com.kwizzad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.kwizzad.model.AdState;
import com.kwizzad.model.ImageInfo;
import com.kwizzad.model.OpenTransaction;
import com.kwizzad.model.PlacementState;
import com.kwizzad.model.UserData;
import com.kwizzad.model.events.Reward;
import com.kwizzad.property.RxSubscriber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public final class Kwizzad {
    private static final String TAG = "Kwizzad";
    /** Points of the single reward that each stand-in ad carries. */
    public static final int STUB_REWARD_AMOUNT = 10;

    public interface ErrorsCallback {
        void onError(Throwable throwable);
    }

    public interface PendingTransactionsCallback {
        void onPendingTransactions(List<OpenTransaction> transactions);
    }

    private static final Map<String, PlacementModel> PLACEMENTS = new HashMap<>();
    private static final List<OpenTransaction> PENDING = new ArrayList<>();
    private static final UserData USER_DATA = new UserData();

    private static ErrorsCallback errorsCallback;
    private static PendingTransactionsCallback pendingTransactionsCallback;
    private static boolean preloadAdsAutomatically;
    private static boolean stubNoFill;
    private static Context appContext;

    private Kwizzad() {
    }

    public static synchronized IPlacementModel getPlacementModel(String placementId) {
        return placement(placementId);
    }

    static synchronized PlacementModel placement(String placementId) {
        PlacementModel model = PLACEMENTS.get(placementId);
        if (model == null) {
            model = new PlacementModel(placementId);
            PLACEMENTS.put(placementId, model);
        }
        return model;
    }

    public static UserData getUserData() {
        return USER_DATA;
    }

    public static void setPreloadAdsAutomatically(boolean preload) {
        preloadAdsAutomatically = preload;
    }

    public static void setErrorsCallback(ErrorsCallback callback) {
        errorsCallback = callback;
    }

    public static void setPendingTransactionsCallback(PendingTransactionsCallback callback) {
        pendingTransactionsCallback = callback;
    }

    /** Stand-in knob only (not in the real SDK): true makes requestAd answer NOFILL. */
    public static void setStubNoFill(boolean noFill) {
        stubNoFill = noFill;
    }

    public static void requestAd(final String placementId) {
        final PlacementModel model = placement(placementId);
        final boolean noFill = stubNoFill;
        model.clear();
        model.setAdState(AdState.REQUESTING_AD);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    model.setAdState(AdState.NOFILL);
                    return;
                }
                model.fill(
                        Collections.singletonList(new Reward(STUB_REWARD_AMOUNT, "points")),
                        adImages(),
                        "Kwizzad quiz",
                        "Answer a short quiz and earn " + STUB_REWARD_AMOUNT + " points");
                model.setAdState(AdState.RECEIVED_AD);
                model.setAdState(AdState.AD_READY);
            }
        });
    }

    public static void prepare(String placementId, Activity activity) {
        remember(activity);
        final String id = placementId;
        RxSubscriber.subscribe(activity, "prepare:" + placementId,
                placement(placementId).observeState().subscribe(new Action1<PlacementState>() {
                    @Override
                    public void call(PlacementState state) {
                        Log.d(TAG, "placement " + id + ": " + state.adState);
                    }
                }));
    }

    public static void resume(Activity activity) {
        remember(activity);
        deliverPending();
    }

    public static void completeTransactions(Collection<OpenTransaction> transactions) {
        if (transactions == null) {
            return;
        }
        synchronized (PENDING) {
            PENDING.removeAll(new ArrayList<>(transactions));
        }
    }

    public static AdViewBuilder createAdViewBuilder() {
        return new AdViewBuilder();
    }

    // --- used by KwizzadAdDialogFragment ---

    static void adFinished(String placementId, boolean completed) {
        PlacementModel model = placement(placementId);
        if (completed) {
            synchronized (PENDING) {
                for (Reward reward : model.getRewards()) {
                    PENDING.add(new OpenTransaction(reward));
                }
            }
        }
        model.clear();
        model.setAdState(AdState.DISMISSED);
        if (completed) {
            deliverPending();
        }
    }

    static void reportError(Throwable error) {
        Log.w(TAG, error);
        ErrorsCallback callback = errorsCallback;
        if (callback != null) {
            callback.onError(error);
        }
    }

    private static void deliverPending() {
        PendingTransactionsCallback callback = pendingTransactionsCallback;
        List<OpenTransaction> pending;
        synchronized (PENDING) {
            pending = new ArrayList<>(PENDING);
        }
        if (callback != null && !pending.isEmpty()) {
            callback.onPendingTransactions(pending);
        }
    }

    private static void remember(Activity activity) {
        if (activity != null && appContext == null) {
            appContext = activity.getApplicationContext();
        }
    }

    private static List<ImageInfo> adImages() {
        Context context = appContext;
        if (context == null || context.getApplicationInfo() == null || context.getApplicationInfo().icon == 0) {
            return Collections.emptyList();
        }
        return Collections.singletonList(new ImageInfo(
                "android.resource://" + context.getPackageName() + "/" + context.getApplicationInfo().icon));
    }
}
