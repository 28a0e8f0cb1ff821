/*
 * Declares lookups from icon keys or attribute indexes to icon text, plus a font path.
 */
package com.talneria.myapplication.segment.font;

public interface IconSet {
  CharSequence unicodeForKey(CharSequence key);
  CharSequence fontPath();
  CharSequence iconCodeForAttrIndex(int index);
}
