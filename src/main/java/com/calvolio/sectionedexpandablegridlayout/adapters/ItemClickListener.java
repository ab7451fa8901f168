/*
 * Tap callbacks, with one overload for grid items and one for section headers.
 */
package com.calvolio.sectionedexpandablegridlayout.adapters;

import com.calvolio.sectionedexpandablegridlayout.models.SecGridBean;

public interface ItemClickListener {
  void itemClicked(SecGridBean item);
  void itemClicked(Section section);
}
