/*
 * Binds a list of WordResponseData items to word cards in a RecyclerView, using one row layout for
 * every item. Each bind finds the row's child views, then shows the praise state and either a
 * draft summary card or the word's image and text. It also shows the author's avatar and name and
 * an audit icon. The praise checkbox updates its label and the item's counters and calls the
 * shared WordService. Tapping a non-draft card opens the edit screen or the details screen,
 * passing a window of up to 100 nearby items taken from the list, which the adapter holds by
 * reference.
 */
package com.solbelor.vocabularygym.waterfallsflow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.DraftBoxActivity;
import com.solbelor.vocabularygym.activities.EditWordActivity;
import com.solbelor.vocabularygym.activities.WordDetailsActivity;
import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.services.WordService;
import com.solbelor.vocabularygym.utilities.Utils;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * 记忆数据源为：dataSource
 */
public class WordsAdapter extends RecyclerView.Adapter<WordsViewHolder> {

    /**
     * One static instance shared by every adapter, used by the praise click listeners.
     */
    final static WordService wordService = new WordService();
    boolean userAllowClick = true;

    /**
     * Never null after construction, since a null argument is replaced by an empty list. The
     * caller's list is stored as is, so later changes to it show up on the next bind or click.
     */
    private final List<WordResponseData> dataSource;

    public WordsAdapter(@Nullable List<WordResponseData> dataSource) {
        this(dataSource, true);
    }

    public WordsAdapter(@Nullable List<WordResponseData> dataSource, boolean userAllowClick) {
        this.dataSource = dataSource == null ? new ArrayList<>() : dataSource;
        this.userAllowClick = userAllowClick;
    }

    @NonNull
    @Override
    public WordsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_word_item, parent, false);
        return new WordsViewHolder(listItem);
    }

    /**
     * Delegates to the default, so all rows share one view type and the layout inflated in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull WordsViewHolder holder, int position) {
        WordResponseData word = dataSource.get(position);
        TextView wordNameOfWaterFlow = holder.itemView.findViewById(R.id.wordNameOfWaterflow);
        ImageView wordImageOfWaterFlow = holder.itemView.findViewById(R.id.wordImageOfWaterflow);
        TextView userName = (TextView) holder.itemView.findViewById(R.id.userName);
        ImageView userHeader = (ImageView) holder.itemView.findViewById(R.id.userHeader);
        View userNameLine = holder.itemView.findViewById(R.id.userLine);
        View draftLayout = holder.itemView.findViewById(R.id.draftLayout);
        TextView waitingForRelease = holder.itemView.findViewById(R.id.waitingForRelease);
        ImageView auditStatus = holder.itemView.findViewById(R.id.auditStatus);
        CheckBox wordsPraises = holder.itemView.findViewById(R.id.wordsPraises);
        View gif = holder.itemView.findViewById(R.id.gif);
        LinearLayout word_container = holder.itemView.findViewById(R.id.wordContainer);

        // A negative praise count is shown as 0; when the count is 0 the label shows the word "赞"
        // instead of a number.
        int praiseCount = Math.max(word.praise, 0);
        wordsPraises.setChecked(word.is_praise == 1);
        Object praiseCountOrString = praiseCount > 0 ? praiseCount : "赞";

        if (word.getIsGif())
            gif.setVisibility(View.VISIBLE);
        else
            gif.setVisibility(View.GONE);
        // The new count comes from the label text, not from word.praise. For example, label " 3"
        // and the user unchecks: the code is 1, the step is -1, and the label becomes " 2".
        // Checking from "赞" parses as 0 and gives " 1". The item's praise and is_praise fields are
        // then updated to match.
        wordsPraises.setOnClickListener(v -> {
            boolean isNewChecked = ((CheckBox) v).isChecked();
            int praiseOperationCode = isNewChecked ? 0 : 1;
            int newPraiseStep = isNewChecked ? 1 : -1;
            String currentPraiseCountOfText = wordsPraises.getText().toString().trim();
            currentPraiseCountOfText = currentPraiseCountOfText.equals("赞") ? "0" : currentPraiseCountOfText;
            wordService.praiseAddOrCancel(word.words_id, praiseOperationCode);
            int newPraiseCount = Integer.parseInt(currentPraiseCountOfText) + newPraiseStep;
            wordsPraises.setText(" " + (newPraiseCount == 0 ? "赞" : newPraiseCount));
            word.praise = newPraiseCount;
            word.is_praise = isNewChecked ? 1 : 0;
        });
        wordsPraises.setText(" " + praiseCountOrString);

        wordNameOfWaterFlow.setText(word.words_name + ": " + word.getWordsDefinition());
        // Rows are recycled, so visibilities a draft row changed are reset here before this item's
        // state is applied.
        draftLayout.setVisibility(View.GONE);
        userNameLine.setVisibility(View.VISIBLE);
        wordNameOfWaterFlow.setVisibility(View.VISIBLE);
        try {
            if (word.status != null && word.status.equals("0"))
                userNameLine.setVisibility(View.GONE);
            // A draft row hides the title and user line and shows the draft panel with the number
            // of drafts. That number is fetched during this bind, and a null list counts as 0.
            if (word.is_draft) {
                wordImageOfWaterFlow.setImageResource(R.mipmap.draft_bakground);
                wordNameOfWaterFlow.setText("");
                draftLayout.setVisibility(View.VISIBLE);
                userNameLine.setVisibility(View.GONE);
                wordNameOfWaterFlow.setVisibility(View.GONE);

                // 请求草稿列表数据
                List<WordResponseData> draftList = getDraftList(wordImageOfWaterFlow);
                draftLayout.setTag(draftList);
                draftLayout.setOnClickListener(v -> gotoDraftBox(draftList, v.getContext()));
                waitingForRelease.setText("有 " + (draftList == null ? 0 : draftList.size()) + " 词条待发布 〉");
            } else {
                String imgResource;
                // Image source priority: cover_img if not empty, then the first small image, then
                // the first full image, otherwise an empty string.
                if (!Utils.isEmpty(word.cover_img))
                    imgResource = word.cover_img;
                else if (word.words_img_small != null && word.words_img_small.size() > 0)
                    imgResource = word.words_img_small.get(0);
                else if (word.words_img != null && word.words_img.size() > 0)
                    imgResource = word.words_img.get(0);
                else
                    imgResource = "";

                // Cross-fades in, rounds corners by 10, loads a one-tenth size thumbnail first,
                // and uses the same translucent grey for the placeholder and the error image.
                Glide.with(holder.itemView.getContext()).load(imgResource)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).error(new ColorDrawable(Color.argb(99, 200, 200, 200)))
                        .placeholder(new ColorDrawable(Color.argb(99, 200, 200, 200))).thumbnail(0.1f)
                        .into(wordImageOfWaterFlow);
            }
            if (word.user != null) {
                Glide.with(holder.itemView.getContext()).load(word.user.user_icon)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(userHeader);
            }
        } catch (Exception e) {
            // Any exception while setting up the draft panel or the images is only logged, so the
            // name, tags, audit icon and click handling below still get bound.
            e.printStackTrace();
        }
        if (word.user != null) {
            userName.setText(word.user.user_name);
        }
        userName.setTag(word.user_id);
        wordImageOfWaterFlow.setTag(word);
        auditStatus.setVisibility(View.GONE);
        // A null audit is written back into the item as "0", so later binds and the checks below
        // always see a string.
        if (word.audit == null)
            word.audit = "0";
        // Only one audit icon shows, in this precedence: audit "0", then audit "3", then status
        // "0". Drafts never show one.
        if (word.audit.equals("0") && !word.is_draft) {
            auditStatus.setVisibility(View.VISIBLE);
            auditStatus.setImageResource(R.mipmap.cg);
        } else if (word.audit.equals("3") && !word.is_draft) {
            auditStatus.setVisibility(View.VISIBLE);
            auditStatus.setImageResource(R.mipmap.shsb);
        } else if (word.status != null && word.status.equals("0") && !word.is_draft) {
            auditStatus.setVisibility(View.VISIBLE);
            auditStatus.setImageResource(R.mipmap.shz);
        }
        // Clearing the listener stops a recycled row from keeping the previous word's click
        // handler, and the return means drafts never open the edit or details screens.
        if (word.is_draft) {
            word_container.setOnClickListener(null);
            return;
        }

        word_container.setOnClickListener(v -> {
            Map<String, Object> map = new HashMap<>();
            // A null status or status "0" opens the editor with this word. Any other status opens
            // the details screen.
            if (word.status == null || word.status.equals("0")) {
                map.put("word", word);
                ActivityUtils.startActivity(v.getContext(), EditWordActivity.class, map);
            } else {
                List<WordResponseData> pageList = new ArrayList<>();
                final int breadCount = 50;
                // The window runs from position-50 up to but not including position+50, clamped to
                // the list bounds. For example, position 120 in a list of 130 gives indices 70 to
                // 129: 60 items, with this word at 50.
                int fromIndex = position - breadCount < 0 ? 0 : position - breadCount;
                int endIndex = position + breadCount > dataSource.size() ? dataSource.size() : position + breadCount;
                pageList.addAll(dataSource.subList(fromIndex, endIndex));

                // Finds this word by words_id inside the window; if it is not found, the index
                // falls back to 0.
                final int positionInPageList = IntStream.range(0, pageList.size())
                        .filter(i -> pageList.get(i).words_id.equals(word.words_id))
                        .findFirst().orElse(0);

                int newPosition = positionInPageList >= 0 ? positionInPageList : 0;
                newPosition = newPosition >= pageList.size() ? pageList.size() - 1 : newPosition;
                map.put("dataSource", pageList);
                map.put("position", newPosition);
                ActivityUtils.startActivity(v.getContext(), WordDetailsActivity.class, map);
            }
        });
    }

    /**
     * Calls get() on the result of getMyDraft(); any exception is logged and an empty list is
     * returned instead.
     */
    List<WordResponseData> getDraftList(View view) {
        List<WordResponseData> draftList;

        WordService wordService = new WordService();
        try {
            draftList = wordService.getMyDraft().get();

        } catch (Exception e) {
            e.printStackTrace();
            draftList = new ArrayList<>();
        }
        return draftList;
    }

    /**
     * Opens DraftBoxActivity with an empty parameter map.
     */
    void gotoDraftBox(List<WordResponseData> draftList, Context context) {
        ActivityUtils.startActivity(context, DraftBoxActivity.class, new HashMap<>());
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }
}
