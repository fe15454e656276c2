/*
 * Drives the app's screens under Robolectric against a local test server whose state lives in
 * stubs/data.json. Tests delete or write that file to set the server's answers, and read it back
 * to see what was stored. Clicks start network requests whose callbacks are posted to the main
 * looper, so waitFor polls a condition while running the looper's pending work. The tests cover
 * the password change, leaving a screen during a request, the More screen's navigation, and the
 * advertiser check, form and submission.
 */
package com.pelbelia.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.http.HttpClient;
import com.pelbelia.common.utils.FileUtil;
import com.pelbelia.live.activity.RoomManageActivity;
import com.pelbelia.main.activity.*;
import com.pelbelia.mall.activity.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * The app's screens against the server replacement (stubs/server.py), which .ci/run starts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static final File DATA = new File("stubs/data.json");

    @Before
    public void resetServer() {
        // With the file gone, the password tests rely on the server accepting phone code 1234 with
        // password 123456.
        DATA.delete();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks first, then sleeps 20 ms and runs the main looper's pending work; the assertion
        // fails once 500 retries, about 10 seconds, have passed.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 500);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String string(int id) {
        // Resolves a string resource, so the assertions compare against the app's own text.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JSONObject data() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(DATA.toPath())));
    }

    private static void modifyPwd(Activity a, String... values) {
        // The values come in this field order: phone code, old password, new password,
        // confirmation.
        int[] ids = {R.id.phone_code_et, R.id.original_pwd_et, R.id.new_pwd_et, R.id.confirm_new_pwd_et};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(values[i]);
        }
        a.findViewById(R.id.modify_pwd_btn).performClick();
    }

    @Test
    public void modifyPwdRefusesBadInputThenChangesAndLogsOut() throws Exception {
        MoreActivity more = Robolectric.setupActivity(MoreActivity.class);
        ModifyPwdActivity a = Robolectric.setupActivity(ModifyPwdActivity.class);
        // An empty phone code and mismatched passwords are refused on the device, so the toast is
        // there at once; a wrong old password needs the server's answer, hence the waitFor.
        modifyPwd(a, "", "123456", "new1", "new1");
        assertEquals(string(R.string.login_input_phone), ShadowToast.getTextOfLatestToast());
        modifyPwd(a, "1234", "123456", "new1", "new2");
        assertEquals(string(R.string.modify_pwd_not_consistent), ShadowToast.getTextOfLatestToast());
        modifyPwd(a, "1234", "wrong", "new1", "new1");
        waitFor(() -> "Wrong old password".equals(ShadowToast.getTextOfLatestToast()));
        modifyPwd(a, "1234", "123456", "new1", "new1");
        // Success finishes this screen, stores the new password, opens the login screen and also
        // finishes the More screen opened first, so the whole app is logged out.
        waitFor(a::isFinishing);
        assertEquals(string(R.string.modify_pwd_success), ShadowToast.getTextOfLatestToast());
        assertEquals("new1", data().getString("password"));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(more.isFinishing());
    }

    @Test
    public void modifyPwdLeftBeforeTheAnswerCallsNothingBack() throws Exception {
        ActivityController<ModifyPwdActivity> c = Robolectric.buildActivity(ModifyPwdActivity.class).setup();
        modifyPwd(c.get(), "1234", "123456", "new1", "new1");
        // Destroys the screen before the answer arrives. DATA appearing shows that the server
        // handled the change, and the extra sleep and idle give a late callback time to run, which
        // must not start the login screen.
        c.pause().stop().destroy();
        waitFor(DATA::exists);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void moreOpensEachItemsScreen() {
        // Started with a mallShopName extra, which the test expects to leave the invite item
        // visible.
        MoreActivity a = Robolectric.buildActivity(MoreActivity.class, new Intent().putExtra("mallShopName", true)).setup().get();
        assertEquals(string(R.string.more), text(a, R.id.titleView));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_invite).getVisibility());
        int[] ids = {R.id.btn_profit, R.id.btn_shop, R.id.btn_invite, R.id.btn_watch, R.id.btn_shop_record,
                R.id.btn_setting, R.id.btn_wallet, R.id.btn_live_permission, R.id.btn_room_manage, R.id.btn_daily,
                R.id.btn_goods_collect, R.id.btn_hot_up};
        Class<?>[] screens = {CashActivity.class, SellerActivity.class, InviteWebViewActivity.class,
                VideoWatchRecordActivity.class, GoodsRecordActivity.class, SettingActivity.class, MyCoinActivity.class,
                WebViewActivity.class, RoomManageActivity.class, DailyTaskActivity.class, GoodsCollectActivity.class,
                HotUpDetailActivity.class};
        // ids and screens are parallel arrays, and getNextStartedActivity removes the intent it
        // returns, so each check sees only the screen started by the current click.
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * More's account item: the screen that the advertiser check opens.
     */
    private static Intent checkAdvertiser() throws Exception {
        MoreActivity more = Robolectric.setupActivity(MoreActivity.class);
        more.findViewById(R.id.btn_account).performClick();
        Intent[] next = new Intent[1];
        // The screen is started only when the check's answer arrives, so this polls. The intent is
        // kept in an array because the lambda cannot assign a local variable.
        waitFor(() -> (next[0] = shadowOf(more).getNextStartedActivity()) != null);
        return next[0];
    }

    private static File image() throws Exception {
        // A real 8×8 JPEG, so that decoding it for an image slot gives a bitmap.
        File file = FileUtil.newCacheFile();
        try (OutputStream out = Files.newOutputStream(file.toPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Taps the slot and picks an image by camera (0) or album (1).
     */
    private static void pick(AdvertManagerActivity a, int slot, int way) throws Exception {
        ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(slot).performClick();
        // Choosing the item starts the camera or album request, whose result is faked below.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(way);
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        Intent result = new Intent();
        if (way == 0) {
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The camera writes to the URI named in the request, so the image is copied into the
            // activity's cache folder under that URI's last segment, and the result intent stays
            // empty.
            Files.copy(image().toPath(), new File(a.getCacheDir(), output.getLastPathSegment()).toPath());
        } else {
            // The album returns the chosen image as the result's data URI.
            result.setData(Uri.fromFile(image()));
        }
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, result);
    }

    @Test
    public void advertiserFormChecksPicksAndSubmits() throws Exception {
        AdvertManagerActivity a = Robolectric.buildActivity(AdvertManagerActivity.class, checkAdvertiser()).setup().get();
        assertEquals("", text(a, R.id.edit_name));
        int[] tips = {R.string.check_tip_name, R.string.check_tip_phone, R.string.check_tip_1, R.string.tip_1};
        int[] fields = {R.id.edit_name, R.id.edit_phone, R.id.edit_introduce};
        // Each submit names the first missing input, and the loop then fills that field with 60
        // characters; by the fourth submit all the text is set, so the complaint is about the
        // images.
        for (int i = 0; i < tips.length; i++) {
            a.findViewById(R.id.btn_submit).performClick();
            assertEquals(string(tips[i]), ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                ((EditText) a.findViewById(fields[i])).setText("0123456789".repeat(6));
            }
        }
        // 60 characters were typed but the counter shows 50/50, so the introduction field keeps at
        // most 50, as the stored auth_desc length confirms below.
        assertEquals("50/50", text(a, R.id.tv_num));
        pick(a, 0, 0);
        pick(a, 1, 1);
        // A blocked server makes the submission end with the upload failure toast; deleting the
        // file restores normal answers, and the same form then goes through.
        Files.write(DATA.toPath(), "{\"blocked\": \"Blocked\"}".getBytes());
        a.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(string(R.string.upload_fail), ShadowToast.getTextOfLatestToast());
        DATA.delete();
        a.findViewById(R.id.btn_submit).performClick();
        waitFor(a::isFinishing);
        JSONObject advert = data().getJSONObject("advert");
        assertEquals(50, advert.getString("auth_desc").length());
        // A new application is stored as pending, with status "0".
        assertEquals("0", advert.getString("status"));
        assertFalse(advert.getString("img2").isEmpty());
    }

    @Test
    public void advertiserCheckOpensTheScreenOfTheStatus() throws Exception {
        // While the server is blocked, the account click shows the server's message instead of
        // opening a screen.
        Files.write(DATA.toPath(), "{\"blocked\": \"Blocked\"}".getBytes());
        Robolectric.setupActivity(MoreActivity.class).findViewById(R.id.btn_account).performClick();
        waitFor(() -> "Blocked".equals(ShadowToast.getTextOfLatestToast()));
        DATA.delete();
        // Uploads an image directly to get its server-side name, so the stored application refers
        // to a real image for slot 0.
        String img = new JSONObject(HttpClient.execute(CommonAppConfig.HOST + "/api/upload",
                Files.readAllBytes(image().toPath()), "image/jpeg")).getJSONArray("info").getJSONObject(0).getString("name");
        JSONObject data = new JSONObject().put("phone_code", "1234").put("password", "123456");
        int[] labels = {R.string.video_status_verify, R.string.check_fail};
        // Statuses "0", "-1" and "1" in turn: pending and failed open the form, filled from the
        // stored data and labelled from labels at the same index, while passed opens
        // AdvertActivity with the name and ends the test.
        for (int i = 0; i < 3; i++) {
            data.put("advert", new JSONObject().put("username", "Ann").put("mobile", "555").put("auth_desc", "Ads")
                    .put("img1", img).put("img2", "").put("status", new String[]{"0", "-1", "1"}[i]));
            Files.write(DATA.toPath(), data.toString().getBytes());
            Intent next = checkAdvertiser();
            if (i == 2) {
                assertEquals(AdvertActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("Ann", next.getStringExtra("name"));
                return;
            }
            AdvertManagerActivity a = Robolectric.buildActivity(AdvertManagerActivity.class, next).setup().get();
            assertEquals("Ann", text(a, R.id.edit_name));
            assertEquals(string(labels[i]), text(a, R.id.btn_submit));
            // Only the failed application, i == 1, can be submitted again.
            assertEquals(i == 1, a.findViewById(R.id.btn_submit).isClickable());
            // Slot 0 shows an image from the uploaded img1, even though img2 is empty.
            assertNotNull(((ImageView) ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0)).getDrawable());
        }
    }
}
