/*
 * Base screen that opens a photo picker and delivers the chosen paths. Each launch method starts
 * the picker activity with request code 10000. onActivityResult accepts only successful results
 * with that code. It reads the path list from "flag_result" and passes it to onPhotosSelected.
 */
package com.albetia.hhbaseutils.ui;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public abstract class HHBaseImageActivity extends HHBaseDataActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code, or without RESULT_OK, are left to the superclass.
        if (resultCode == Activity.RESULT_OK&&requestCode==10000){
            ArrayList<String> images = data.getStringArrayListExtra("flag_result");
            // A result without the path list is ignored, and onPhotosSelected is not called.
            if (images != null){
                onPhotosSelected(images);
            }
        }
    }
    /**
     * 选择图片
     * @param selectSize 选择的图片数量
     */
    protected void selectPhotos(int selectSize){
        // Only the count is passed, so the picker uses its own values for button color and
        // isNeedPhotos.
        launchSelectPhotoActivityForCount(selectSize, HHSelectPhotoActivity.class);
    }

    /**
     * 选择图片,可以传确定按钮的颜色
     */
    protected void selectPhotosWithColor(int selectSize,int sureBtnColor){
        // isNeedPhotos is always passed as true here.
        selectPhotosWithNeedPhotos(selectSize, sureBtnColor, true);
    }

    /**
     * 选择图片,可以传确定按钮的颜色和isNeedPhotos标记
     */
    protected void selectPhotosWithNeedPhotos(int selectSize,int sureBtnColor,boolean isNeedPhotos ){
        launchSelectPhotoActivity(selectSize, sureBtnColor, isNeedPhotos, HHSelectPhotoActivity.class);
    }

    /**
     * 跳转选择图片页面
     * @param acClass 允许设置页面个性化
     */
    protected void launchSelectPhotoActivity(int selectSize,int sureBtnColor, boolean isNeedPhotos, Class<? extends HHSelectPhotoActivity> acClass) {
        // acClass lets callers open a subclass of the picker. The three extras carry the count,
        // the confirm button color and the isNeedPhotos flag.
        Intent intent = new Intent(this, acClass);
        intent.putExtra("flag_select_count", selectSize);
        intent.putExtra("flag_sure_color", sureBtnColor);
        intent.putExtra("is_need_photos", isNeedPhotos);
        startActivityForResult(intent, 10000);
    }

    /**
     * 跳转选择图片页面
     * @param acClass 允许设置页面个性化
     */
    protected void launchSelectPhotoActivityForCount(int selectSize, Class<? extends HHSelectPhotoActivity> acClass) {
        Intent intent = new Intent(this, acClass);
        intent.putExtra("flag_select_count", selectSize);
        startActivityForResult(intent, 10000);
    }

    /**
     * 可以根据列表刷新来处理 加到适配器中
     * @param selectPhotos photos Path that selected
     */
    protected abstract void onPhotosSelected(ArrayList<String> selectPhotos);
}
