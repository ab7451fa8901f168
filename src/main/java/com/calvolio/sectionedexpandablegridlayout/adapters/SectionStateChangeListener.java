/*
 * Callback reporting that a section should open or close.
 */
package com.calvolio.sectionedexpandablegridlayout.adapters;

public interface SectionStateChangeListener {
  void onSectionStateChanged(Section section, boolean isOpen);
}
