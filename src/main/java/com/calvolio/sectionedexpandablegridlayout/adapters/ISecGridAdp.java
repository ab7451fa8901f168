/*
 * Contract for handing an adapter its flat list of mixed objects.
 */
package com.calvolio.sectionedexpandablegridlayout.adapters;

import java.util.ArrayList;

public interface ISecGridAdp {
  void setLs(ArrayList<Object> lsObj);

}
