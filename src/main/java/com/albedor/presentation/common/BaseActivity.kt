/*
 * Activity base that makes a given toolbar the action bar with an up arrow, and treats that arrow
 * as the back button.
 */
package com.albedor.presentation.common

import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem

open class BaseActivity : AppCompatActivity() {

    protected fun initToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar!!.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        if (item.itemId == android.R.id.home) {
            // Because the up arrow calls onBackPressed, any back handling a subclass overrides,
            // such as presenter vetoes, applies to the arrow too.
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
}
