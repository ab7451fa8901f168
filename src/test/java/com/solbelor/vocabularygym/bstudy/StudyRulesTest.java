package com.solbelor.vocabularygym.bstudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.EditWordActivity;
import com.solbelor.vocabularygym.api.requests.WordAddOrEditRequest;
import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.services.WordService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class StudyRulesTest extends StudySteps {
    /** Publishing an entry whose example is empty is stopped by the editor, which sends nothing. */
    @Test
    public void anEntryWithAnEmptyExampleIsNotPublished() throws Exception {
        logIn("13500000005", "123456");
        WordResponseData draft = new WordService().getMyDraft().get().get(0);
        android.content.Intent i = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), EditWordActivity.class);
        i.putExtra("word", draft);
        EditWordActivity edit = open(EditWordActivity.class, i);
        settle();
        edit.findViewById(R.id.words_publish).performClick();
        settle();
        assertEquals("请输入例句1的释义和内容", ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.record("words", "words_id", "5101").get("audit"));
    }

    /** The stand-in's rules: a word only of its course, only one's own entries to review, comments with text. */
    @Test
    public void theStandInRefusesWhatTheRulesForbid() throws Exception {
        logIn("13500000005", "123456");
        WordService words = new WordService();
        assertNull(words.studyWords("2", "103").get());
        assertEquals("103", progressWord());
        assertNull(words.submitAudit("106").get());
        assertNull(words.submitAudit("103").get());
        assertNull(words.postComment("103", "", "1000005", "").get());
        assertEquals(1, server.records("word_replies").size());
        assertNull(words.dict("").get());
        assertEquals(0, words.dict("zzz").get().size());
    }

    /** An entry saved without an id is a new draft of the user's own, in no course, which the draft box lists. */
    @Test
    public void anEntryWithoutAnIdIsANewDraft() throws Exception {
        logIn("13500000005", "123456");
        WordAddOrEditRequest w = new WordAddOrEditRequest("");
        w.words_name = "kindle";
        w.words_v = "点燃";
        w.course_id = "";
        WordService words = new WordService();
        int drafts = words.getMyDraft().get().size();
        WordResponseData saved = words.add(w).get();
        Map<String, Object> stored = server.record("words", "words_id", saved.words_id);
        assertEquals("1000005", stored.get("user_id"));
        assertEquals("0", stored.get("audit"));
        assertEquals(drafts + 1, words.getMyDraft().get().size());
    }

    private String progressWord() {
        return String.valueOf(progress("1000005", "1").get("words_id"));
    }
}
