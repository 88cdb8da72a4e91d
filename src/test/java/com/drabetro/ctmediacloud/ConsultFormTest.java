/*
 * Fills in ConsultPoliticsEditActivity as a saved account and checks what a submitted consult
 * stores through CTMediaCloudRequest, along with the toasts and dialogs shown on the way. The
 * helpers follow the screen's order. pick chooses from a row's popup list, and fill sets the
 * category, type and text fields. requestCode passes the captcha dialog and reads the SMS code
 * from the log, attach returns photo paths as a gallery result, and positive confirms the latest
 * dialog. stored looks up a consult by title, so a null result means nothing was sent, and image
 * files live in a TemporaryFolder so each test gets fresh paths.
 */
package com.drabetro.ctmediacloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.drabetro.cloud.activities.ConsultPoliticsEditActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.jnnews.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConsultFormTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ConsultPoliticsEditActivity activity;

    @Before
    public void setUp() {
        // An account with memberid 8001 is saved and CAMERA is granted before the activity is
        // built, so setup sees both.
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(),
                FastJsonTools.createJsonBean("{\"memberid\":\"8001\"}", AccountEntity.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(ConsultPoliticsEditActivity.class, new Intent()).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void pick(int rowId, int position) {
        click(rowId);
        // The popup's content is cast straight to ListView, so the chooser popup must have the
        // list as its root view.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(null, position, position);
        idle();
    }

    /** Category 区县政府 (its first department 历下区政府 comes preselected), type 建议, title, content, phone. */
    private void fill(String title, String phone) {
        pick(R.id.ll_department_category, 1);
        pick(R.id.ll_problem_type, 2);
        type(R.id.et_title, title);
        type(R.id.consultedit_content, "请尽快处理");
        type(R.id.et_phone, phone);
    }

    /** Asks for the SMS code through the captcha dialog; answers the code the gateway logged. */
    private String requestCode(String captchaSuffix) {
        click(R.id.tv_code);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Any non-empty suffix makes the typed captcha differ from the one shown, which is how the
        // wrong-captcha case is produced.
        String captcha = ((TextView) dialog.findViewById(R.id.tv_captcha)).getText() + captchaSuffix;
        ((EditText) dialog.findViewById(R.id.et_captcha)).setText(captcha);
        dialog.findViewById(R.id.btn_send_code).performClick();
        idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMS");
        // The code is the text after the last space of the newest SMS log line. With no log the
        // message is empty, lastIndexOf gives -1, and substring(0) returns an empty code.
        String message = logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
        return message.substring(message.lastIndexOf(' ') + 1);
    }

    private void attach(String... paths) {
        click(R.id.consultedit_image);
        // Item 1 of the image source dialog starts the gallery, and the chosen paths come back in
        // the selectPhotos extra with RESULT_OK.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(paths));
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectPhotos", photos));
    }

    private AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void positive() {
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static JSONObject stored(String title) {
        for (Object consult : CTMediaCloudRequest.data("consult").getJSONArray("consults")) {
            if (title.equals(((JSONObject) consult).getString("title"))) {
                return (JSONObject) consult;
            }
        }
        return null;
    }

    @Test
    public void sendsConsultWithImage() throws Exception {
        File image = tmp.newFile("a.jpg");
        // Three bytes are written so the file exists and is not empty when it is uploaded.
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        fill("路面坑洼", "13900000001");
        type(R.id.et_code, requestCode(""));
        attach(image.getPath());
        // Reopening the category popup and dismissing it without choosing keeps 区县政府 and its
        // department, as the stored groupid 201 shows.
        click(R.id.ll_department_category);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        click(R.id.commit);
        // Two confirmations are needed before this consult is stored.
        positive();
        positive();

        JSONObject consult = stored("路面坑洼");
        assertEquals(201, consult.getIntValue("groupid"));
        assertEquals("历下区政府", consult.getString("groupname"));
        // Position 2 of the type popup is stored as typeid 3. isopen defaults to 1, and the image
        // is stored as a file URL of its absolute path.
        assertEquals(3, consult.getIntValue("typeid"));
        assertEquals("区县政府", ((TextView) activity.findViewById(R.id.tv_department_category)).getText().toString());
        assertEquals(1, consult.getIntValue("isopen"));
        assertEquals("file://" + image.getAbsolutePath(),
                consult.getJSONObject("contents").getJSONArray("image").getJSONObject(0).getString("content"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void commitToastsTheFirstEmptyField() {
        click(R.id.commit);
        // Submitting an empty form reports the category first.
        assertEquals("类型不能为空", ShadowToast.getTextOfLatestToast());
        pick(R.id.ll_department_category, 0);
        click(R.id.commit);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        // With position 3 the error names the department even though the title is still empty. So
        // the department check runs before the title check, and position 0 gets past it.
        pick(R.id.ll_department_category, 3);
        click(R.id.commit);
        assertEquals("部门不能为空", ShadowToast.getTextOfLatestToast());
        // With everything filled in except the SMS code, the code is the field reported.
        fill("缺验证码", "13900000002");
        click(R.id.commit);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCaptchaOrSmsCodeStops() {
        fill("验证码不对", "13900000003");
        // A wrong captcha shows its toast and leaves the code button enabled, so the code can be
        // requested again.
        requestCode("9");
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.tv_code).isEnabled());
        // Appending 0 spoils a valid SMS code. Commit then shows the code error, leaves no dialog
        // open and stores nothing.
        type(R.id.et_code, requestCode("") + "0");
        click(R.id.commit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(stored("验证码不对"));
    }

    @Test
    public void failedUploadResumesWithTheSameFile() throws Exception {
        File first = tmp.newFile("first.jpg");
        Files.write(first.toPath(), new byte[]{1});
        // late.jpg is only a path: the file does not exist yet, so uploading it fails.
        File image = new File(tmp.getRoot(), "late.jpg");
        fill("上传重试", "13900000004");
        type(R.id.et_code, requestCode(""));
        attach(first.getPath(), image.getPath());
        click(R.id.commit);
        positive();
        positive();
        // The failure message numbers the image by its place in the list, here 2 of 2.
        assertEquals("第2张图片上传失败", shadowOf(latestAlert()).getMessage().toString());
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        GridView grid = activity.findViewById(R.id.gridview);
        // Deleting the first image leaves only late.jpg, so the next failure reports it as image
        // 1.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_delete).performClick();
        click(R.id.commit);
        positive();
        positive();
        assertEquals("第1张图片上传失败", shadowOf(latestAlert()).getMessage().toString());
        assertNull(stored("上传重试"));

        // Once the file exists, confirming the failure dialog retries the same file, and the
        // consult is stored with one image.
        Files.write(image.toPath(), new byte[]{1});
        positive();
        assertEquals(1, stored("上传重试").getJSONObject("contents").getJSONArray("image").size());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void sensitiveWordStillSendsAndNotOpenIsKept() {
        fill("赌博举报", "13900000005");
        type(R.id.et_code, requestCode(""));
        // rb_close marks the consult as not open, and it is stored with isopen 0.
        click(R.id.rb_close);
        click(R.id.commit);
        // A title containing a sensitive word is still stored after one confirmation, and the
        // toast says it awaits review.
        positive();
        assertEquals("提交成功，含敏感词，待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored("赌博举报").getIntValue("isopen"));
    }
}
