/*
 * Builds an ACTION_DIAL intent with a tel: URI, which opens the dialer with the number filled in
 * but does not place the call.
 */
package com.albedor.presentation.common

import android.content.Intent
import android.net.Uri

fun dialIntent(phone: String): Intent =
    Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))
