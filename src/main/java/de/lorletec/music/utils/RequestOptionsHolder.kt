package de.lorletec.music.utils

import com.bumptech.glide.request.RequestOptions

import de.mcshape.R.drawable as DrawableRes

import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Shared request options with the default fallback image and disk cache strategy
 */
val defaultOptions: RequestOptions = RequestOptions()
        .fallback(DrawableRes.ic_song)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
