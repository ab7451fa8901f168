/*
 * Grid cell data: a name the adapter displays and an untyped payload b.
 */
package com.calvolio.sectionedexpandablegridlayout.models;

public class SecGridBean {
  public String name;
  public Object b;

  public SecGridBean(String name, Object b) {
    this.name = name;
    this.b = b;
  }
}
