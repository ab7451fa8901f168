/*
 * Keeps sections and their items in insertion order and flattens them into the single list the
 * grid adapter displays; a collapsed section contributes only its header. Callers add or remove
 * sections and items, but the changes appear only after notifyDataSetChanged regenerates the list
 * and refreshes the adapter captured by zInit. Toggling a section through onSectionStateChanged
 * takes the same path.
 */
package com.calvolio.sectionedexpandablegridlayout.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.sectionedexpandablegridlayout.models.SecGridBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SecGridHelper implements SectionStateChangeListener {


  RecyclerView mRecyclerView;
  private RecyclerView.Adapter adp;


  public ArrayList<Object> getDataArrayList() {
    return mDataArrayList;
  }

  private LinkedHashMap<Section, ArrayList<SecGridBean>> mSectionDataMap = new LinkedHashMap<>();
  private ArrayList<Object> mDataArrayList = new ArrayList<>();
  private HashMap<String, Section> mSectionMap = new HashMap<>();
  /**
   * Must run after the adapter has been set on the RecyclerView, since it captures getAdapter();
   * adp stays null until this is called.
   */
  public void zInit(RecyclerView recyclerView) {
    this.mRecyclerView = recyclerView;
    adp = recyclerView.getAdapter();
  }


  public void notifyDataSetChanged() {
    generateDataList();
    adp.notifyDataSetChanged();
  }


  /**
   * Adding a new section with its list of items
   */
  public void addSection(String sectionName, ArrayList<SecGridBean> items) {
    Section section = new Section(sectionName);
    mSectionMap.put(sectionName, section);
    mSectionDataMap.put(section, items);
  }


  /**
   * An unknown section name yields a null list here, so add throws NullPointerException;
   * removeItem behaves the same way.
   */
  public void addItem(String sectionName, SecGridBean item) {
    Section section = mSectionMap.get(sectionName);
    ArrayList<SecGridBean> sectionItems = mSectionDataMap.get(section);
    sectionItems.add(item);
  }


  public void removeItem(String sectionName, SecGridBean item) {
    Section section = mSectionMap.get(sectionName);
    ArrayList<SecGridBean> sectionItems = mSectionDataMap.get(section);
    sectionItems.remove(item);
  }


  public void removeSection(String sectionName) {
    Section section = mSectionMap.get(sectionName);
    mSectionDataMap.remove(section);
    mSectionMap.remove(sectionName);
  }


  private void generateDataList() {
    mDataArrayList.clear();

    // Example: section A expanded with items a1 and a2, then B collapsed with three items, gives
    // [A, a1, a2, B].
    for (Map.Entry<Section, ArrayList<SecGridBean>> eachSection : mSectionDataMap.entrySet()) {

      Section section = eachSection.getKey();
      mDataArrayList.add(section);

      if (section.isExpanded) {
        mDataArrayList.addAll(eachSection.getValue());
      }
    }
  }


  @Override
  public void onSectionStateChanged(Section section, boolean isOpen) {

    // Notifying the adapter during layout is not allowed, so while layout is being computed the
    // request is dropped, including the expansion flag.
    if (!mRecyclerView.isComputingLayout()) {
      section.isExpanded = isOpen;
      notifyDataSetChanged();
    }
  }

}
