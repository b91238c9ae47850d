package com.callalia.ikoyofuel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;

import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.user.WalletTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class FuelCardTest extends WalletTestCase {

    @Test
    public void staffUploadsAnIdPictureAndOpensACard() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = mainTab("13800000004", "我的");
        tap(main, "我的钱包");
        click(dialog().findViewById(R.id.hh_tv_dialog_sure));
        UploadIDCardActivity upload = follow(main, UploadIDCardActivity.class);
        click(upload, R.id.iv_upload_idcard_front_img);
        takePicture(upload, idCardPicture("陈静", "410104199203034444"));
        System.out.println("TOAST " + toast());
        click(upload, R.id.iv_upload_idcard_back_img);
        takePicture(upload, idCardPicture("陈静", "410104199203034444"));
        click(upload, R.id.tv_upload_idcard_next);
        InputPhoneActivity phone = follow(upload, InputPhoneActivity.class);
        System.out.println("NAME " + text(phone, R.id.tv_aip_name) + " " + text(phone, R.id.tv_aip_id_number) + " " + text(phone, R.id.et_aip_phone));
    }
}
