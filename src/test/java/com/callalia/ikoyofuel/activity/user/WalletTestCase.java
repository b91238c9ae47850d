package com.callalia.ikoyofuel.activity.user;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.activity.MainActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** What the wallet and fuel-card tests share: the main page's tabs and grids tapped by their words. */
public abstract class WalletTestCase extends AppTestCase {

    /**
     * FileProvider keeps the folders it first saw for the whole process; each test has folders of its own.
     */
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

    /** taps the view showing these words (in the open dialog, else on the page): the first clickable view up from it, or the row of a list or grid */
    protected void tap(Activity page, String words) {
        View view = find(dialog() != null ? dialog().getWindow().getDecorView() : page.getWindow().getDecorView(), words);
        assertNotNull("nothing shows " + words, view);
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.isClickable()) {
                click(v);
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
        }
        click(view);
    }

    /** a picture of the ID card of this holder, its words where the OCR stand-in reads them (a PNG text chunk) */
    protected File idCardPicture(String name, String number) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap card = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.rgb(200, 220, 240));
        card.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] bytes = png.toByteArray();
        File file = File.createTempFile("idcard", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            out.write(("ocr:" + name + "|" + number + ";").getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** whether a view on the page shows text holding these words */
    protected boolean shows(Activity page, String words) {
        return holding(page.getWindow().getDecorView(), words);
    }

    /** types the digits on the pay-password keypad that the page shows */
    protected void enterPin(String digits) {
        PopupWindow keypad = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no keypad", keypad);
        for (char d : digits.toCharArray()) {
            View key = keypad.getContentView().findViewById(keypad.getContentView().getResources()
                    .getIdentifier("tv_custom_keyboard_" + d, "id", RuntimeEnvironment.getApplication().getPackageName()));
            key.performClick();
        }
        idle();
    }

    /** the text of the view with this id */
    protected String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static boolean holding(View v, String words) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(words)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (holding(((ViewGroup) v).getChildAt(i), words)) {
                return true;
            }
        }
        return false;
    }

    private static View find(View v, String words) {
        if (v instanceof TextView && v.isShown() && words.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
