package de.lorletec.music.utils

import g3.i_2

import ui.resources.DrawableRes

import s2.a_2

/**
 * Shared request options with the default fallback image and disk cache strategy
 */
val defaultOptions: i_2 = i_2()
        .p(DrawableRes.ic_song)
        .j(a_2.c)
