/*
 * Shows the home tab: an advert banner above a grid of icons, both built from the home-index
 * response, and sends icon taps on to other screens. Each network call (home index, share info,
 * unread count) runs on its own new thread and reports back by posting a Message to the base
 * fragment's handler. processHandlerMsg then applies the result by its what value: 0 for home
 * data, 1 for share info ready, 2 for the unread count and 100 for a toast. The home index is
 * requested on page load, on resume and when the fragment is shown again. Each successful load
 * rebuilds the banner and icon adapter and then asks for the unread count.
 */
package com.callalia.ikoyofuel.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.callalia.ikoyofuel.R;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ScreenUtils;
import com.albetia.hhbaseutils.constants.Permissions;
import com.albetia.hhbaseutils.frag.HHBaseDataFragment;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHShareModel;
import com.albetia.hhbaseutils.view.HHAtMostGridView;
import com.albetia.hhbaseutils.share.ShareHelper;
import com.callalia.ikoyofuel.activity.PaymentCodeActivity;
import com.callalia.ikoyofuel.activity.user.UserLoginActivity;
import com.callalia.ikoyofuel.activity.user.UserSystemMsgListActivity;
import com.callalia.ikoyofuel.activity.user.UserTradeRecordActivity;
import com.callalia.ikoyofuel.activity.user.UserTransferStepOneActivity;
import com.callalia.ikoyofuel.adapter.main.MainPageIconAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.banner.AdvertClickListener;
import com.callalia.ikoyofuel.banner.AdvertViewHolder;
import com.callalia.ikoyofuel.banner.holder.HolderCreator;
import com.callalia.ikoyofuel.banner.holder.ViewHolder;
import com.callalia.ikoyofuel.model.common.CommonAdvertModel;
import com.callalia.ikoyofuel.model.common.ShareModel;
import com.callalia.ikoyofuel.model.main.MainPageModel;
import com.callalia.ikoyofuel.second.activity.ShopsActivity;
import com.callalia.ikoyofuel.util.DialogUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.NumberUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.utils.banner.view.HHBannerView;
import com.callalia.ikoyofuel.zxing.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 *
 */
public class MainPageFragment extends HHBaseDataFragment implements AdapterView.OnItemClickListener {
    /**
     * Null until initView runs, so the resume, pause and hidden callbacks test it before starting
     * or stopping autoplay and before reloading.
     */
    private HHBannerView bannerView;
    private HHAtMostGridView iconGrid;

    /**
     * Set on the main thread from the loader's result only when the response code is 100. A failed request keeps the
     * previous model.
     */
    private MainPageModel pageModel;
    /**
     * A new adapter is made by bindIcons on every successful home load; while it is still null,
     * unread-count messages are ignored.
     */
    private MainPageIconAdapter iconAdapter;
    /**
     * Backs both the banner pages and the banner click listener; when the response has no adverts
     * it holds one blank CommonAdvertModel, so the banner still has a single page.
     */
    private List<CommonAdvertModel> advertList;
    /**
     * Filled by loadShareInfo on success and kept, so later taps on the share icon share straight
     * away without another request.
     */
    private ShareModel shareModel;

    /**
     * 获取首页数据
     *
     */
    private void loadMainPage() {
        // The user id is read before the thread starts; the worker only uses this captured value.
        final String uid = UserPrefs.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ApiRequests.getHomeIndex(uid);
                int code = JsonUtils.getCode(json);
                MainPageModel model = null;
                // Only a code of 100 is parsed; any other code posts a null model, and
                // processHandlerMsg reads obj only on its 100 branch.
                if (code == 100) {
                    model = JsonParseUtils.parseModel(MainPageModel.class, json);
                }
                // The code goes in arg1 so that case 0 of processHandlerMsg can choose between the
                // FAILED, SUCCESS and NODATA load states.
                Message message = getHandler().obtainMessage();
                message.what = 0;
                message.arg1 = code;
                message.obj = model;
                sendHandlerMessage(message);
            }
        }).start();
    }

    /**
     * 绑定图标数据
     *
     */
    private void bindIcons() {
        // The banner is rebuilt first from the same pageModel, which processHandlerMsg has just
        // set from a 100 response before calling here.
        setupBanner();
        // Replacing the adapter drops the previous unread flag; the loadUnreadCount call that
        // follows in processHandlerMsg sets it again.
        MainPageIconAdapter adapter = iconAdapter = new MainPageIconAdapter(getPageContext(), pageModel.getIcon_list());
        iconGrid.setAdapter(adapter);
    }

    /**
     * 获取分享内容
     *
     */
    private void loadShareInfo() {
        final String uid = UserPrefs.getUserId(getPageContext());
        // Unlike the other loaders, success stores the parsed model straight into shareModel and
        // posts an empty what 1 message, which processHandlerMsg answers by building the share
        // sheet from that field.
        new Thread(() -> {
            String json = ApiRequests.getShareAddress(uid);
            int code = JsonUtils.getCode(json);
            String msg = MessageUtils.parseMessage(json);
            if (code == 100) {
                shareModel = JsonParseUtils.parseModel(ShareModel.class, json);
                sendMessageWhat(1);
            } else {
                // Failures pass the code and server message to MessageUtils instead of posting
                // what 1, so no share sheet opens.
                MessageUtils.postMessage(getHandler(), code, msg);
            }
        }).start();
    }

    /**
     * 获取用户是否有未读消息
     */
    private void loadUnreadCount() {
        final String uid = UserPrefs.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ApiRequests.getUnreadSystemCount(uid);
                int code = JsonUtils.getCode(json);
                int count = 0;
                // A non-100 code, or an unread_count that is missing or not a number, leaves count
                // at 0, which clears the adapter's message flag rather than keeping an old one.
                if (code == 100) {
                    String countStr = JsonUtils.getNestedDecodedString(json,
                            "result", "unread_count");
                    count = NumberUtils.parseIntOrDefault(countStr, 0);
                }
                Message message = getHandler().obtainMessage();
                message.what = 2;
                // The count travels in arg2; case 2 of processHandlerMsg reads only that field.
                message.arg2 = count;
                sendHandlerMessage(message);
            }
        }).start();
    }

    /**
     * 设置Banner
     *
     */
    private void setupBanner() {
        int screenWidth = ScreenUtils.getScreenWidth(getPageContext());
        // The banner spans the screen width at half that height; for example, a 1080 px wide
        // screen gives a 1080 x 540 banner, and integer division drops the odd pixel of an odd
        // width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, screenWidth / 2);
        bannerView.setLayoutParams(layoutParams);
        // With adverts the page indicator is shown; otherwise a single blank advert fills the
        // banner and the indicator is hidden.
        if (pageModel.getAdvert_list() != null && pageModel.getAdvert_list().size() != 0) {
            advertList = pageModel.getAdvert_list();
            bannerView.setIndicatorVisible(true);
        } else {
            advertList = new ArrayList<>();
            advertList.add(new CommonAdvertModel());
            bannerView.setIndicatorVisible(false);
        }
        // The click listener receives the same list instance that is passed to setPages below.
        bannerView.setBannerPageClickListener(new AdvertClickListener(getPageContext(), advertList));
        bannerView.setPages(advertList, new HolderCreator() {
            @Override
            public ViewHolder createHolder() {
                return new AdvertViewHolder();
            }
        });
        // Autoplay starts only after the pages are set; onPause and onHiddenChanged stop it again.
        bannerView.startAutoPlay();
    }

    @Override
    public void initListeners() {
        iconGrid.setOnItemClickListener(this);
    }

    @Override
    public boolean initOnCreate() {
        setTopTitleRes(R.string.app_name);
        return false;
    }

    @Override
    public View initView() {
        // These fields are what the null checks in onResume, onPause and onHiddenChanged wait for.
        View view = View.inflate(getPageContext(), R.layout.fragment_main_page, null);
        bannerView = findView(view, R.id.fmp_bv_advert);
        iconGrid = findView(view, R.id.fmp_ag_icon);
        return view;
    }

    @Override
    public void initValues() {
    }

    @Override
    protected void permissionsDenied() {
        // Both buttons of the denial dialog only dismiss it.
        super.permissionsDenied();
        DialogUtils.showConfirmDialog(getPageContext(), getString(R.string.open_camera_permission_denied),
                (dialog, v) -> dialog.dismiss(), (dialog, v) -> dialog.dismiss(), true);
    }

    @Override
    protected void checkCameraPermission() {
        super.checkCameraPermission();
        // The camera permission is checked again after the base class's handling, and the scanner
        // opens only if the permission is now held.
        if (hasPermissions(Permissions.cameraPermissions)) {
            startActivity(new Intent(getPageContext(), CaptureActivity.class));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reads isHidden() rather than the hidden argument; when the fragment is shown again,
        // autoplay restarts and the home data reloads, but only once bannerView exists.
        if (isHidden()) {
            if (bannerView != null) {
                bannerView.stopPlay();
            }
        } else {
            if (bannerView != null) {
                bannerView.startAutoPlay();
                loadMainPage();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes pageModel's icon list, the same list bindIcons gave the adapter;
        // icon ids are compared as strings, and ids not listed below do nothing.
        String iconId = pageModel.getIcon_list().get(position).getIcon_id();
        switch (iconId) {
            case "3": // 转账
                if (UserPrefs.isLoggedIn(getPageContext())) {
                    Intent intent = new Intent(getPageContext(), UserTransferStepOneActivity.class);
                    // is_have_boss is "1" only when the stored user_type is "3", and "0" for any
                    // other value.
                    intent.putExtra("is_have_boss", "3".equals(UserPrefs.getValue(getPageContext(), "user_type")) ? "1" : "0");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getPageContext(), UserLoginActivity.class));
                }
                break;
            case "4": // 交易
                if (UserPrefs.isLoggedIn(getPageContext())) {
                    startActivity(new Intent(getPageContext(), UserTradeRecordActivity.class));
                } else {
                    startActivity(new Intent(getPageContext(), UserLoginActivity.class));
                }
                break;
            case "7": // 系统消息
                if (UserPrefs.isLoggedIn(getPageContext())) {
                    startActivity(new Intent(getPageContext(), UserSystemMsgListActivity.class));
                } else {
                    startActivity(new Intent(getPageContext(), UserLoginActivity.class));
                }
                break;
            case "8": // 分享
                // A cached share model opens the share sheet at once; otherwise the share info is
                // fetched, and case 1 of processHandlerMsg shares when it arrives, so the first
                // tap can take a network round trip.
                if (shareModel != null) {
                    HHShareModel hhShareModel = new HHShareModel();
                    hhShareModel.setTitle(shareModel.getShare_title());
                    hhShareModel.setDescription(shareModel.getShare_content());
                    // The launcher icon becomes the thumbnail; if decoding returns null, the
                    // thumbnail is left unset.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    if (bitmap != null) {
                        hhShareModel.setThumpBitmap(bitmap);
                    }
                    hhShareModel.setImageUrl("");
                    hhShareModel.setLinkUrl(shareModel.getShare_url());
                    ShareHelper.getInstance().share(getActivity(), hhShareModel);
                } else {
                    loadShareInfo();
                }
                break;
            case "9": // 扫码
                if (UserPrefs.isLoggedIn(getPageContext())) {
                    // Without the camera permission it is requested, and the scanner does not open
                    // on this tap.
                    if (!hasPermissions(Permissions.cameraPermissions)) {
                        requestAppPermissions(getString(R.string.open_camera_permission), Permissions.cameraPermissions);
                    } else {
                        startActivity(new Intent(getPageContext(), CaptureActivity.class));
                    }
                } else {
                    startActivity(new Intent(getPageContext(), UserLoginActivity.class));
                }
                break;
            case "13": // 商城
                // The shop and payment-code icons open without a login check.
                startActivity(new Intent(getPageContext(), ShopsActivity.class));
                break;
            case "15": // 支付码
                startActivity(new Intent(getPageContext(), PaymentCodeActivity.class));
                break;
        }
    }

    @Override
    public void onPageLoad() {
        loadMainPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.stopPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips any resume before initView; later resumes refresh both the unread
        // count and the home data, and a successful home load asks for the unread count once more.
        if (bannerView != null) {
            bannerView.startAutoPlay();
            loadUnreadCount(); // 获取用户是否有未读消息
            loadMainPage(); // 请求首页数据
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Any loading dialog is dismissed for every message type.
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            case 0: // 首页的图标
                switch (msg.arg1) {
                    // Codes -1 and 100001 mark the page failed, 100 binds the new data, and any
                    // other code shows the no-data state while keeping pageModel.
                    case -1: // 网络错误
                    case 100001: // 请求数据失败
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100: // 请求成功
                        changeLoadState(HHLoadState.SUCCESS);
                        pageModel = (MainPageModel) msg.obj;
                        bindIcons();
                        loadUnreadCount(); // 获取用户是否有未读消息
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            case 1: // 获取分享内容
                // Builds the same share model as the icon tap, using the shareModel that
                // loadShareInfo stored before posting what 1.
                HHShareModel hhShareModel = new HHShareModel();
                hhShareModel.setTitle(shareModel.getShare_title());
                hhShareModel.setDescription(shareModel.getShare_content());
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                if (bitmap != null) {
                    hhShareModel.setThumpBitmap(bitmap);
                }
                hhShareModel.setImageUrl("");
                hhShareModel.setLinkUrl(shareModel.getShare_url());
                ShareHelper.getInstance().share(getActivity(), hhShareModel);
                break;
            case 2: // 获取用户是否有未读消息
                // Skipped until the first successful home load creates the adapter; any positive
                // count sets the flag, zero clears it, and the grid redraws in both cases.
                if (iconAdapter != null) {
                    if (msg.arg2 > 0) {
                        iconAdapter.setIsHaveMsg(true);
                        iconAdapter.notifyDataSetChanged();
                    } else {
                        iconAdapter.setIsHaveMsg(false);
                        iconAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 100: // 提示信息
                // An arg1 of -1 means the request itself failed, so the fixed network-error text
                // is shown in place of the string in obj.
                if (msg.arg1 != -1) {
                    MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    // 网络请求异常
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.error_net_connection_text);
                }
                break;
        }
    }
}
