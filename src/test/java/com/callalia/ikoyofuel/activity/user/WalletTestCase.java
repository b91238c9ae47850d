package com.callalia.ikoyofuel.activity.user;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.callalia.ikoyofuel.AppTestCase;
import com.callalia.ikoyofuel.activity.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** What the wallet and fuel-card tests share: the main page's tabs and grids tapped by their words. */
public abstract class WalletTestCase extends AppTestCase {

    /** logs in, then opens the main page on the tab with these words */
    protected MainActivity mainTab(String phone, String tab) {
        logIn(phone, PASSWORD);
        MainActivity main = start(MainActivity.class);
        tap(main, tab);
        return main;
    }

    /** taps the view showing these words: a row of a list or grid is tapped as a row */
    protected void tap(Activity page, String words) {
        View view = find(page.getWindow().getDecorView(), words);
        assertNotNull("nothing shows " + words, view);
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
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

    /** the text of the view with this id */
    protected String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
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
