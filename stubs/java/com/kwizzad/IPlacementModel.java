// Stand-in for the Kwizzad SDK: the model of one placement (see com.kwizzad.Kwizzad).
// observeState() is an RxJava 1 Observable that replays the current state to each new
// subscriber; rewards, adImageUrls, teaser and headline describe the received ad (empty / null
// before one is received).
package com.kwizzad;

import com.kwizzad.model.ImageInfo;
import com.kwizzad.model.PlacementState;
import com.kwizzad.model.events.Reward;

import java.util.List;

import rx.Observable;

public interface IPlacementModel {
    Observable<PlacementState> observeState();

    List<Reward> getRewards();

    List<ImageInfo> getAdImageUrls();

    String getTeaser();

    String getHeadline();
}
