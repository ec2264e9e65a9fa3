/*
 * Screen callbacks for loading, showing an offer card, or hiding it.
 */
package com.albedor.gkquiz.presentation.main.kwizzad

interface KwizzadView {

    fun showKwizzadLoading()

    fun showKwizzad(item: KwizzadItemAdapter)

    fun hideKwizzad()

}
