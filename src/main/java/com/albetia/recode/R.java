package com.albetia.recode;

public final class R {

    public static final class drawable {
        public static final int qr_code_bg = 0x7f08020a;
        public static final int scan_flashlight = 0x7f08021d;
        public static final int scan_flashlight_normal = 0x7f08021e;
        public static final int scan_flashlight_pressed = 0x7f08021f;
        public static final int scan_line = 0x7f080220;
        public static final int scan_mask = 0x7f080221;
        public static final int scan_photo = 0x7f080223;
        public static final int scan_photo_normal = 0x7f080224;
        public static final int scan_photo_pressed = 0x7f080225;

        private drawable() {}
    }

    public static final class id {
        public static final int capture_container = 0x7f090036;
        public static final int capture_crop_view = 0x7f090037;
        public static final int capture_flashlight = 0x7f090038;
        public static final int capture_mask_bottom = 0x7f090039;
        public static final int capture_mask_left = 0x7f09003a;
        public static final int capture_mask_right = 0x7f09003b;
        public static final int capture_mask_top = 0x7f09003c;
        public static final int capture_preview = 0x7f09003d;
        public static final int capture_scan_line = 0x7f09003e;
        public static final int capture_scan_photo = 0x7f09003f;
        public static final int decode = 0x7f09006c;
        public static final int decode_failed = 0x7f09006d;
        public static final int decode_succeeded = 0x7f09006e;
        public static final int quit = 0x7f0902e3;
        public static final int restart_preview = 0x7f090332;
        public static final int return_scan_result = 0x7f090333;
        public static final int tv_capture_result = 0x7f0903e4;

        private id() {}
    }

    public static final class layout {
        public static final int activity_capture = 0x7f0c002a;
        public static final int activity_capture_result = 0x7f0c002b;

        private layout() {}
    }

    public static final class raw {
        public static final int beep = 0x7f0f0000;

        private raw() {}
    }

    public static final class string {
        public static final int barcode_result = 0x7f10006b;
        public static final int scan_camera_open_failed = 0x7f100472;
        public static final int scan_tips = 0x7f100474;

        private string() {}
    }
}
