// Small working replacement of the Minions library (recycler part) for this project: only the members the app calls.
package com.marcinmoskala.minions.recycler

import android.support.v7.widget.RecyclerView
import android.view.View

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
