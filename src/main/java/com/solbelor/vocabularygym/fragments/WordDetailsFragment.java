/*
 * Fills a word-detail screen from one WordResponseData and wires its buttons. onViewCreated
 * creates any missing services, registers with EventBus, writes the word's fields into the binding
 * and stores data objects as view tags; the click handlers later read those tags. Praise, collect
 * and follow taps change the local object and the UI at once, then call a service. Follow changes
 * made elsewhere come back through onUserFollowUpdate, which updates both the icon and the cached
 * UserInfo. The fragment unregisters in onDestroyView.
 */
package com.solbelor.vocabularygym.fragments;

import static com.solbelor.vocabularygym.utilities.Utils.isEmpty;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.CourseDetailsActivity;
import com.solbelor.vocabularygym.activities.UserInfoActivity;
import com.solbelor.vocabularygym.activities.WordViewDetailsActivity;
import com.solbelor.vocabularygym.api.responses.UserInfo;
import com.solbelor.vocabularygym.api.responses.WordOfCourse;
import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.databinding.FragmentWordDetailsBinding;
import com.solbelor.vocabularygym.events.UserFollowUpdatedEvent;
import com.solbelor.vocabularygym.events.UserUpdatedEvent;
import com.solbelor.vocabularygym.services.CourseService;
import com.solbelor.vocabularygym.services.UserService;
import com.solbelor.vocabularygym.services.WordService;
import com.solbelor.vocabularygym.utilities.ShareUtils;
import com.solbelor.vocabularygym.utilities.SharedPreferencesUtils;
import com.solbelor.vocabularygym.utilities.Utils;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import java.util.HashMap;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class WordDetailsFragment extends BaseFragment<FragmentWordDetailsBinding> {

    /**
     * Must be set before the view is created; when it is null, onViewCreated returns before
     * binding anything.
     */
    public WordResponseData wordResponseData;

    /**
     * The three services are created in onViewCreated only when null, so a subclass can assign its
     * own instances before the view is created.
     */
    protected CourseService courseService;
    protected WordService wordService;
    protected UserService userService;
    protected int replyId;
    /**
     * Static, so it is shared by every instance: it is cached from the first fragment's resources
     * and reused after that.
     */
    static DisplayMetrics metrics;

    public WordDetailsFragment() {
    }

    public WordDetailsFragment(WordResponseData wordResponseData) {
        // The reply id defaults to 0.
        this(wordResponseData, 0);
    }

    public WordDetailsFragment(WordResponseData wordResponseData, int replyId) {
        this.wordResponseData = wordResponseData;
        this.replyId = replyId;
    }


    @Override
    public FragmentWordDetailsBinding initializeBinding(LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentWordDetailsBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (wordService == null)
            wordService = new WordService();

        if (courseService == null)
            courseService = new CourseService();

        if (userService == null)
            userService = new UserService();

        // Returning here skips the EventBus registration, all binding and all click wiring, so the
        // layout keeps its defaults.
        if (wordResponseData == null)
            return;

        // The guard matters because EventBus throws if the same subscriber is registered twice,
        // which could happen when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Set values based on wordResponseData
        wordResponseData.audit = wordResponseData.audit == null ? "0" : wordResponseData.audit;
        // audit is set to "0" when null on the line above, so equals cannot hit null; "0" hides
        // rightTool.
        binding.rightTool.setVisibility(wordResponseData.audit.equals("0") ? View.GONE : View.VISIBLE);
        binding.wordsN.setText(wordResponseData.words_name);
        // The first reading wins unless it is null or empty.
        binding.wordsRead.setText(wordResponseData.words_read1 != null && !wordResponseData.words_read1.isEmpty()
            ? wordResponseData.words_read1 : wordResponseData.words_read2);
        // The tag takes the first non-empty voice field, but visibility and playback use the *_new
        // fields below.
        binding.wordsVoice.setTag(wordResponseData.words_voice1 != null && !wordResponseData.words_voice1.isEmpty()
            ? wordResponseData.words_voice1 : wordResponseData.words_voice2);

        // The button is hidden only when both new voice URLs are empty.
        if (isEmpty(wordResponseData.words_voice1_new) && isEmpty(wordResponseData.words_voice2_new))
            binding.wordsVoice.setVisibility(View.GONE);

        // Set JZ text
        var jz_en = isEmpty(wordResponseData.jz_en1) ? wordResponseData.jz_en2 : wordResponseData.jz_en1;
        var jz_cn = isEmpty(wordResponseData.jz_cn1) ? wordResponseData.jz_cn2 : wordResponseData.jz_cn1;

        // Example sentences fall back in order 1, 2, 3; field 3 is used only when both 1 and 2 are
        // empty.
        if (isEmpty(jz_en)) {
            jz_en = wordResponseData.jz_en3;
        }

        if (isEmpty(jz_cn)) {
            jz_cn = wordResponseData.jz_cn3;
        }

        binding.jzEn1.setText(jz_en);
        binding.jzCn1.setText(jz_cn);

        // Only the text before the first semicolon is shown: "run; sprint" gives "run", and a
        // string with no ';' is kept whole.
        var definition = isEmpty(wordResponseData.definition) ? "" : wordResponseData.definition.split(";")[0];
        binding.definition.setText(definition);
        binding.wordCommentCount.setText(String.valueOf(wordResponseData.reply));
        binding.wordPraiseCount.setText(String.valueOf(wordResponseData.praise));
        binding.wordShareCount.setText(String.valueOf(wordResponseData.share));
        binding.wordFavCount.setText(String.valueOf(wordResponseData.collect));
        binding.wordViewBtn.setTag(wordResponseData);
        // The bottom course bar is hidden by default and shown only when a course is attached;
        // courseLayoutTop is made visible here but never hidden here.
        binding.courseLayoutBottom.setVisibility(View.GONE);

        if (wordResponseData.course != null) {
            binding.courseLayoutBottom.setVisibility(View.VISIBLE);
            binding.courseLayoutTop.setVisibility(View.VISIBLE);
            binding.wordCourseName.setText("词集：" + wordResponseData.course.course_name);
            binding.courseLayoutBottom.setTag(wordResponseData.course);
            binding.courseNameTop.setText("词集" + ":" + wordResponseData.course.course_name);
        }

        // Set user info
        userService.getInfoByUserId(wordResponseData.user_id)
                .thenAccept(userInfo -> binding.wordUserHead.post(() -> {
                    // The result may arrive off the UI thread, so the updates are posted to the
                    // view. Until they run, the follow and avatar click handlers find no tag and
                    // do nothing.
                    setImage(binding.wordUserHead, userInfo.user_icon);
                    binding.wordUserAdd.setTag(userInfo);
                    binding.wordUserHead.setTag(userInfo);
                    setwordUserAddImage(userInfo.is_fans);
                }));

        // Set word image
        if (wordResponseData.words_img != null && (!isEmpty(wordResponseData.cover_img) || !wordResponseData.words_img.isEmpty())) {
            var imageURL = isEmpty(wordResponseData.cover_img) ? wordResponseData.words_img.get(0) : wordResponseData.cover_img;
            setImage(binding.wordImage, imageURL);
            loadBlurredImageToBackground(binding.wordBackground, imageURL); // set background image
        }

        // Set tags for click events
        binding.wordPraise.setTag(wordResponseData);
        // Both tags point to the same wordResponseData object, so changes made by the handlers are
        // shared.
        binding.wordFav.setTag(wordResponseData);

        // icon state
        binding.wordPraise.setImageResource(wordResponseData.is_praise == 1 ? R.mipmap.word_praise_sel : R.mipmap.word_praise);
        binding.wordFav.setImageResource(wordResponseData.is_collect == 1 ? R.mipmap.word_fav_sel : R.mipmap.word_fav);

        // The handlers are bound after the tags and the initial icon state are in place, because
        // they rely on both.
        bindWordPraiseClick();
        bindWordCollectClick();
        bindUserAddClick();
        bindVoiceClick();
        bindViewDetailsClick();
        bindUserClick();
        bindWordComment();
        bindCourseClick();
        bindPlay();
        setJzTextStyle();
        bindShare();

        // A double tap on the background can only add a praise: when the word is already praised
        // it returns, so a double tap never removes one.
        setupDoubleClickWithGestureDetector(binding.wordBackground, () -> {
            if (wordResponseData.is_praise == 1) return;
            wordPraise();
            binding.wordPraise.setSelected(true);
        });
    }

    /**
     * Scales the 820px design image from a 1080px design width to the real screen width. For
     * example, 720px wide gives 720 / 1080 * 820 ≈ 546.7, cast to 546. That value goes through
     * dpToPx and then Utils.px2dp.
     */
    void setWordImageSize() {
        Resources resources = getResources();
        // If DisplayMetrics is null, fetch it
        if (metrics == null) metrics = resources.getDisplayMetrics();

        // Design image size in PX
        float designImageSize = 820f;
        // Design screen width in PX
        float designScreenWidth = 1080f;

        // current screen width in PX
        int currentScreenWidth = metrics.widthPixels;
        // Calculate the image size in PX based on current screen size
        float currentImageSize = (currentScreenWidth / designScreenWidth) * designImageSize;

        // Apply the calculated size to the word image
        ViewGroup.MarginLayoutParams params_wordImage = (ViewGroup.MarginLayoutParams) binding.wordImage.getLayoutParams();
        // The same computed size is used for the image's width and height and for the widths of
        // both example-sentence blocks, so they line up.
        params_wordImage.width = Utils.px2dp(getContext(), dpToPx((int) currentImageSize, metrics));
        params_wordImage.height = Utils.px2dp(getContext(), dpToPx((int) currentImageSize, metrics));
        binding.wordImage.setLayoutParams(params_wordImage);

        ViewGroup.MarginLayoutParams params_jzEnContainer = (ViewGroup.MarginLayoutParams) binding.jzEnContainer.getLayoutParams();
        params_jzEnContainer.width = Utils.px2dp(getContext(), dpToPx((int) currentImageSize, metrics));
        binding.jzEnContainer.setLayoutParams(params_jzEnContainer);

        ViewGroup.MarginLayoutParams params_jzCn1 = (ViewGroup.MarginLayoutParams) binding.jzCn1.getLayoutParams();
        params_jzCn1.width = Utils.px2dp(getContext(), dpToPx((int) currentImageSize, metrics));
        binding.jzCn1.setLayoutParams(params_jzCn1);
    }

    /**
     * An is_fans value of 1 shows the followed icon; any other value shows the follow icon.
     */
    void setwordUserAddImage(int isFans) {
        binding.wordUserAdd
                .setImageDrawable(getResources()
                        .getDrawable(isFans == 1 ? R.mipmap.danxuan_ck : R.mipmap.word_follow));
    }

    /**
     * Delivered on the main thread. Events for other users are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserFollowUpdate(UserFollowUpdatedEvent event) {
        try {
            if (event == null || !wordResponseData.user_id.equals(event.uid))
                return;

            // to_follow is parsed as an int; a non-numeric value throws and is caught below,
            // leaving the UI unchanged.
            var isFans = Integer.parseInt(event.to_follow);
            var userInfo = (UserInfo) binding.wordUserAdd.getTag();
            // Writing back into the tagged UserInfo means the next tap on the follow button
            // toggles from the right state.
            if (userInfo != null)
                userInfo.is_fans = isFans;
            setwordUserAddImage(isFans);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private int dpToPx(int dp, DisplayMetrics metrics) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.625 gives
        // 26.25 + 0.5 = 26.75, which becomes 26.
        return (int) (dp * metrics.density + 0.5f);
    }

    void bindShare() {
        binding.wordShare.setOnClickListener(v -> {
            ShareUtils.shareWord(getActivity(), wordResponseData);
        });
    }

    void setJzTextStyle() {
        // Highlighting uses jz_en1 and jz_word1 directly, not the fallback text chosen in
        // onViewCreated.
        Utils.textViewHighlight(binding.jzEn1, wordResponseData.jz_en1, wordResponseData.jz_word1);
    }

    void bindPlay() {
        binding.playLiju.setOnClickListener(view -> {
            // Get example voice
            var playURL = !isEmpty(wordResponseData.jz_voice1) ? wordResponseData.jz_voice1 : wordResponseData.jz_voice2;
            UIUtils.play(isEmpty(playURL) ? wordResponseData.jz_voice3 : playURL, getContext());
        });
    }

    void bindCourseClick() {
        binding.courseLayoutBottom.setOnClickListener(view -> {
            // The tag is set only when the word has a course, so with no course a click does
            // nothing.
            if (view.getTag() == null)
                return;

            var courseVO = (WordOfCourse) view.getTag();
            var option = new HashMap<String, Object>();
            option.put("courseId", courseVO.course_id);
            ActivityUtils.startActivity(getContext(), CourseDetailsActivity.class, option);
        });
    }

    void bindWordComment() {
        binding.wordComment.setOnClickListener(view -> showWordComment());
        binding.wordCommentCount.setOnClickListener(view -> showWordComment());

        // A stored "replyId" greater than 0 opens the comment dialog once when the view binds; the
        // key is then removed so the dialog does not open again on the next bind.
        if (SharedPreferencesUtils.getIntData("replyId") > 0) {
            showWordComment();
            SharedPreferencesUtils.removeData("replyId");
        }
    }

    void showWordComment() {
        // A new dialog fragment is created for each open and shown through the child fragment
        // manager.
        var newFragment = new CommentDialogFragment(wordResponseData);
        newFragment.show(getChildFragmentManager(), newFragment.getTag());
    }

    void bindUserClick() {
        binding.wordUserHead.setOnClickListener(view -> {
            var userInfo = (UserInfo) ((ImageView) view).getTag();

            if (userInfo == null)
                return;

            var options = new HashMap<String, Object>();
            options.put("user_id", userInfo.user_id);
            ActivityUtils.startActivity(getContext(), UserInfoActivity.class, options);
        });
    }

    // 查看详情
    void bindViewDetailsClick() {
        binding.wordViewBtn.setOnClickListener(view -> {
            var option = new HashMap<String, Object>();
            option.put("word", wordResponseData);
            ActivityUtils.startActivity(getContext(), WordViewDetailsActivity.class, option);
        });
    }

    // 播放音频
    void bindVoiceClick() {
        binding.wordsVoice.setOnClickListener(view -> {
            // voice1_new is preferred; voice2_new is used only when it is empty.
            var playURL = isEmpty(wordResponseData.words_voice1_new) ? wordResponseData.words_voice2_new : wordResponseData.words_voice1_new;
            UIUtils.play(playURL, getContext());
        });
    }

    // 关注用户
    void bindUserAddClick() {
        binding.wordUserAdd.setOnClickListener(view -> {
            var userInfo = (UserInfo) ((ImageView) view).getTag();

            if (userInfo == null)
                return;

            // If the user is already followed, then 0 means unfollow. If the user is not followed, then 1 means follow.
            var added = userInfo.is_fans == 1 ? 0 : 1;

            // Send follow request
            userService.fans(userInfo.user_id, String.valueOf(added));
            // The local state and icon change straight away without waiting for the request, so a
            // failed request leaves the UI showing the new state.
            userInfo.is_fans = added;
            // Update UI
            setwordUserAddImage(added);
        });
    }

    // 点赞
    void bindWordPraiseClick() {
        binding.wordPraise.setOnClickListener(view -> wordPraise());
    }

    // 点赞操作
    void wordPraise() {
        // The steps depend on the state before the toggle. With is_praise 0 and praise 5, the icon
        // turns selected, the count becomes 6, the service gets 0, and is_praise then becomes 1.
        var praise = binding.wordPraise;
        var wordData = wordResponseData;
        praise.setImageResource(wordData.is_praise == 0 ? R.mipmap.word_praise_sel : R.mipmap.word_praise);
        wordData.praise = wordData.is_praise == 1 ? wordData.praise - 1 : wordData.praise + 1;
        // Clamps at zero, so unpraising a count of 0 still shows 0.
        wordData.praise = wordData.praise < 0 ? 0 : wordData.praise; // Prevent displaying negative values
        binding.wordPraiseCount.setText(String.valueOf(wordData.praise));
        wordService.praiseAddOrCancel(wordData.words_id, wordData.is_praise);
        wordData.is_praise = wordData.is_praise == 1 ? 0 : 1;
        // The event carries the updated state so other subscribers can sync their copy of the
        // word.
        EventBus.getDefault().post(new WordPraiseEvent(wordData));
    }

    // 收藏词语
    void bindWordCollectClick() {
        binding.wordFav.setOnClickListener(view -> {
            var imageView = (ImageView) view;
            // The tag is the same wordResponseData set in onViewCreated, so these changes also
            // update the fragment's shared data.
            var wordData = (WordResponseData) imageView.getTag();
            imageView.setImageResource(wordData.is_collect == 0 ? R.mipmap.word_fav_sel : R.mipmap.word_fav);
            wordData.collect = wordData.is_collect == 1 ? wordData.collect - 1 : wordData.collect + 1;
            wordData.collect = wordData.collect < 0 ? 0 : wordData.collect; // Prevent displaying negative values
            binding.wordFavCount.setText(String.valueOf(wordData.collect));
            // UserUpdatedEvent is posted only after the request's future completes normally.
            wordService.collectAddOrCancel(wordData.words_id, wordData.is_collect)
                    .thenAccept(response -> EventBus.getDefault().post(new UserUpdatedEvent()));
            // The flag is flipped after the call, so the service receives the state from before
            // the tap, the same as in wordPraise.
            wordData.is_collect = wordData.is_collect == 1 ? 0 : 1;
        });
    }

    void setImage(ImageView imageView, String imageUrl) {
        // A null or empty URL skips both the load and the resize.
        if (imageUrl == null || imageUrl.isEmpty())
            return;

        try {
            UIUtils.loadImage(getContext(), imageUrl, imageView, 50);
            // The resize runs after each load, including the avatar's; it recomputes the same
            // values every time.
            setWordImageSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Set image for the play button
    void setPlayImg() {
        // Load the original drawable
        Drawable originalDrawable = ContextCompat.getDrawable(binding.jzEn1.getContext().getApplicationContext(), R.mipmap.play_sound);

        // Resize the drawable
        originalDrawable.setBounds(0, 0, 50, 50);

        // Set the resized drawable to the TextView
        binding.jzEn1.setCompoundDrawables(originalDrawable, null, null, null);

        // Convert a value in dp (density-independent pixels) to pixels
        float density = getResources().getDisplayMetrics().density;
        // 2dp is converted by truncating: density 2.625 gives 5.25, which becomes 5px.
        int paddingInPixels = (int) (2 * density);
        // Set the padding for drawable
        binding.jzEn1.setCompoundDrawablePadding(paddingInPixels);
    }

    void setupDoubleClickWithGestureDetector(View view, Runnable onDoubleClick) {
        // Only onDoubleTap is overridden, so single taps and other gestures do nothing.
        GestureDetector gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onDoubleClick.run();
                return true;
            }
        });

        // Returning true consumes every touch, including ACTION_DOWN, which the detector needs in
        // order to receive the rest of the gesture; it also stops the view's own click handling.
        view.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return true;
        });
    }

    void loadBlurredImageToBackground(View backgroundView, String imageUrl) {
        // Create a RequestOptions object with a blur transformation
        RequestOptions requestOptions = new RequestOptions()
                .transform(new BlurTransformation(20, 3));

        // The blurred image is loaded into binding.wordBackgroundImage and cross-faded in.
        UIUtils.loadImage(getContext(), imageUrl, binding.wordBackgroundImage, requestOptions
                , DrawableTransitionOptions.withCrossFade()
        );
    }
}
