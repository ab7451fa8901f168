package com.calvolio.sectionedexpandablegridlayout.adapters;

/**
 * A section header: its name and whether its items are shown. Starts expanded.
 */
public class Section {

  private final String name;

  public boolean isExpanded;

  public Section(String name) {
    this.name = name;
    isExpanded = true;
  }

  public String getName() {
    return name;
  }
}
