/*
 * End-to-end tests of the QR scanner, CaptureActivity, fed with pictures instead of a camera.
 * issuedCode fetches a code image issued by the test server and pads it with white space; codeOf
 * renders any text as a code with ZXing. save writes either one to a temporary PNG, whose path is
 * then set as the CameraManager.PICTURE property or handed to pickFromGallery. awaitScan waits
 * until the decoder has started a page, which follow then takes. The cases cover a station code
 * opening an order, a cashier collecting once from a payment code, a user code opening a transfer,
 * plain text shown as it is, and a gallery picture with no code or no pick at all.
 */
package com.callalia.ikoyofuel.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.widget.TextView;

import com.albetia.hhbaseutils.constants.Permissions;
import com.albetia.hhbaseutils.ui.HHSelectPhotoActivity;
import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.MainActivity;
import com.callalia.ikoyofuel.activity.PaymentCodeScanResultActivity;
import com.callalia.ikoyofuel.activity.fill.FillAddOrderActivity;
import com.callalia.ikoyofuel.activity.user.UserReceiptRecordListActivity;
import com.callalia.ikoyofuel.activity.user.UserTransferStepTwoActivity;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import scan.code.core.camera.CameraManager;
import server.ServerState;

/**
 * Native graphics mode gives Android bitmaps real pixels, which decoding a code from a picture
 * needs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends AppTestCase {
    private static final String CASHIER_PHONE = "13800000002";

    /**
     * The property a test sets is cleared after it, so a later test's scanner does not read the
     * previous picture.
     */
    @After
    public void putTheCameraAway() {
        System.clearProperty(CameraManager.PICTURE);
    }

    /** the QR code the server issued in this answer (its result.qr_url), as a camera held before it sees it: with room around it */
    private static String issuedCode(String answer) throws IOException {
        BufferedImage code;
        // answer is the server's JSON; its result.qr_url is the URL of the code image, which
        // ImageIO reads.
        try (InputStream in = new URL(JsonUtils.getNestedDecodedString(answer, "result", "qr_url")).openStream()) {
            code = ImageIO.read(in);
        }
        // The canvas is three times the code's size, with the code placed in the middle: for
        // example, a 200 by 200 code lands at 200,200 on a 600 by 600 white field, leaving a full
        // code's width of space on every side.
        BufferedImage seen = new BufferedImage(code.getWidth() * 3, code.getHeight() * 3, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = seen.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, seen.getWidth(), seen.getHeight());
        g.drawImage(code, code.getWidth(), code.getHeight(), null);
        g.dispose();
        return save(seen);
    }

    /** a picture of a QR code holding text */
    private static String codeOf(String text) throws IOException, WriterException {
        // The UTF-8 hint lets the Chinese text in the gallery test decode back unchanged.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // matrix.get(x, y) is true for a dark module, which is drawn black; every other
                // pixel is drawn white.
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        return save(image);
    }

    private static String save(BufferedImage image) throws IOException {
        File file = File.createTempFile("code", ".png");
        // The file is removed when the JVM exits.
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    private static String text(Activity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    /**
     * Both text overloads assume the id names a TextView under that window or view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theHomeScanIconReadsAStationCodeAndOpensThatStationsOrder() throws Exception {
        // the code printed at the cashier's station, in front of the camera
        System.setProperty(CameraManager.PICTURE, issuedCode(ApiRequests.getQrCodeUrl("1", "2", "")));
        logIn(DRIVER_PHONE, PASSWORD);
        // Camera permissions are granted up front; MainActivity still starts its location request,
        // which is taken off the queue two lines below.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.cameraPermissions);
        MainActivity main = start(MainActivity.class);
        Shadows.shadowOf(main).getNextStartedActivity();  // Main's location permission request
        tap(main.getWindow().getDecorView(), "扫一扫");
        CaptureActivity capture = follow(main, CaptureActivity.class);
        awaitScan(capture);

        FillAddOrderActivity order = follow(capture, FillAddOrderActivity.class);
        // The station and payee ids match the 1 and 2 the code was issued with.
        assertEquals("1", order.getIntent().getStringExtra("station_id"));
        assertEquals("2", order.getIntent().getStringExtra("payee_user_id"));
        assertEquals("金水路加油站", text(order, R.id.tv_fill_add_order_station_name));
        assertTrue(capture.isFinishing());
    }

    @Test
    public void aCashierScanningACustomersPaymentCodeCollectsAndTheReceiptListShowsIt() throws Exception {
        logIn(DRIVER_PHONE, PASSWORD);
        // the code on the customer's phone
        System.setProperty(CameraManager.PICTURE, issuedCode(ApiRequests.getUserQrPay("1", "0")));
        logIn(CASHIER_PHONE, PASSWORD);
        CaptureActivity capture = start(CaptureActivity.class);
        awaitScan(capture);
        PaymentCodeScanResultActivity collect = follow(capture, PaymentCodeScanResultActivity.class);
        // The collect page shows the phone number of the driver who owns the code.
        assertEquals("13800000001", text(collect, R.id.tv_qce_loginname));

        click(collect, R.id.tv_qce_submit);
        // Submitting with no amount fails the 0.01 minimum; submitting an amount with no fuel
        // chosen asks for the fuel instead.
        assertEquals("收款金额不能低于0.01元", toast());
        type(collect, R.id.et_qce_amount, "200");
        click(collect, R.id.tv_qce_submit);
        assertEquals("请选择油品", toast());
        click(collect, R.id.ll_qce_select_station);
        tap(dialog().getWindow().getDecorView(), "92#汽油");
        // The amount due is 190.00 rather than the 200 entered, and 190.00 is the figure the
        // receipts and the balance reflect below.
        assertEquals("应收金额：190.00元", text(collect, R.id.tv_qce_paynumber));
        click(collect, R.id.tv_qce_submit);
        assertEquals("收款成功", toast());

        UserReceiptRecordListActivity receipts = follow(collect, UserReceiptRecordListActivity.class);
        assertTrue(allTexts(receipts.getWindow().getDecorView()).containsAll(Arrays.asList("总收款：190.00元", "付款人：13800000001", "190.00")));
        // 810.00 is 190.00 less than the 1000.00 the user centre shows for the driver.
        assertEquals("810.00", ServerState.records(server, "users").get(0).get("user_fees"));

        // a code is good for one collection
        collect = start(collect.getIntent(), PaymentCodeScanResultActivity.class);
        click(collect, R.id.ll_qce_select_station);
        tap(dialog().getWindow().getDecorView(), "92#汽油");
        type(collect, R.id.et_qce_amount, "50");
        click(collect, R.id.tv_qce_submit);
        assertEquals("付款码已失效，请顾客刷新付款码", text(dialog().getWindow().getDecorView(), R.id.hh_tv_dialog_message));
    }

    @Test
    public void aGalleryPictureOfAUsersCodeOpensTheTransferAndOtherTextIsShownAsItIs() throws Exception {
        logIn(DRIVER_PHONE, PASSWORD);
        // The code is issued with 3 as its second argument, and the transfer page it opens shows
        // 13800000003.
        String receiveCode = issuedCode(ApiRequests.getQrCodeUrl("1", "3", ""));
        // Storage permission is granted so the gallery pick can proceed.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CaptureActivity capture = start(CaptureActivity.class);
        click(capture, R.id.capture_gallery_button);
        pickFromGallery(capture, receiveCode);
        awaitScan(capture);
        UserTransferStepTwoActivity transfer = follow(capture, UserTransferStepTwoActivity.class);
        assertTrue(allTexts(transfer.getWindow().getDecorView()).toString().contains("13800000003"));

        click(capture, R.id.capture_gallery_button);
        // Text that is not one of the app's codes opens CaptureResultActivity with the raw string
        // in the result extra.
        pickFromGallery(capture, codeOf("加油卡会员 NO.12345"));
        awaitScan(capture);
        CaptureResultActivity shown = follow(capture, CaptureResultActivity.class);
        assertEquals("加油卡会员 NO.12345", shown.getIntent().getStringExtra("result"));
    }

    @Test
    public void aGalleryPictureWithNoCodeClosesTheScannerAndPickingNothingLeavesItOpen() throws Exception {
        logIn(DRIVER_PHONE, PASSWORD);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CaptureActivity capture = start(CaptureActivity.class);
        click(capture, R.id.capture_gallery_button);
        // picture() holds no code, and the scanner finishes once decoding finds nothing.
        pickFromGallery(capture, picture());
        idle();
        assertTrue(capture.isFinishing());

        capture = start(CaptureActivity.class);
        click(capture, R.id.capture_gallery_button);
        HHSelectPhotoActivity picker = follow(capture, HHSelectPhotoActivity.class);
        // The picker is left through hh_tv_title_right without choosing a picture, and its result
        // is then handed back to the scanner.
        click(picker, com.albetia.hhbaseutils.R.id.hh_tv_title_right);
        returnResult(capture, picker);
        assertFalse(capture.isFinishing());
    }

    /**
     * The scanner decodes on threads of its own: waits until what it read opened a page. That page
     * covers the scanner, which the host then pauses (its camera stops).
     */
    private void awaitScan(CaptureActivity capture) throws InterruptedException {
        // peekNextStartedActivity leaves the intent on the queue for follow to take; the wait ends
        // after at most 100 rounds of 50 ms, about five seconds.
        for (int i = 0; i < 100 && Shadows.shadowOf(capture).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        // Some results finish the scanner, as the station test checks, so only a scanner that is
        // still open gets paused.
        if (!capture.isFinishing()) {
            new Instrumentation().callActivityOnPause(capture);
        }
    }
}
