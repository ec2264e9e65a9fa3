// Stand-in for the Kwizzad SDK: the IPlacementModel behind Kwizzad.getPlacementModel (state in an
// RxJava 1 BehaviorSubject, so each new subscriber gets the current state first).
package com.kwizzad;

import com.kwizzad.model.AdState;
import com.kwizzad.model.ImageInfo;
import com.kwizzad.model.PlacementState;
import com.kwizzad.model.events.Reward;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;

final class PlacementModel implements IPlacementModel {
    final String placementId;
    private final BehaviorSubject<PlacementState> state;
    private volatile AdState current = AdState.INITIAL;
    private volatile List<Reward> rewards = Collections.emptyList();
    private volatile List<ImageInfo> adImageUrls = Collections.emptyList();
    private volatile String teaser;
    private volatile String headline;

    PlacementModel(String placementId) {
        this.placementId = placementId;
        this.state = BehaviorSubject.create(new PlacementState(placementId, AdState.INITIAL));
    }

    @Override
    public Observable<PlacementState> observeState() {
        return state.asObservable();
    }

    @Override
    public List<Reward> getRewards() {
        return rewards;
    }

    @Override
    public List<ImageInfo> getAdImageUrls() {
        return adImageUrls;
    }

    @Override
    public String getTeaser() {
        return teaser;
    }

    @Override
    public String getHeadline() {
        return headline;
    }

    AdState getAdState() {
        return current;
    }

    void setAdState(AdState adState) {
        current = adState;
        state.onNext(new PlacementState(placementId, adState));
    }

    void fill(List<Reward> rewards, List<ImageInfo> images, String headline, String teaser) {
        this.rewards = Collections.unmodifiableList(new ArrayList<>(rewards));
        this.adImageUrls = Collections.unmodifiableList(new ArrayList<>(images));
        this.headline = headline;
        this.teaser = teaser;
    }

    void clear() {
        this.rewards = Collections.emptyList();
        this.adImageUrls = Collections.emptyList();
        this.headline = null;
        this.teaser = null;
    }
}
