/*
 * Tests the me tab's header and the profile screen. One test compares the level, title, follows
 * and fans against the server's users records and opens the customer-service dialog. Others change
 * the nickname and sex, look at the title table, and upload a picked picture as the avatar through
 * the picker and crop results. The last checks that an empty nickname changes nothing. The stored
 * user in ZStore is compared with the server's record after each change.
 */
package com.solbelor.vocabularygym.ame;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.me.MyProfileAc;
import com.solbelor.vocabularygym.ac.me.MyTitleAc;
import com.solbelor.vocabularygym.util.ZStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class ProfileTest extends MeSteps {

    @Test
    public void theHeaderShowsLevelTitleFollowsAndFans() {
        me();
        text(home, "词汇达人");
        assertEquals("3", ((android.widget.TextView) home.findViewById(R.id.tvLevel)).getText().toString());
        assertEquals("1", ((android.widget.TextView) home.findViewById(R.id.tvGuanZhus)).getText().toString());
        // Fans are counted from the server as the users whose follows mention 1000005, so the
        // header must match the data and not a fixed number.
        long fans = server.records("users").stream().filter(u -> String.valueOf(u.get("follows")).contains("1000005")).count();
        assertEquals(String.valueOf(fans), ((android.widget.TextView) home.findViewById(R.id.tvFans)).getText().toString());
        home.findViewById(R.id.top_menu_service).performClick(); // the customer service's contacts
        awaitDialog("客服联系方式");
    }

    @Test
    public void editTheNicknameAndSexThenSeeTheTitleTable() {
        me().findViewById(R.id.loAvater).performClick();
        MyProfileAc ac = next(MyProfileAc.class);
        ac.findViewById(R.id.loNickName).performClick();
        answer("明明", OK);
        text(ac, "明明");
        ac.findViewById(R.id.radGirl).performClick();
        await(() -> ac.findViewById(R.id.radGirl).isSelected());
        assertEquals("明明", user("1000005").get("user_name"));
        // Choosing the girl button stores sex 2 on the server.
        assertEquals("2", String.valueOf(user("1000005").get("user_sex")));
        // ZStore's local user must follow the change made on the server.
        assertEquals("明明", ZStore.getUser().user_name);

        ac.findViewById(R.id.imgMyTitle).performClick();
        MyTitleAc title = next(MyTitleAc.class);
        text(title, "词汇王者");
        // The title table must have exactly five rows.
        assertEquals(5, ((RecyclerView) title.findViewById(R.id.lv)).getAdapter().getItemCount());
        text(title, "350分");
    }

    @Test
    public void aPickedPictureBecomesTheAvatar() throws Exception {
        me().findViewById(R.id.loAvater).performClick();
        MyProfileAc ac = next(MyProfileAc.class);
        ac.findViewById(R.id.imgAvater).performClick();
        // Item 1 of the avatar dialog starts an activity for a result, whose intent is read next.
        pick(1);
        Intent picker = shadowOf(ac).getNextStartedActivityForResult().intent;
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 40×40 PNG in the cache dir gives the picker's result a file the app can
            // decode.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answering the picker starts the crop screen, whose request is answered next.
        shadowOf(ac).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // then the crop screen, which hands back the picture as it was
        shadowOf(ac).receiveResult(shadowOf(ac).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        await(() -> String.valueOf(user("1000005").get("user_icon")).contains("/files/upload/"));
        // After the upload the server's icon path lies under /files/upload/, and the local user
        // must carry the same path.
        await(() -> user("1000005").get("user_icon").equals(ZStore.getUser().user_icon));
    }

    @Test
    public void anEmptyNicknameIsRefusedBeforeAnythingIsSent() {
        me().findViewById(R.id.loAvater).performClick();
        MyProfileAc ac = next(MyProfileAc.class);
        ac.findViewById(R.id.loNickName).performClick();
        answer("", OK);
        assertEquals("请输入昵称!", ShadowToast.getTextOfLatestToast());
        // The name stays unchanged on the server, showing the refusal happened before any request.
        assertEquals("小明", user("1000005").get("user_name"));
    }
}
