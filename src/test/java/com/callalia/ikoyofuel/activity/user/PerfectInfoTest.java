/*
 * Tests the real-name verification page: photographing both sides of an identity card, reading the
 * name and number from the front photo, and submitting with the agreement ticked. cameraSees
 * prepares the image the camera page will return and grants its permissions. photograph then opens
 * the camera page and passes its result back, so cameraSees must run before each shot whose
 * content matters. The tests also cover the refusals in the order the page checks them, the
 * back-press confirmation, and how an approved user sees the page with and without the mark extra.
 */
package com.callalia.ikoyofuel.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class PerfectInfoTest extends AppTestCase {
    /**
     * A user who has not been verified and is sent to this page straight after logging in.
     */
    private static final String NEW_USER_PHONE = "13800000005";

    /** a card photo the OCR stand-in reads as NAME and NUMBER (name null: nothing readable); the camera stand-in "takes" it */
    private static void cameraSees(String name, String number) throws IOException {
        // Writes a small valid PNG. With a name given, it appends the name and number after the
        // image data as a text tail; with a null name the file stays a plain image.
        File photo = File.createTempFile("idcard", ".png");
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
        if (name != null) {
            try (FileOutputStream out = new FileOutputStream(photo, true)) {
                out.write(("ocr:" + name + "|" + number + ";").getBytes(StandardCharsets.UTF_8));
            }
        }
        // The camera page finds the picture path through the system property keyed by
        // CameraActivity.PICTURE; camera and storage permissions are granted so it can open.
        System.setProperty(CameraActivity.PICTURE, photo.getPath());
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** takes a picture: the camera page opens from the tapped card view and answers the page */
    private void photograph(UserPerfectInfoActivity page, int cardView) {
        click(page, cardView);
        // The page reads the card only once the camera page's result is fed back to it.
        returnResult(page, follow(page, CameraActivity.class));
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void newUserIsSentToVerificationAndSubmitsBothSidesOfTheCard() throws IOException {
        UserPerfectInfoActivity page = follow(logIn(NEW_USER_PHONE, PASSWORD), UserPerfectInfoActivity.class);
        assertEquals("请上传本人身份证正反面照片，信息将仅用于实名认证。", text(page, R.id.tv_aupi_tips));

        cameraSees("张三", "110101199001011234");
        photograph(page, R.id.iv_aupi_front_card);
        // A readable front photo shows the recognised name and number on two lines.
        assertEquals("姓名：张三\n身份证号：110101199001011234", text(page, R.id.tv_aupi_name_number));
        photograph(page, R.id.iv_aupi_back_card);
        ((CheckBox) page.findViewById(R.id.cb_aupi_agreement)).setChecked(true);
        click(page, R.id.tv_aupi_submit);
        assertEquals("提交成功，请等待审核", toast());
        // A successful submission finishes the page; the third tab of the main page then shows the
        // review in progress.
        assertTrue(page.isFinishing());

        MainActivity main = start(MainActivity.class);
        click(((RadioGroup) main.findViewById(R.id.hh_rg_tab)).getChildAt(2));
        assertEquals("认证审核中", text(main, R.id.tv_muc_real_name));
    }

    @Test
    public void submitNeedsBothPhotosAndTheAgreementAndLeavingAsksFirst() throws IOException {
        logIn(NEW_USER_PHONE, PASSWORD);
        UserPerfectInfoActivity page = start(UserPerfectInfoActivity.class);
        click(page, R.id.tv_aupi_submit);
        // The checks run front photo, then back photo, then agreement, and each refusal names the
        // first item still missing.
        assertEquals("请拍摄身份证正面照片", toast());

        cameraSees(null, null);
        photograph(page, R.id.iv_aupi_front_card);
        // An unreadable front photo is refused with a prompt to retake it; the second, readable
        // shot is kept.
        assertEquals("未能识别身份证信息，请重新拍摄", toast());
        cameraSees("张三", "110101199001011234");
        photograph(page, R.id.iv_aupi_front_card);
        click(page, R.id.tv_aupi_submit);
        assertEquals("请拍摄身份证反面照片", toast());

        photograph(page, R.id.iv_aupi_back_card);
        click(page, R.id.tv_aupi_submit);
        assertEquals("请先阅读并同意认证协议", toast());

        // Back with work in progress shows a confirmation dialog instead of leaving.
        page.onBackPressed();
        assertNotNull(dialog());
        assertFalse(page.isFinishing());
    }

    @Test
    public void anApprovedRecordIsViewOnlyFromTheBadgeAndResubmittedFromTheProfile() {
        logIn(DRIVER_PHONE, PASSWORD);
        // Without a mark extra, an approved user gets a view-only page with the upload area
        // hidden, and back leaves at once.
        UserPerfectInfoActivity fromBadge = start(UserPerfectInfoActivity.class);
        assertFalse(fromBadge.findViewById(R.id.ll_front_layout).isShown());
        fromBadge.onBackPressed();
        assertTrue(fromBadge.isFinishing());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPerfectInfoActivity.class);
        // With mark 3 the upload area is shown and the submit label reads as an update; ticking
        // the agreement is enough to submit, with no new photos taken.
        UserPerfectInfoActivity fromProfile = start(intent.putExtra("mark", 3), UserPerfectInfoActivity.class);
        assertTrue(fromProfile.findViewById(R.id.ll_front_layout).isShown());
        assertEquals("更新认证信息", text(fromProfile, R.id.tv_aupi_submit));
        ((CheckBox) fromProfile.findViewById(R.id.cb_aupi_agreement)).setChecked(true);
        click(fromProfile, R.id.tv_aupi_submit);
        assertEquals("提交成功，请等待审核", toast());
    }
}
