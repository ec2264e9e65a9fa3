/*
 * Extension helpers for connectivity and airplane-mode checks, EditText errors and Glide image
 * loading. The rounded variant decodes a bitmap, center-crops it, then a custom target wraps it in
 * a circular drawable before display.
 */
package com.albedor.utills

import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.provider.Settings
import android.support.annotation.IdRes
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory
import android.widget.EditText
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.BitmapImageViewTarget

fun Context.getConnectivityManager(): ConnectivityManager? = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

/**
 * Null when there is no connectivity service or no active network, so null differs from false.
 */
fun Context.isConnected(): Boolean? = getConnectivityManager()?.activeNetworkInfo?.isConnected

fun Context.isAirplaneModeOn(): Boolean = try {
    // Nonzero means on, and an unset value defaults to 0; any exception reports airplane mode as
    // on.
    Settings.System.getInt(contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
} catch (ignored: Throwable) {
    true
}

fun EditText.setErrorId(@IdRes errorId: Int?) {
    // A null id clears the error; otherwise the string resource is shown.
    error = errorId?.let {
        context.getString(errorId)
    }
}


fun ImageView.loadImage(photoUrl: String, resourceOnError: Int = 0) {
    Glide
            .with(context)
            .load(photoUrl)
            .error(resourceOnError)
            .into(this)
}

fun ImageView.loadImageRounded(photoUrl: String?) {

    Glide
            .with(context)
            .load(photoUrl)
            .asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .into(bitmapImageCropRound(this))

}


private fun bitmapImageCropRound(img: ImageView): BitmapImageViewTarget {
    return object : BitmapImageViewTarget(img) {
        /**
         * Glide calls this with the decoded bitmap, which is shown as a circle.
         */
        override fun setResource(resource: Bitmap) {
            val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(
                    img.context.resources, resource)
            circularBitmapDrawable.isCircular = true
            img.setImageDrawable(circularBitmapDrawable)
        }
    }
}
