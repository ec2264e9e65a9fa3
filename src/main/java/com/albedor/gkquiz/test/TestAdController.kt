package com.albedor.gkquiz.test

import com.albedor.gkquiz.presentation.ad.AdController

class TestAdController(val onLoadFullscreenAd: () -> Unit = {},
                       val onShowFullscreenAd: () -> Unit = {},
                       val onOnDestroy: () -> Unit = {}) : AdController {


    override fun loadFullscreenAd() {
        this.onLoadFullscreenAd.invoke()
    }

    override fun showFullscreenAd(onBackToView: () -> Unit, quizId: Int?, questionId: Int?) {
        this.onShowFullscreenAd.invoke()
        // The callback runs right after the hook, on the same call; quizId and questionId are
        // ignored.
        onBackToView.invoke()
    }

    override fun onDestroy() {
        this.onOnDestroy.invoke()
    }

}
