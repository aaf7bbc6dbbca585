/*
 * Loads an avatar image file into an ImageView, decoding it at a power-of-two reduced size.
 */
package com.jalnelin.android.utils

import android.graphics.BitmapFactory
import android.widget.ImageView

object PhotoUtils {
    private const val AVATAR_SIZE = 512

    /** Decodes the image file at path, scaled down to about the avatar size, into the view. */
    @JvmStatic
    fun scaleAndSetUserAvatar(imageView: ImageView, path: String) {
        val options = BitmapFactory.Options()
        // The first pass reads only the width and height and allocates no pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        var sampleSize = 1
        // Doubles the sample size while the image halved again would still be at least 512 on both
        // sides. For example, 3000x2000 stops at 2 (1500x1000), because 4 would give 750x500.
        while (options.outWidth / (sampleSize * 2) >= AVATAR_SIZE &&
            options.outHeight / (sampleSize * 2) >= AVATAR_SIZE) {
            sampleSize *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        // If the file can't be decoded, the view is left unchanged.
        val bitmap = BitmapFactory.decodeFile(path, options) ?: return
        imageView.setImageBitmap(bitmap)
    }
}
