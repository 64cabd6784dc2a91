package com.salesforce.android.smi.ui

import androidx.core.content.FileProvider

/**
 * A FileProvider subclass used by the UI module.
 *
 * @see [FileProvider]
 * */
public class UIFileProvider : FileProvider()
