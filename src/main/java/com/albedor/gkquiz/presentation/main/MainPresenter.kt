/*
 * Drives the main screen for a MainView. On create it loads the user id and the settings, and zips
 * them into one pair, so onSettingsLoaded runs only after both sources emit. Each start reloads
 * the categories, raising the view's refresh flag before the request and lowering it after, with
 * results going to show and failures to handleError. Every subscription is added to the inherited
 * subscriptions container.
 */
package com.albedor.gkquiz.presentation.main

import com.albedor.gkquiz.network.api.QuizRepository
import com.albedor.gkquiz.network.api.SettingsRepository
import com.albedor.model.UserSettings
import com.albedor.network.UserRepository
import com.albedor.presentation.common.Presenter
import com.albedor.utills.applySchedulers
import com.albedor.utills.plusAssign
import com.albedor.utills.smartSubscribe
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class MainPresenter(
        val view: MainView
) : Presenter() {
    /**
     * The repositories are resolved lazily through delegates on first access.
     */
    private val quizRepository: QuizRepository by QuizRepository.lazyGet()
    private val settingsRepository: SettingsRepository by SettingsRepository.lazyGet()
    private val userRepository: UserRepository by UserRepository.lazyGet()

    override fun onCreate() {
        // Zip pairs the first id with the first settings value, so one slow source delays both.
        subscriptions += smartSubscribe(
                Observable.zip(
                        loadUserDataObservable(userRepository),
                        loadSettingsObservable(settingsRepository),
                        BiFunction { id: Int, settings: UserSettings -> Pair(id, settings) }
                ),
                onSuccess = { (id: Int, settings: UserSettings) -> view.onSettingsLoaded(id, settings) }
        )
    }

    override fun onStart() {
        loadCategories()
    }

    fun loadCategories() {
        subscriptions += smartSubscribe(
                quizRepository.getCategories().applySchedulers(),
                beforeCall = { view.refresh = true },
                onError = view::handleError,
                afterCall = { view.refresh = false },
                onSuccess = view::show
        )
    }
}
