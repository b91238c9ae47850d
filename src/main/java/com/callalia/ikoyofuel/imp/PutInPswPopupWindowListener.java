package com.callalia.ikoyofuel.imp;

import android.widget.PopupWindow;

/**
 * Password popup callbacks: input complete with popup, resend verify code, forgotten password.
 */
public interface PutInPswPopupWindowListener {

	void onPwdInputComplete(String psw, PopupWindow pw);

	void getVerifyCodeAgain();

	void forgetPwd();
}
