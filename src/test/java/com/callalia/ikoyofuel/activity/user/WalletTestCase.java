package com.callalia.ikoyofuel.activity.user;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.FileProvider;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.MainActivity;

import org.junit.Before;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** What the wallet and fuel-card tests share: the main page's tabs, words on pages and dialogs, the keypad, ID pictures. */
public abstract class WalletTestCase extends AppTestCase {
    private static final int[] KEYS = {R.id.tv_custom_keyboard_0, R.id.tv_custom_keyboard_1, R.id.tv_custom_keyboard_2,
            R.id.tv_custom_keyboard_3, R.id.tv_custom_keyboard_4, R.id.tv_custom_keyboard_5, R.id.tv_custom_keyboard_6,
            R.id.tv_custom_keyboard_7, R.id.tv_custom_keyboard_8, R.id.tv_custom_keyboard_9};

    /** FileProvider keeps the folders it first saw for the whole process; each test has folders of its own. */
    @Before
    public void forgetOtherTestsFolders() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** logs in, then opens the main page on the tab with these words */
    protected MainActivity mainTab(String phone, String tab) {
        logIn(phone, PASSWORD);
        MainActivity main = start(MainActivity.class);
        // what the start asked of the host (the location permission) is left unanswered
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        tap(main, tab);
        return main;
    }

    /** taps the view showing these words in the open dialog, else on the page */
    protected void tap(Activity page, String words) {
        tap(dialog() != null ? dialog().getWindow().getDecorView() : page.getWindow().getDecorView(), words);
    }

    /** whether a text on the page holds these words */
    protected boolean shows(Activity page, String words) {
        for (String text : allTexts(page.getWindow().getDecorView())) {
            if (text.contains(words)) {
                return true;
            }
        }
        return false;
    }

    /** the text of the view with this id */
    protected String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** types the digits on the pay-password keypad that the page shows */
    protected void enterPin(String digits) {
        PopupWindow keypad = popup();
        assertNotNull("no keypad", keypad);
        for (char d : digits.toCharArray()) {
            keypad.getContentView().findViewById(KEYS[d - '0']).performClick();
        }
        idle();
    }

    /** a picture of the ID card of this holder, with its words after the picture data where the OCR stand-in reads them */
    protected File idCardPicture(String name, String number) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap card = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.rgb(200, 220, 240));
        card.compress(Bitmap.CompressFormat.PNG, 100, png);
        File file = File.createTempFile("idcard", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png.toByteArray());
            out.write(("ocr:" + name + "|" + number + ";").getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }
}
