/*
 * The screen contract MainPresenter drives: a refresh flag used while categories load, plus the
 * result callbacks.
 */
package com.albedor.gkquiz.presentation.main

import com.albedor.gkquiz.model.Category
import com.albedor.model.UserSettings
import com.albedor.presentation.common.PresenterBaseView

interface MainView : PresenterBaseView {
    var refresh: Boolean

    fun show(items: List<Category>)

    fun onSettingsLoaded(id: Int, settings: UserSettings)
}
