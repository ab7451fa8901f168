/*
 * Abstract RecyclerView adapter base that reports the size of its flat list as the item count and
 * tests whether a position holds a Section.
 */
package com.calvolio.sectionedexpandablegridlayout.adapters;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class AbsSecGridAdp<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {


  private ArrayList<Object> mDataArrayList;


  private boolean isSection(int position) {
    return mDataArrayList.get(position) instanceof Section;
  }




  @Override
  public int getItemCount() {
    return mDataArrayList.size();
  }
}
