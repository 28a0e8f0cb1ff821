package com.talneria.myapplication.segment.font;

import android.support.annotation.Nullable;

import com.talneria.myapplication.segment.utils.BootstrapText;

public interface BootstrapTextView {
  /**
   * @param text text string to use
   */
  void setMarkdownText(@Nullable String text);

  /**
   * @param text bootstrap text to set
   */
  void setBootstrapText(@Nullable BootstrapText text);

  /**
   * @return bootstrap text object
   */
  @Nullable BootstrapText getBootstrapText();
}
