/*
 * Main screen that shows categories in a two-column grid, with a Kwizzad item that its own
 * presenter adds or removes. MainPresenter supplies categories and settings through the MainView
 * callbacks, and settings are passed on to the Kwizzad presenter. Pulling to refresh reloads the
 * categories. Tapping a category opens a quiz for it, and the profile image opens the profile
 * screen.
 */
package com.albedor.gkquiz.presentation.main

import activitystarter.MakeActivityStarter

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager

import com.albedor.gkquiz.R
import com.albedor.gkquiz.model.Category
import com.albedor.gkquiz.presentation.QuizBaseActivity
import com.albedor.gkquiz.presentation.main.kwizzad.KwizzadItemAdapter
import com.albedor.gkquiz.presentation.main.kwizzad.KwizzadItemLoaderAdapter
import com.albedor.gkquiz.presentation.main.kwizzad.KwizzadPresenter
import com.albedor.gkquiz.presentation.main.kwizzad.KwizzadView
import com.albedor.gkquiz.presentation.profile.ProfileActivityStarter
import com.albedor.gkquiz.presentation.quiz.QuizActivityStarter
import com.albedor.model.UserSettings
import com.albedor.presentation.common.Presenter
import com.marcinmoskala.kotlinandroidviewbindings.bindToSwipeRefresh
import com.marcinmoskala.minions.setVisible
import kotlinx.android.synthetic.main.activity_main.*

@MakeActivityStarter
class MainActivity : QuizBaseActivity(), MainView, KwizzadView {

    // Reads and writes the swipe-refresh spinner state, so presenters turn the spinner on and off
    // through this property.
    override var refresh: Boolean by bindToSwipeRefresh(R.id.swipeRefreshView)

    val presenter by lazy { MainPresenter(this) }
    val kwizzadPresenter by lazy { KwizzadPresenter(this, this) }
    // Both presenters, Kwizzad first, given to the base activity as its presenter list.
    override val presenters: List<Presenter> by lazy { listOf(kwizzadPresenter, presenter) }

    val adapter by lazy { MainListAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        profileImage.setVisible(true)
        initToolbar(toolbar)
        recyclerView.layoutManager = makeGridManager()
        swipeRefreshView.setOnRefreshListener { presenter.loadCategories() }
        profileImage.setOnClickListener { ProfileActivityStarter.start(this) }
        recyclerView.adapter = adapter
    }

    private fun makeGridManager(): GridLayoutManager {
        val manager = GridLayoutManager(this, 2)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Kwizzad items and their loader fill both columns. Each category takes one
                // column, so two categories share a row.
                return when (adapter.items[position]) {
                    is KwizzadItemAdapter,
                    is KwizzadItemLoaderAdapter -> 2
                    else -> 1
                }
            }
        }
        return manager
    }

    override fun show(items: List<Category>) {
        // Each category becomes an item whose tap starts a quiz with that category.
        adapter.showCategories(items.map(::createCategoryItemAdapter))
    }

    override fun showKwizzad(item: KwizzadItemAdapter) {
        adapter.showKwizzad(item)
    }

    override fun hideKwizzad() {
        adapter.hideKwizzad()
    }

    override fun showKwizzadLoading() {
        adapter.showKwizzadLoading()
    }

    // Hands the user id and loaded settings to the Kwizzad presenter.
    override fun onSettingsLoaded(id: Int, settings: UserSettings) = kwizzadPresenter.onSettingsLoaded(id, settings)

    private fun createCategoryItemAdapter(category: Category) = CategoryItemAdapter(category) { startQuizWithCategory(it) }

    private fun startQuizWithCategory(category: Category) = QuizActivityStarter.start(this, category)

}
