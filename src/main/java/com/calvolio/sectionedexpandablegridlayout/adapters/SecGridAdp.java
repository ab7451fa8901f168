/*
 * Adapts the flat list kept by SecGridHelper to a RecyclerView grid, where Section entries become
 * full-width header rows and SecGridBean entries become single grid cells. The constructor
 * installs a span lookup on the given GridLayoutManager. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all rely on the same instanceof check against the helper's list, so each
 * position gets a matching layout and binding. Taps on headers and cells are forwarded to the
 * ItemClickListener.
 */
package com.calvolio.sectionedexpandablegridlayout.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.sectionedexpandablegridlayout.models.SecGridBean;
import com.solbelor.vocabularygym.R;

import java.util.ArrayList;

public class SecGridAdp extends RecyclerView.Adapter<SecGridAdp.ViewHolder> {

  /**
   * View types are layout resource IDs, so onCreateViewHolder can pass viewType straight to
   * inflate.
   */
  private static final int VIEW_TYPE_ITEM = R.layout.chapter_item;
  private static final int VIEW_TYPE_SECTION = R.layout.sec_chp_grp_item;

  private final Context mContext;
  private final ItemClickListener mItemClickListener;
  private ArrayList<Object> mDataArrayList;
  private final SecGridHelper helper;


  public SecGridAdp(Context context, final GridLayoutManager gridLayoutManager, ItemClickListener itemClickListener, SecGridHelper helper) {
    this.mContext = context;
    this.mItemClickListener = itemClickListener;
    this.helper = helper;
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // Headers take the whole row and items one cell; with a span count of 3, a header fills
        // its own row and items sit three per row beneath it.
        return isSection(position) ? gridLayoutManager.getSpanCount() : 1;
      }
    });
    this.mDataArrayList = helper.getDataArrayList();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(mContext).inflate(viewType, parent, false);
    return new ViewHolder(view, viewType);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    if (holder.viewType == VIEW_TYPE_SECTION) {
        // Listeners are set again on each bind because a recycled holder would otherwise keep the
        // listener for its previous position.
        final Section section = (Section) helper.getDataArrayList().get(position);
        holder.sectionTextView.setText(section.getName());

        holder.sectionTextView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mItemClickListener.itemClicked(section);
          }
        });

    } else if (holder.viewType == VIEW_TYPE_ITEM) {
        final SecGridBean item = (SecGridBean) helper.getDataArrayList().get(position);
        holder.itemTextView.setText("" + item.name);

        holder.view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mItemClickListener.itemClicked(item);
          }
        });

    }
  }


  @Override
  public int getItemCount() {
    // Reads the helper's list on every call, so the count follows the latest list the helper
    // generated.
    return helper.getDataArrayList().size();
  }


  @Override
  public int getItemViewType(int position) {
    return isSection(position) ? VIEW_TYPE_SECTION : VIEW_TYPE_ITEM;
  }


  private boolean isSection(int position) {
    return helper.getDataArrayList().get(position) instanceof Section;
  }



  protected static class ViewHolder extends RecyclerView.ViewHolder {
    final TextView itemTextView;
    final TextView sectionTextView;
    final int viewType;
    final View view;

    public ViewHolder(View itemView, int viewType) {
      super(itemView);

      this.viewType = viewType;
      this.view = itemView;

      // Only the TextView that matches the inflated layout is looked up; the other stays null, and
      // onBindViewHolder touches just the one for its type.
      if (viewType == VIEW_TYPE_ITEM) {
        itemTextView = itemView.findViewById(R.id.tvChapter);
        sectionTextView = null;

      } else {
        itemTextView = null;
        sectionTextView = itemView.findViewById(R.id.tv);
      }
    }


  }

}
