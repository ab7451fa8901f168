/*
 * Shows words in a two-column staggered recycler wrapped in a swipe-to-refresh layout, both built
 * in code, and fills it from a future word list. Two constructors complete that future at once
 * with a given list (null becomes empty), one takes the caller's future, and the no-argument one
 * leaves it pending. When the future completes, onViewCreated builds the adapter on the main
 * thread and adds the views to the container, showing a nothing-view for an empty list. pullDown
 * runs on a pull gesture and pullUp when the list reaches its bottom. Between onCreate and
 * onDestroy the fragment listens on the default EventBus for WordPraiseEvent and copies praise
 * fields onto the matching word.
 */
package com.solbelor.vocabularygym.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.databinding.FragmentWordsBinding;
import com.solbelor.vocabularygym.utilities.PullAction;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;
import com.solbelor.vocabularygym.waterfallsflow.WaterfallsFlowRecyclerView;
import com.solbelor.vocabularygym.waterfallsflow.WordsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WordListFragment extends BaseFragment<FragmentWordsBinding> {
    WaterfallsFlowRecyclerView waterfallsflow;
    WordsAdapter adapter;
    /**
     * Set from the future in onViewCreated; refresh(List) clears and refills it in place before
     * notifying the adapter.
     */
    List<WordResponseData> wordDataList;
    /**
     * The no-argument constructor leaves this future incomplete. onViewCreated shows the list
     * once it completes.
     */
    CompletableFuture<List<WordResponseData>> wordResponseDataListTask = new CompletableFuture<>();
    private boolean isLoading = false;
    private boolean isLastPage = false;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Passed to every WordsAdapter this fragment creates; true unless the two-argument constructor
     * says otherwise.
     */
    boolean userAllowClick = true;
    /**
     * Called by refresh() with index 0, the word list and the adapter.
     */
    public PullAction pullDown;
    /**
     * Called whenever a scroll callback finds the list unable to scroll further down.
     */
    public PullAction pullUp;

    public WordListFragment(){}

    @Override
    public FragmentWordsBinding initializeBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return FragmentWordsBinding.inflate(inflater, container, false);
    }

    public WordListFragment(List<WordResponseData> list) {
        this(list, true);
    }

    public WordListFragment(List<WordResponseData> list, boolean userAllowClick) {
        this.userAllowClick = userAllowClick;
        if(list == null) {
            list = new ArrayList<>();
        }
        // Already completed, so the callback in onViewCreated fires as soon as it is registered.
        wordResponseDataListTask = CompletableFuture.completedFuture(list);
    }

    public WordListFragment(CompletableFuture<List<WordResponseData>> completableFuture) {
        wordResponseDataListTask = completableFuture;
    }

    /**
     * Does nothing until onViewCreated has built the refresh layout. With pullDown set, the list
     * scrolls to the top and the spinner stays on for about 2 seconds on a background timer.
     * Without pullDown, the spinner stops at once.
     */
    public void refresh() {
        if(swipeRefreshLayout==null) return;
        swipeRefreshLayout.setRefreshing(true);
        if(pullDown!=null)
            waterfallsflow.post(()->{
                waterfallsflow.smoothScrollToPosition(0);
                pullDown.pull(0,wordDataList,adapter);
                //2秒后停止刷新
                new Thread(() -> {
                    try {
                        Thread.sleep(2000);
                        waterfallsflow.post(()->swipeRefreshLayout.setRefreshing(false));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }).start();
            });
        else swipeRefreshLayout.setRefreshing(false);//没有下拉刷新动作,直接设置false,结束刷新
    }

    /**
     * Does nothing until the adapter and recycler exist. The list is swapped inside the post so
     * that the change and the notify run together on the main thread.
     */
    public void refresh(List<WordResponseData> datas){
        if(adapter==null||waterfallsflow==null) return;
        waterfallsflow.post(()->{
            wordDataList.clear();
            wordDataList.addAll(datas);
            adapter.notifyDataSetChanged();
            waterfallsflow.smoothScrollToPosition(0);
        });
    }

    /**
     * The refresh layout and recycler are built fresh for each view, with 2 passed as the
     * recycler's column count.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout = new SwipeRefreshLayout(getContext());
        waterfallsflow = new WaterfallsFlowRecyclerView(getActivity(),2);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        waterfallsflow.setLayoutParams(layoutParams);
        FrameLayout wordsRecyclerViewContainer =binding.wordsRecyclerViewContainer;
        // whenComplete runs on the thread that completes the future, or at once if it is already
        // done; posting to the view moves the work to the main thread.
        wordResponseDataListTask.whenComplete((result, error) -> view.post(() -> {
        // A view the fragment no longer shows gets no list.
        if (getView() != view) return;
        try {
            // Runs once the task completes, so get() returns at once. A failure is caught at the
            // bottom, which shows the nothing-view with an empty list.
            wordDataList = wordResponseDataListTask.get();
            adapter = new WordsAdapter(wordDataList,userAllowClick);
            //添加下拉刷新的监听器
            swipeRefreshLayout.setOnRefreshListener(()->{
                //下拉刷新数据
                refresh();
            });
            // This already runs on the main thread, so runOnUiThread runs the block at once,
            // before the scroll listener is added.
            getActivity().runOnUiThread(() -> {
                // With no words, the nothing-view shows under the empty recycler until a refresh
                // brings words. The recycler is attached either way, so that refreshes reach it.
                if(wordDataList.isEmpty()){
                    UIUtils.insertNothingView(getActivity(),wordsRecyclerViewContainer);
                    // Child 0 of the container is taken to be the nothing-view just inserted.
                    View nothingView = wordsRecyclerViewContainer.getChildAt(0);
                    // Only notifyDataSetChanged, as used by refresh(List), triggers onChanged;
                    // notifyItemChanged from a praise update does not toggle the nothing-view.
                    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                        @Override
                        public void onChanged() {
                            nothingView.setVisibility(wordDataList.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    });
                }
                waterfallsflow.setAdapter(adapter);
                swipeRefreshLayout.addView(waterfallsflow,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                wordsRecyclerViewContainer.addView(swipeRefreshLayout);
            });
            waterfallsflow.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // The cast assumes the recycler's layout manager is a staggered grid.
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager)recyclerView.getLayoutManager();
// 正在滚动
                    if(!recyclerView.canScrollVertically(0))
                    {
                        //滑到最底了
                        if(pullUp!=null)
                        {
                            isLoading=true;
                            waterfallsflow.post(()->pullUp.pull(0,wordDataList,adapter));
                            isLoading=false;

                        }
                        return;
                    }

// 获取最后一个可见的itemPosition
                    int[] lastItemPositions = layoutManager.findLastVisibleItemPositions(null);
                    int visibleItemCount = recyclerView.getChildCount();
                    int itemCount = layoutManager.getItemCount();
                    int lastItemPosition = getLastVisibleItem(lastItemPositions);

// 判断是否滚动到底部
                    if (!isLoading &&!isLastPage  ) {

                    }
                }
            });

        } catch (Exception e) {
            // This also runs when the future completed with an error. If the list never arrived,
            // it uses an empty one with its own adapter. The parent check keeps the refresh layout
            // from being added twice when the failure came after it was attached.
            e.printStackTrace();
            if(wordDataList==null){
                wordDataList = new ArrayList<>();
                adapter = new WordsAdapter(wordDataList,userAllowClick);
            }
            if(swipeRefreshLayout.getParent()==null){
                UIUtils.insertNothingView(getActivity(),swipeRefreshLayout);
                wordsRecyclerViewContainer.addView(swipeRefreshLayout);
            }
        }
        }));

    }

    /**
     * Returns the largest of the per-column last positions. For example, [7, 9] gives 9, and an
     * empty array gives 0.
     */
    private int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0 ; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    /**
     * The first word with the same words_id gets the event's is_praise and praise, and only that
     * row is redrawn. If the list is not loaded yet or no word matches, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteUpdate(WordPraiseEvent event) {
        if(wordDataList==null) return;
        WordResponseData wordResponseData = wordDataList.stream().filter(item -> item.words_id.equals(event.getWordResponseData().words_id)).findFirst().orElse(null);
        if(wordResponseData==null) return;

        wordResponseData.is_praise=event.getWordResponseData().is_praise;
        wordResponseData.praise= event.getWordResponseData().praise;
        int find = wordDataList.indexOf(wordResponseData);
        adapter.notifyItemChanged(find);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus refuses a second registration of the same subscriber, so the check guards a
        // repeated onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so a destroyed fragment receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }

}
