/*
 * Gives any Context a shortcut to the shared ImageLoader kept by ImageLoaderSingleton.
 */
@file:JvmName("ImageLoaderSingletonKt")

package com.salesforce.android.smi.ui.internal.common.domain.imageLoader

import android.content.Context
import coil3.ImageLoader

internal fun Context.imageLoader(): ImageLoader = ImageLoaderSingleton.getOrCreateInstance(this)
