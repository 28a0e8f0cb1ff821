package com.talneria.myapplication.segment.utils;

import android.text.SpannableStringBuilder;

/**
 * Text with markup spans, as a BootstrapTextView holds it.
 */
public class BootstrapText extends SpannableStringBuilder {
}
