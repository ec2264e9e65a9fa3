// Stand-in for the views that the Kotlin Android Extensions plug-in (synthetic imports) gives activity_main.xml.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.ImageView
import com.albedor.gkquiz.R

val Activity.profileImage: ImageView get() = findViewById(R.id.profileImage)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.swipeRefreshView: SwipeRefreshLayout get() = findViewById(R.id.swipeRefreshView)
