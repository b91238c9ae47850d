/*
 * Static helpers used across screens: checking a time range, compressing an image file, limiting
 * decimal input in an EditText, building order and protocol texts, showing a sort popup, and
 * launching the image browser, navigation and camera activities. Most methods are independent. The
 * only shared state is the static popupWindow, which lets showSortPopup ignore calls while a popup
 * is already on screen. The protocol text built here is what the splash consent dialog displays,
 * with each title a tappable link.
 */
package com.callalia.ikoyofuel.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;
import com.albetia.hhbaseutils.LogUtils;
import com.albetia.hhbaseutils.ScreenUtils;
import com.albetia.hhbaseutils.ViewFinder;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.WebViewHelperActivity;
import com.callalia.ikoyofuel.base.AlbetiaApplication;
import com.callalia.ikoyofuel.base.ImageBrowerActivity;
import com.callalia.ikoyofuel.base.NavigationActivity;
import com.callalia.ikoyofuel.imp.AdapterClickListener;
import com.callalia.ikoyofuel.model.PlatformProtocolInfo;
import top.zibin.luban.Luban;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonUtils
{
    /**
     * 结束时间大于等于开始时间
     *
     * @param startTime the start time
     * @param endTime   the end time
     * @return the boolean
     */
    public static boolean isTimeRangeValid(String startTime, String endTime)
    {
        Log.i("wu","startTime=="+startTime);
        Log.i("wu","endTime=="+endTime);
        // Compares plain strings, so the result is only right when both values share a zero-padded
        // fixed format, e.g. "09:30" before "10:00" gives true, but "9:30" against "10:00" gives
        // false; an empty value on either side is accepted.
        return TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) || startTime.compareTo(endTime) <= 0;
    }

    public static String compressImage(String tempPath)
    {
	    try
        {
            Luban.Builder builder = Luban.with(AlbetiaApplication.getAppContext());
            builder.load(Collections.singletonList(tempPath));
            // Luban leaves files below this size threshold uncompressed; the synchronous get()
            // returns the output files, and the first one's path replaces the input.
            builder.ignoreBy(512);
            tempPath = ((File) builder.get().get(0)).getPath();
        }
        catch (IOException e1)
        {
            // 压缩失败时返回原路径
        }
        return tempPath;
    }

    /**
     * setDecimalFilter(editText 限制长度小数位数 默认不限制)
     *
     * @param editText
     * @param num
     */
    public static void setDecimalFilter(EditText editText, int num)
    {
        // Integer.MAX_VALUE as the length cap means only the decimal-place limit applies.
        setDecimalFilterWithMax(editText, num, Integer.MAX_VALUE);
    }

    /**
     * setDecimalFilterWithMax(editText 限制长度小数位数)
     *
     * @param editText
     * @param num          小数位数
     * @param MAX_LENGTH   最大长度
     */
    public static void setDecimalFilterWithMax(final EditText editText, final int num, final int MAX_LENGTH)
    {
        // setFilters replaces any filters already on the field, including a length limit set in
        // the layout.
        editText.setFilters(new InputFilter[]{new InputFilter()
        {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                LogUtils.log("wu", "start==" + start + "==end==" + end + "==dstart==" + dstart + "==dend" + dend);
                // 首位输入小数点时自动补0
                if (dest.length() == 0 && source.equals("."))
                {
                    return "0.";
                }
                String dValue = dest.toString();
                // Checks the text as it was before this edit, so once it holds MAX_LENGTH
                // characters every further insertion is rejected by returning the empty string.
                if (dValue.length() >= MAX_LENGTH)
                {
                    return "";
                }

                // Returning null keeps the typed text. With num 2 and text "12.34", typing at
                // dstart 5 (after the dot at index 2) is rejected, while typing at dstart 1 is
                // accepted and gives "152.34".
                String[] splitArray = dValue.split("\\.");
                if (splitArray.length > 1)
                {
                    String dotValue = splitArray[1];
                    int index = editText.getText().toString().trim().indexOf(".");
                    int diff = dotValue.length() - num;
                    if (diff == 0 && index < dstart)
                    {
                        return "";
                    }
                }
                return null;
            }
        }});
    }

    /**
     * formatCountAndAmount(格式化总数和金额)
     *
     * @param context
     * @param count
     * @param amount
     * @return
     */
    public static String formatCountAndAmount(Context context, String count, String amount){
        // Non-numeric input parses to 0. The original strings, not the parsed numbers, go into the
        // format strings; e.g. count "3" with amount "0" yields only the order-count text, and
        // both zero yields the queren_jiafengka string.
        int intCount = NumberUtils.parseIntOrDefault(count, 0);
        float floatAmount = NumberUtils.parseFloat(amount, 0f);
        String msg;
        if (intCount > 0){
            if (floatAmount > 0){
                msg = String.format(context.getString(R.string.g_order_num), count) + "+" + String.format(context.getString(R.string.g_money_and_char), amount);
            }else {
                msg = String.format(context.getString(R.string.g_order_num), count);
            }
        }else {
            if (floatAmount > 0){
                msg = String.format(context.getString(R.string.g_money_and_char), amount);
            }else{
                msg = context.getString(R.string.queren_jiafengka);
            }
        }
        return msg;
    }

    /**
     * 打开图片浏览器
     *
     * @param context the context
     * @param list    the list
     * @param index   the index
     */
    public static void openImageBrowser(Context context, ArrayList<? extends HHSmallBigImageImp> list, int index) {
        Intent intent = new Intent(context,ImageBrowerActivity.class);
        intent.putExtra("flag_default_image_id", R.drawable.image_small_default);
        // An ArrayList resolves to the Serializable putExtra overload, so the list elements must
        // be serializable; flag_image_length repeats list.size() for the browser.
        intent.putExtra("flag_image_list", list);
        intent.putExtra("flag_image_position", index);
        intent.putExtra("flag_load_image_not_wifi", true);
        intent.putExtra("flag_image_length", list.size());
        context.startActivity(intent);
    }

    public static SpannableStringBuilder buildProtocolText(Context context, List<PlatformProtocolInfo> protocolList,
                                                     String prefix)
    {
        // Titles are appended right after prefix with no separator, and an empty list returns just
        // the prefix. Each title gets a green colour span and a LinkSpan whose tap opens
        // WebViewHelperActivity with that protocol's title and link URL. The TextView needs
        // LinkMovementMethod for taps to reach the span.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(prefix);
        for (int i = 0; i < protocolList.size(); i++)
        {
            PlatformProtocolInfo protocol = protocolList.get(i);
            SpannableString protocolTitle = new SpannableString(protocol.getPlatform_protocol_title());
            protocolTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_txt_green)), 0,
                    protocolTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            protocolTitle.setSpan(new LinkSpan()
            {
                @Override
                public void onClick(View widget)
                {
                    Intent intent = new Intent(context, WebViewHelperActivity.class);
                    intent.putExtra("title", protocol.getPlatform_protocol_title());
                    intent.putExtra("url", protocol.getLink_url());
                    context.startActivity(intent);
                }
            }, 0, protocolTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(protocolTitle);
        }
        return stringBuilder;
    }

    /**
     * Kept between calls only to detect a popup that is still showing.
     */
    private static PopupWindow popupWindow;

    /**
     * showSortPopup(显示排序弹窗)
     *
     * @param activity
     * @param sortBy
     * @param line
     * @param listener1
     * @param listener2
     * @param listener3
     */
    public static void showSortPopup(final Activity activity, final TextView sortBy, final LinearLayout line, final AdapterClickListener listener1,
                                     final AdapterClickListener listener2, final AdapterClickListener listener3)
    {
        // A second call while the popup is open does nothing, so popups do not stack.
        if (null != popupWindow && popupWindow.isShowing())
        {
            return;
        }
        popupWindow = new PopupWindow(activity);
        View view = View.inflate(activity, R.layout.popup_sort_window, null);
        TextView sortNormal = ViewFinder.findView(view, R.id.sort_normal);
        TextView sortPrice = ViewFinder.findView(view, R.id.sort_price);

        TextView sort_price_2 = ViewFinder.findView(view, R.id.sort_price_2);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ScreenUtils.getScreenWidth(activity));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches, focus and a non-null background together let a tap outside or the back
        // key dismiss the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        ScreenUtils.setBackgroundAlpha(activity, 1.0f);
        // Below Android N the popup is anchored under line with a 2 px offset. From N on it is
        // placed at an absolute y equal to line's screen top plus its height plus 2.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        {
            popupWindow.showAsDropDown(line, 0, 2);
        }
        else
        {
            int[] location = new int[2];
            line.getLocationOnScreen(location);
            popupWindow.showAtLocation(line, Gravity.NO_GRAVITY, 0, location[1] + line.getHeight() + 2);
        }

        // Each option reports its index 0, 1 or 2 to listener1, updates the sortBy label and
        // dismisses; the dismiss listener then resets the arrow icon and background alpha.
        sortNormal.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (null != listener1)
                {
                    listener1.onAdapterClick(0, v);
                }
                sortBy.setText(activity.getString(R.string.filter_or_sort));
                popupWindow.dismiss();
            }
        });
        sortPrice.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (null != listener1)
                {
                    listener1.onAdapterClick(1, v);
                }
                sortBy.setText(activity.getString(R.string.h_sort_by_price));
                popupWindow.dismiss();
            }
        });

        sort_price_2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (null != listener1)
                {
                    listener1.onAdapterClick(2, v);
                }
                sortBy.setText(activity.getString(R.string.sousuo_jiangjiagao));
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                sortBy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down, 0);
                ScreenUtils.setBackgroundAlpha(activity, 1.0f);
            }
        });
    }

    /**
     * openNavigation(开启地图导航)
     *
     * @param context
     * @param sLatitude
     * @param sLongitude
     * @param eLatitude
     * @param eLongitude
     */
    public static void openNavigation(Context context, double sLatitude, double sLongitude, double eLatitude, double eLongitude)
    {
        Intent intent = new Intent(context, NavigationActivity.class);
        // Start and end coordinates travel as double extras under s_la, s_lo, e_la and e_lo, so
        // NavigationActivity must read them with the same keys.
        intent.putExtra("s_la", sLatitude);
        intent.putExtra("s_lo", sLongitude);
        intent.putExtra("e_la", eLatitude);
        intent.putExtra("e_lo", eLongitude);
        context.startActivity(intent);
    }

    public static void openCamera(Activity activity, String imagePath, int requestCode)
    {
        // Without read-storage permission it only requests it and returns, so the caller has to
        // invoke openCamera again once the grant arrives.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 10086);
            return;
        }
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (!TextUtils.isEmpty(imagePath))
        {
            File imageFile = new File(imagePath);
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                imageUri = FileProvider.getUriForFile(activity, activity.getPackageName()+".FileProvider", imageFile);
            }
            else
            {
                imageUri = Uri.fromFile(imageFile);
            }
            camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Lets the camera app write the picture to the content URI; with an empty imagePath no
            // output location is set at all.
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        activity.startActivityForResult(camera, requestCode);
    }
}
