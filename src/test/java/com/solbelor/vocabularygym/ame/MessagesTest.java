/*
 * Tests the messages tab and the notice lists behind it. types() logs in and opens the screen of
 * message kinds, and list() opens one kind's list from it. The tests check unread counts against
 * the server's notices. They accept or reject friend requests, open shared courses, posts and
 * battle invitations, and read and delete system notices. Another test runs a proposed word change
 * through two logins: the learner proposes it and the course owner passes it, or a rejection must
 * carry a reason that reaches the proposer. Each test checks the server's notices, users, words
 * and shares records.
 */
package com.solbelor.vocabularygym.ame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.dancigc.coursed.KeChengDetailAc;
import com.solbelor.vocabularygym.ac.duizhan.BattleMatchAc;
import com.solbelor.vocabularygym.ac.me.msg.MsgTypeAc;
import com.solbelor.vocabularygym.ac.me.msg.ReviewWordAc;
import com.solbelor.vocabularygym.ac.me.msg.SysMsgDetailAc;
import com.solbelor.vocabularygym.ac.me.msg.UserMsgAc;
import com.solbelor.vocabularygym.ac.me.msg.ZanMsgMainAc;
import com.solbelor.vocabularygym.ac.me.msg.chat.ChatAc;
import com.solbelor.vocabularygym.ac.shequ.SheQuDetailAc;
import com.solbelor.vocabularygym.ac.xuexi.AddEditWordAc;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class MessagesTest extends MeSteps {

    MsgTypeAc types(String phone, String pwd) {
        tab(phone, pwd, R.id.radMsg);
        row(text(home, "系统消息")).performClick();
        return next(MsgTypeAc.class);
    }

    /**
     * lo is the id of the row on the kinds screen that opens one kind's list, such as
     * R.id.loFriend or R.id.loSys.
     */
    UserMsgAc list(MsgTypeAc types, int lo) {
        types.findViewById(lo).performClick();
        return next(UserMsgAc.class);
    }

    @Test
    public void theConversationsAndTheUnreadCountsOfEachKind() {
        tab("13500000005", "123456", R.id.radMsg);
        row(text(home, "厉害，明天PK一局")).performClick();
        // Only checks that the chat started, then taps the next row on the same home screen.
        assertStarted(ChatAc.class, awaitStarted());
        row(text(home, "系统消息")).performClick();
        MsgTypeAc ac = next(MsgTypeAc.class);
        // Counts unread notices of type 1 or 2 for 1000005, the figure the friend badge must show;
        // String.valueOf makes numbers and strings compare alike.
        long friendUnread = server.records("notices").stream().filter(n -> "1000005".equals(n.get("user_id"))
                && "0".equals(String.valueOf(n.get("notice_read"))) && List.of("1", "2").contains(String.valueOf(n.get("notice_type")))).count();
        await(() -> String.valueOf(friendUnread).equals(((TextView) ac.findViewById(R.id.tvFriendCnt)).getText().toString()));
        text(ac, "说得好，学到了"); // a reply, in the comment list below
    }

    @Test
    public void acceptAFriendRequest() {
        UserMsgAc ac = list(types("13500000005", "123456"), R.id.loFriend);
        row(text(ac, "好友请求")).performClick();
        answer(null, OK);
        // Accepting adds each user to the other's friends, sets the request notice's status to 2
        // and sends the requester a notice flagged 2.
        await(() -> ((List<?>) user("1000005").get("friends")).contains("1000020"));
        assertTrue(((List<?>) user("1000020").get("friends")).contains("1000005"));
        assertEquals("2", String.valueOf(notice("6301").get("notice_status")));
        assertTrue(server.records("notices").stream().anyMatch(n -> "1000020".equals(n.get("user_id")) && "2".equals(String.valueOf(n.get("notice_flag")))));
    }

    @Test
    public void openASharedCourseASharedPostAndAPkInvitation() {
        UserMsgAc ac = list(types("13500000005", "123456"), R.id.loFriend);
        row(text(ac, "课程分享")).performClick();
        Intent course = awaitStarted();
        assertStarted(KeChengDetailAc.class, course);
        row(text(ac, "社区分享")).performClick();
        assertStarted(SheQuDetailAc.class, awaitStarted());
        row(text(ac, "PK邀请")).performClick();
        Intent pk = awaitStarted();
        assertStarted(BattleMatchAc.class, pk);
        // The battle screen gets the invitation's record id as the recordID extra.
        assertEquals("6401", pk.getStringExtra("recordID"));
    }

    @Test
    public void readASystemNoticeAndDeleteAnother() {
        UserMsgAc ac = list(types("13500000005", "123456"), R.id.loSys);
        row(text(ac, "欢迎来到碰词儿")).performClick();
        SysMsgDetailAc detail = next(SysMsgDetailAc.class);
        text(detail, "每天坚持背单词，词汇量稳步提升！");
        // Opening the detail must mark notice 1 read on the server.
        await(() -> "1".equals(String.valueOf(notice("1").get("notice_read"))));
        row(text(ac, "新课程上线")).performLongClick();
        // Item 0 of the long-press dialog deletes the notice, which then has no record.
        pick(0);
        await(() -> notice("6305") == null);
    }

    /** 小华 proposes a change to a word of 小丽's course (his current one); 小丽 finds it among her system messages. */
    @Test
    public void passAProposedWordChange() {
        HomeAc learner = open(HomeAc.class, logIn("13700000030", "246810"));
        // A one-element array lets the lambda keep the list it found, since lambdas only capture
        // effectively final locals.
        RecyclerView[] words = new RecyclerView[1];
        await(() -> (words[0] = learner.findViewById(R.id.lv)) != null && words[0].getAdapter().getItemCount() > 0);
        // Runs the looper once more so the first row's view holder is laid out; otherwise
        // findViewHolderForAdapterPosition could return null.
        settle();
        words[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgMenu).performClick();
        // The row menu is a popup window, so its content view is searched for the item's text.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        row(text(menu, "帮我改进")).performClick();
        pick(1); // 我想编辑优化现有单词
        AddEditWordAc edit = next(AddEditWordAc.class);
        type(edit, R.id.etJinYiCi, "overseas");
        type(edit, R.id.etCmt, "补充近义词");
        edit.findViewById(R.id.btnRight).performClick();
        // The edit screen finishes once the proposal has been sent.
        await(edit::isFinishing);

        // A second login, as the course owner, finds the proposal among her system messages.
        UserMsgAc ac = list(types("13700000031", "135790"), R.id.loSys);
        row(text(ac, "单词修改申请")).performClick();
        ReviewWordAc review = next(ReviewWordAc.class);
        text(review, "overseas");
        review.findViewById(R.id.btnPass).performClick();
        answer(null, OK);
        text(review, "已审核通过");
        // Passing writes the proposed synonym into word 800101.
        assertEquals("overseas", server.record("words", "words_id", "800101").get("words_similar"));
    }

    @Test
    public void aRejectionNeedsAReasonAndTellsTheProposer() {
        UserMsgAc ac = list(types("17300000010", "654321"), R.id.loSys);
        row(text(ac, "单词修改申请")).performClick();
        ReviewWordAc review = next(ReviewWordAc.class);
        text(review, "ubiquitous");
        review.findViewById(R.id.btnReject).performClick();
        // An empty reason must be refused with a toast, so reject is pressed again with a real
        // reason.
        answer("", OK);
        assertEquals("请输入原因", ShadowToast.getTextOfLatestToast());
        review.findViewById(R.id.btnReject).performClick();
        answer("释义不准确", OK);
        text(review, "未审核通过");
        // The rejected definition must not reach word 302, while the proposer 1000005 gets a
        // notice quoting the reason.
        assertNotEquals("无处不在的，普遍存在的", server.record("words", "words_id", "302").get("words_adj"));
        assertTrue(server.records("notices").stream().anyMatch(n -> "1000005".equals(n.get("user_id"))
                && String.valueOf(n.get("notice_content")).contains("释义不准确")));
    }

    @Test
    public void theLikesOfMyFeedAndDeletingOne() {
        types("13500000005", "123456").findViewById(R.id.loZan).performClick();
        ZanMsgMainAc ac = next(ZanMsgMainAc.class);
        row(text(ac, "我在学习《四级核心词汇》，一起来吧！")).performLongClick();
        pick(0);
        // Deleting a like marks the first entry of the share's likes as deleted instead of
        // removing it.
        await(() -> Boolean.TRUE.equals(((Map<?, ?>) ((List<?>) server.record("shares", "share_id", "6201").get("zans")).get(0)).get("deleted")));
    }

    @Test
    public void aFriendRequestIsAnsweredOnce() {
        UserMsgAc ac = list(types("13500000005", "123456"), R.id.loFriend);
        row(text(ac, "好友请求")).performClick();
        // The negative button rejects; the request still ends with status 2 and no friendship is
        // added.
        answer(null, NO);
        await(() -> "已拒绝好友!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", String.valueOf(notice("6301").get("notice_status")));
        assertTrue(!((List<?>) user("1000005").get("friends")).contains("1000020"));
        row(text(ac, "好友请求")).performClick();
        // A request already handled must not be handled again; only a toast is shown.
        await(() -> "已处理过此消息!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
