/*
 * Shows a draggable floating ball in its own application window on top of the screen, and on tap
 * swaps it for an expanded panel of menu entries built from the float-panel config. The
 * constructor runs init, which sets up the window parameters, builds both layouts in createView
 * and adds this view to the WindowManager at once. mWmParams is shared state: the touch listener,
 * the edge-snap animation and the navigation-bar observer all write its x and y and push it with
 * updateViewLayout. Timed changes (half-hidden edge image, red-dot margin, alpha) go through
 * mHandler as delayed messages, which a new touch or opening the panel clears. destroy saves the
 * position, removes the window and clears the pending work.
 */
package com.app.login_ky.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.RedDotBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.vip.VipKfBean;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.AppPhoneMgr;
import com.app.commom_ky.utils.DisplayUtil;
import com.app.commom_ky.utils.NumberUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.login_ky.ui.VipDialog;
import com.app.login_ky.utils.FloatUtil;
import com.app.login_ky.utils.LaunchUtils;
import com.app.login_ky.utils.UploadUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A LinearLayout that holds only one child at a time: either the collapsed ball (floatView) or the
 * expanded panel (spreadView), as swapped by addCloseView and addDisplayView.
 */
public class FloatView extends LinearLayout {

    /**
     * Message codes for mHandler; each code selects one branch of handleMessage, so the values
     * only need to be distinct.
     */
    private static final int HANDLE_FLOAT_ADSORB = 10;
    private static final int HANDLE_SWITCH_PIC_HALF = 100;

    private static final int HANDLE_SWITCH_PIC_HALF_LEFT = 50;

    private static final int HANDLE_SWITCH_PIC_HALF_RIGHT = 150;

    private static final int HANDLE_ALPHA_ALL = 900;

    private static final int HANDLE_ALPHA = 500;

    /**
     * Context given to the constructor; it supplies the WindowManager, the ContentResolver and all
     * size and resource lookups.
     */
    private Context mContext;
    /**
     * 小球大小
     */
    private int ballSize;

    /**
     * Expanded panel inflated in createView; it is added as the only child when the ball is
     * tapped.
     */
    private View spreadView;
    /**
     * Collapsed ball layout; it holds floatViewHome and the red dot and is the child shown after
     * addCloseView.
     */
    private View floatView;

    /**
     * Red dot on the collapsed ball; shown only when the stored customer-service dot flag is "1",
     * and its end margin is moved by the handler when the ball switches to its edge image.
     */
    private View ky_image_red_point;

    /**
     * Edge images set by the handler when the ball sits at the right (drawable_left) or left
     * (drawable_right) edge; note that each is loaded from the resource with the opposite side in
     * its name.
     */
    private Drawable drawable_left;
    private Drawable drawable_right;

    /**
     * Full ball image restored on touch down by the HANDLE_SWITCH_PIC_HALF message.
     */
    private Drawable tfloat;

    /**
     * True while spreadView is the child; spreadView() reads it to decide whether to collapse.
     */
    private boolean isSpread; //是否展开

    /**
     * True when the login info reports an upgraded value of 0, false when there is no login info;
     * it switches panel item "1" to the upgrade icon and text.
     */
    private boolean isUpgradeAccount; //是否是游客

    /**
     * Image inside floatView that takes the touch and click listeners and whose drawable and alpha
     * the handler changes.
     */
    private ImageView floatViewHome;

    /**
     * 触摸监听，控制悬浮窗拖动
     */
    private FloatViewOnTouchListener homeListener = new FloatViewOnTouchListener();

    /**
     * 显示对象
     */
    private WindowManager mWindowManager;
    /**
     * 屏幕的宽
     */
    private int screenWidth = 0;
    /**
     * 悬浮窗布局参数
     */
    private WindowManager.LayoutParams mWmParams;

    /**
     * 移动动画
     */
    private ValueAnimator mValueAnimator;

    /**
     * 点击事件监听
     */
    private OnFloatBallClickListener mListener;

    /**
     * Game role read once in createView; the URL-building click handlers of items 3, 4 and 5 read
     * it at click time, so a later role change is not seen until the view is rebuilt.
     */
    GameRoleBean gameRoleBean;

    /**
     * Panel config read in init; when it is null or its display flag is "0", no panel items,
     * collapse listeners or observer are set up.
     */
    SDKConfigBean.FloatPanel floatPanel;


    /**
     * Callback run by the ball's click handler before the panel opens.
     */
    public interface OnFloatBallClickListener {
        public void onFloatBallClicked();
    }

    /**
     * Watches the global setting registered in registerNavigationBarObserver and resets
     * screenWidth whenever it changes, so later edge snaps use the new width.
     */
    private ContentObserver mNavigationBarObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // A value of 1 takes the real width and moves the ball to the right edge at once; for
            // example with a real width of 1080 and ballSize 135, x becomes 945 whichever side it
            // was on. Any other value only changes screenWidth, leaving the ball where it is.
            if (Settings.Global.getInt(mContext.getContentResolver(), "navigationbar_is_min", 0) == 1) {
                //底栏隐藏与显示
                //隐藏
                screenWidth = AppPhoneMgr.getInstance().getPhoneRealWidth(mContext);
                // Guards the window update in case the observer fires before the params and window
                // manager exist.
                if (mWmParams != null && mWindowManager != null) {
                    mWmParams.x = screenWidth - ballSize;
                    mWindowManager.updateViewLayout(FloatView.this, mWmParams);
                }
            } else {
                //显示
                screenWidth = AppPhoneMgr.getInstance().getHasNavigationWidth(mContext);
            }
        }
    };

    /**
     * Each constructor runs init, which adds the view to the window, so building a FloatView also
     * shows it.
     */
    public FloatView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The listener is stored after init; this is enough because the click handler reads mListener
     * only when the ball is tapped.
     */
    public FloatView(Context context, OnFloatBallClickListener listener) {
        super(context);
        init(context);
        mListener = listener;
    }

    /**
     * Calls super(context) only, so the XML attributes are not passed on to the view.
     */
    public FloatView(Context context, AttributeSet attrs) {
        super(context);
        init(context);
    }

    public void show(){

    }

    /**
     * 初始化
     */
    private void init(Context context) {
        // Order matters here: the window params, ballSize and screenWidth must exist before
        // getInitFloatLocation and createView read them, and addView must come last so the window
        // opens with the final x and y.
        mContext = context;

        floatPanel = UserInfoOperateUtil.getFloatPanel();
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        if (loginInfoBean != null) {
            isUpgradeAccount = loginInfoBean.getUpgraded() == 0;
        } else {
            isUpgradeAccount = false;
        }
        // 获取WindowManager
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);


        mWmParams = new WindowManager.LayoutParams();

        mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mWmParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE leaves key and input focus with the window behind,
        // FLAG_NOT_TOUCH_MODAL lets touches outside the ball pass through to it, and
        // FLAG_WATCH_OUTSIDE_TOUCH still reports such touches as ACTION_OUTSIDE.
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;


        // With LEFT and TOP gravity, mWmParams.x and y are pixel offsets from the top-left corner;
        // the snap code relies on this when it uses 0 as the left edge and screenWidth - ballSize
        // as the right edge.
        mWmParams.gravity = Gravity.LEFT | Gravity.TOP;

        // Ball width in pixels; at a density of 3, 45dp gives 135px, the value used in the
        // examples below.
        ballSize = DisplayUtil.dip2px(mContext, 45);
        // screenWidth is the screen's width: the real width in landscape, the usable width in
        // portrait. Edge snapping uses this length on the x axis.
        if (AppPhoneMgr.getInstance().getPhoneWidth(context) > AppPhoneMgr.getInstance().getPhoneHeight(context)) {
            screenWidth = AppPhoneMgr.getInstance().getPhoneRealWidth(context);
        } else {
            screenWidth = AppPhoneMgr.getInstance().getPhoneWidth(context);
        }
        // The default position reads ballSize and screenWidth, so it comes after them.
        int[] location = getInitFloatLocation();
        // These x and y are only a starting point; createView calls addCloseView, which moves x to
        // the nearest edge before the window is added.
        mWmParams.x = location[0];
        mWmParams.y = location[1];

        Log.i("float", "x:" + AppPhoneMgr.getInstance().getPhoneWidth(context) + "; y" + AppPhoneMgr.getInstance().getPhoneHeight(context));
        createView(context);

        // Adds this view as its own window with mWmParams; the touch, observer and animation code
        // later move it through updateViewLayout on the same params object.
        mWindowManager.addView(this, mWmParams);
    }

    /**
     * @return 上一次悬浮球位置
     * @desc 获取悬浮球位置信息
     */
    private int[] getInitFloatLocation() {
        // A saved value is used only when it splits on commas into exactly two parts, for example
        // "0,800" gives {0, 800}. Any other form, such as one with no comma or with three parts,
        // falls back to the right edge at half the screen height; with screenWidth 1080, ballSize
        // 135 and height 1920 that is {945, 960}.
        String floatLocation = SDKSetUtils.getFloatBallPosition();
        String[] strList = floatLocation.split(",");
        int[] location = new int[2];
        //第一次进入或者获取不到的时候给默认值
        if (strList.length == 2) {
            location[0] = NumberUtils.strToNumber(strList[0]);
            location[1] = NumberUtils.strToNumber(strList[1]);
        } else {
            location[0] = screenWidth - ballSize;
            location[1] = AppPhoneMgr.getInstance().getPhoneHeight(mContext) / 2;
        }

        return location;
    }

    /**
     * Builds both layouts, wires every panel entry to its action, and ends with the ball collapsed
     * and snapped to an edge; any exception stops the build part way.
     */
    private void createView(Context context) {
        try {
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            setLayoutParams(params);
            gameRoleBean = UserInfoOperateUtil.getGameRoleInfo();
            floatView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("ky_layout_float_view_hide"), null);
            ky_image_red_point = floatView.findViewById(ResourceUtils.getViewId("ky_image_red_point"));
            floatViewHome = floatView.findViewById(ResourceUtils.getViewId("ky_image_float_view"));

            // The same customer-service dot flag drives both this ball dot and the item "2" dot in
            // the panel.
            if (UserInfoOperateUtil.getRedDot().getCustomer_service_dot() != null && UserInfoOperateUtil.getRedDot().getCustomer_service_dot().equals("1")) {
                ky_image_red_point.setVisibility(VISIBLE);
            } else {
                ky_image_red_point.setVisibility(GONE);
            }
            floatViewHome.setOnTouchListener(homeListener);

            // Taps that follow a drag do not reach here, because the touch listener returns true
            // once the ball has moved.
            floatViewHome.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onFloatBallClicked();
                    }
                    // Opening the panel clears all pending handler messages first, then
                    // updateSpreadView picks the collapse arrow and animation side from the ball's
                    // x.
                    addDisplayView();
                    updateSpreadView();
                }
            });

            // Snaps x to the nearest edge and queues the 5-second edge image; this runs before
            // init adds the window, so the first shown position is already on an edge.
            addCloseView();
            drawable_right = getResources().getDrawable(ResourceUtils.getMipmapId("ky_float_left"));
            drawable_left = getResources().getDrawable(ResourceUtils.getMipmapId("ky_float_right"));
            tfloat = getResources().getDrawable(ResourceUtils.getMipmapId("ky_float_normal"));
            spreadView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("ky_float_view"), null);
            // Each config item is matched by its id string against the fixed slots of the expanded
            // layout; an id with no branch below changes nothing, and a slot whose id is missing
            // from the list keeps its layout defaults.
            if (floatPanel != null && !floatPanel.getDisplay().equals("0")) {
                for (int i = 0; i < floatPanel.getItems().size(); i++) {
                    SDKConfigBean.FloatPanel.Floatitems floatitems = floatPanel.getItems().get(i);

                    // Item "1" is the user-center slot: a guest (isUpgradeAccount) sees the
                    // upgrade icon and text, others see the configured icon and name or the
                    // built-in ones, and a tap always opens the user center.
                    if (floatitems.getId().equals("1")) {
                        FrameLayout module_one_fl = spreadView.findViewById(ResourceUtils.getViewId("module_one_fl"));
                        if (floatitems.getDisplay().equals("1")) {
                            ImageView module_one_iv = spreadView.findViewById(ResourceUtils.getViewId("module_one_iv"));
                            TextView module_one_tv = spreadView.findViewById(ResourceUtils.getViewId("module_one_tv"));

                            ImageView module_one_red_iv = spreadView.findViewById(ResourceUtils.getViewId("module_one_red_iv"));
                            if (isUpgradeAccount) {
                                module_one_iv.setImageResource(ResourceUtils.getMipmapId("ky_float_upgrade"));
                                module_one_tv.setText(ResourceUtils.getStringId("ky_float_upgrade"));
                            } else {
                                module_one_fl.setVisibility(VISIBLE);
                                if (floatitems.getIcon() != null && floatitems.getIcon().length() > 0) {
                                    new UploadUtil().getImageViewInputStream(module_one_iv, floatitems.getIcon());
                                } else {
                                    module_one_iv.setImageResource(ResourceUtils.getMipmapId("ky_float_user_center"));
                                }
                                if (floatitems.getName() != null && floatitems.getName().length() > 0) {
                                    module_one_tv.setText(floatitems.getName());
                                } else {
                                    module_one_tv.setText(ResourceUtils.getStringId("ky_float_user_center"));
                                }
                                module_one_red_iv.setVisibility(GONE);
                            }

                            View ky_float_user_center_ll = spreadView.findViewById(ResourceUtils.getViewId("module_one_ll"));
                            ky_float_user_center_ll.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LaunchUtils.getInstance().startUserCenter();
                                }
                            });
                        } else {
                            module_one_fl.setVisibility(GONE);
                        }

                    }

                    // Item "2" is the customer-service slot; tapping it first stores a RedDotBean
                    // with the dot flag "0", so the next build of the view hides both dots, then
                    // opens a page by tag.
                    if (floatitems.getId().equals("2")) {
                        ImageView red_point_two_iv = spreadView.findViewById(ResourceUtils.getViewId("red_point_two_iv"));
                        if (UserInfoOperateUtil.getRedDot().getCustomer_service_dot() != null && UserInfoOperateUtil.getRedDot().getCustomer_service_dot().equals("1")) {
                            red_point_two_iv.setVisibility(VISIBLE);
                        } else {
                            red_point_two_iv.setVisibility(GONE);
                        }
                        FrameLayout module_two_fl = spreadView.findViewById(ResourceUtils.getViewId("module_two_fl"));
                        ImageView module_two_iv = spreadView.findViewById(ResourceUtils.getViewId("module_two_iv"));
                        TextView module_two_tv = spreadView.findViewById(ResourceUtils.getViewId("module_two_tv"));
                        setModule(floatitems, module_two_fl, module_two_iv, module_two_tv);

                        View service_ll = spreadView.findViewById(ResourceUtils.getViewId("module_two_ll"));
                        service_ll.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RedDotBean redDotBean = new RedDotBean();
                                redDotBean.setCustomer_service_dot("0");
                                UserInfoOperateUtil.saveRedDot(redDotBean);
                                LaunchUtils.getInstance().startPageByTag(10010);
                            }
                        });
                    }

                    // Items "3", "4" and "5" build the same signed link at click time: the login
                    // info and token are read fresh, null role fields become empty strings, the
                    // role name passes through SignUtils.handleRoleName, and sign is computed by
                    // SignUtils over the same eight-entry map that fills the query string.
                    if (floatitems.getId().equals("3")) {
                        FrameLayout module_three_fl = spreadView.findViewById(ResourceUtils.getViewId("module_three_fl"));
                        ImageView module_three_iv = spreadView.findViewById(ResourceUtils.getViewId("module_three_iv"));
                        TextView module_three_tv = spreadView.findViewById(ResourceUtils.getViewId("module_three_tv"));
                        setModule(floatitems, module_three_fl, module_three_iv, module_three_tv);

                        View ky_float_material_ll = spreadView.findViewById(ResourceUtils.getViewId("module_three_ll"));
                        ky_float_material_ll.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
                                Map<String, String> params = new HashMap<>();
                                params.put("appid", SDKSetUtils.getAppId());
                                params.put("game_name", SDKSetUtils.getAppName());
                                params.put("user_id", loginInfoBean.getUser_id());
                                params.put("server_id", gameRoleBean.getServerid() == null ? "" : gameRoleBean.getServerid());
                                params.put("server_name", gameRoleBean.getServername() == null ? "" : gameRoleBean.getServername());
                                params.put("role_id", gameRoleBean.getRoleid() == null ? "" : gameRoleBean.getRoleid());
                                params.put("role_name", gameRoleBean.getRolename() != null ? SignUtils.handleRoleName(gameRoleBean.getRolename()) : "");
                                params.put("token", UserInfoOperateUtil.getToken());
                                // The query is appended to the configured URL in a fixed order,
                                // starting with "?" and then "&" for each remaining key, with sign
                                // last.
                                String url = floatitems.getUrl() + "?appid=" + params.get("appid");
                                url += "&game_name=" + params.get("game_name");
                                url += "&user_id=" + params.get("user_id");
                                url += "&server_id=" + params.get("server_id");
                                url += "&server_name=" + params.get("server_name");
                                url += "&role_id=" + params.get("role_id");
                                url += "&role_name=" + params.get("role_name");
                                url += "&token=" + params.get("token");
                                url += "&sign=" + SignUtils.getSignParams(params);
                                LaunchUtils.getInstance().startPageByTag(10011, url);
                            }
                        });
                    }

                    if (floatitems.getId().equals("4")) {
                        FrameLayout module_four_fl = spreadView.findViewById(ResourceUtils.getViewId("module_four_fl"));
                        ImageView module_four_iv = spreadView.findViewById(ResourceUtils.getViewId("module_four_iv"));
                        TextView module_four_tv = spreadView.findViewById(ResourceUtils.getViewId("module_four_tv"));
                        setModule(floatitems, module_four_fl, module_four_iv, module_four_tv);
                        View module_four_ll = spreadView.findViewById(ResourceUtils.getViewId("module_four_ll"));
                        module_four_ll.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
                                Map<String, String> params = new HashMap<>();
                                params.put("appid", SDKSetUtils.getAppId());
                                params.put("game_name", SDKSetUtils.getAppName());
                                params.put("user_id", loginInfoBean.getUser_id());
                                params.put("server_id", gameRoleBean.getServerid() == null ? "" : gameRoleBean.getServerid());
                                params.put("server_name", gameRoleBean.getServername() == null ? "" : gameRoleBean.getServername());
                                params.put("role_id", gameRoleBean.getRoleid() == null ? "" : gameRoleBean.getRoleid());
                                params.put("role_name", gameRoleBean.getRolename() != null ? SignUtils.handleRoleName(gameRoleBean.getRolename()) : "");
                                params.put("token", UserInfoOperateUtil.getToken());
                                String url = floatitems.getUrl() + "?appid=" + params.get("appid");
                                url += "&game_name=" + params.get("game_name");
                                url += "&user_id=" + params.get("user_id");
                                url += "&server_id=" + params.get("server_id");
                                url += "&server_name=" + params.get("server_name");
                                url += "&role_id=" + params.get("role_id");
                                url += "&role_name=" + params.get("role_name");
                                url += "&token=" + params.get("token");
                                url += "&sign=" + SignUtils.getSignParams(params);
                                LaunchUtils.getInstance().startPageByTag(10011, url);
                            }
                        });
                    }
                    if (floatitems.getId().equals("5")) {
                        FrameLayout module_six_fl = spreadView.findViewById(ResourceUtils.getViewId("module_six_fl"));
                        ImageView module_six_iv = spreadView.findViewById(ResourceUtils.getViewId("module_six_iv"));
                        TextView module_six_tv = spreadView.findViewById(ResourceUtils.getViewId("module_six_tv"));
                        setModule(floatitems, module_six_fl, module_six_iv, module_six_tv);

                        View module_six_ll = spreadView.findViewById(ResourceUtils.getViewId("module_six_ll"));
                        module_six_ll.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
                                Map<String, String> params = new HashMap<>();
                                params.put("appid", SDKSetUtils.getAppId());
                                params.put("game_name", SDKSetUtils.getAppName());
                                params.put("user_id", loginInfoBean.getUser_id());
                                params.put("server_id", gameRoleBean.getServerid() == null ? "" : gameRoleBean.getServerid());
                                params.put("server_name", gameRoleBean.getServername() == null ? "" : gameRoleBean.getServername());
                                params.put("role_id", gameRoleBean.getRoleid() == null ? "" : gameRoleBean.getRoleid());
                                params.put("role_name", gameRoleBean.getRolename() != null ? SignUtils.handleRoleName(gameRoleBean.getRolename()) : "");
                                params.put("token", UserInfoOperateUtil.getToken());
                                String url = floatitems.getUrl() + "?appid=" + params.get("appid");
                                url += "&game_name=" + params.get("game_name");
                                url += "&user_id=" + params.get("user_id");
                                url += "&server_id=" + params.get("server_id");
                                url += "&server_name=" + params.get("server_name");
                                url += "&role_id=" + params.get("role_id");
                                url += "&role_name=" + params.get("role_name");
                                url += "&token=" + params.get("token");
                                url += "&sign=" + SignUtils.getSignParams(params);
                                LaunchUtils.getInstance().startPageByTag(10011, url);
                            }
                        });
                    }

                    // Item "6" ignores the item's own display flag; its slot is shown only when
                    // the stored VIP service bean exists with enabled "1", and a tap opens a
                    // VipDialog on the top activity.
                    if (floatitems.getId().equals("6")) {
                        VipKfBean vipKfBean = UserInfoOperateUtil.getVipKfBean();
                        if (vipKfBean != null && vipKfBean.getEnabled() != null && vipKfBean.getEnabled().equals("1")) {
                            FrameLayout module_seven_fl = spreadView.findViewById(ResourceUtils.getViewId("module_seven_fl"));
                            module_seven_fl.setVisibility(VISIBLE);
                            spreadView.findViewById(ResourceUtils.getViewId("module_seven_fl")).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Activity currentActivity = ActivityStack.getTopActivity();
                                    VipDialog vipDialog = new VipDialog(currentActivity);
                                    vipDialog.show();
                                }
                            });
                        }
                    }

                    // Item "8" opens the configured URL in a TransparentWebViewDialog, adding
                    // game_id, app_id, user_id and token with "&" separators.
                    if (floatitems.getId().equals("8")) {
                        if (floatitems.getDisplay().equals("1")) {
                            FrameLayout module_eight_fl = spreadView.findViewById(ResourceUtils.getViewId("module_eight_fl"));
                            module_eight_fl.setVisibility(VISIBLE);
                            ImageView module_eight_iv = spreadView.findViewById(ResourceUtils.getViewId("module_eight_iv"));
                            TextView module_eight_tv = spreadView.findViewById(ResourceUtils.getViewId("module_eight_tv"));
                            setModule(floatitems, module_eight_fl, module_eight_iv, module_eight_tv);
                            spreadView.findViewById(ResourceUtils.getViewId("module_eight_fl")).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TransparentWebViewDialog transparentWebViewDialog = new TransparentWebViewDialog(context, 1, false);
                                    String url = floatitems.getUrl() + "&game_id=" + SDKSetUtils.getGAME_ID();
                                    url += "&app_id=" + SDKSetUtils.getAppId();
                                    LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
                                    // With no login info both user_id and token stay empty; a
                                    // stored user id of "-1" is also sent as empty, and a null
                                    // token as empty.
                                    String userId = "";
                                    String token = "";
                                    if (loginInfoBean != null) {
                                        userId = loginInfoBean.getUser_id();
                                        if (userId.equals("-1")) {
                                            userId = "";
                                        }
                                        token = UserInfoOperateUtil.getToken();
                                        if (token == null) {
                                            token = "";
                                        }
                                    }
                                    url += "&user_id=" + userId;
                                    url += "&token=" + token;
                                    transparentWebViewDialog.loadUrl(url);
                                    transparentWebViewDialog.show();

                                }
                            });
                        }

                    }


                    // Set inside the loop, so the hide entry gets its listener only when the panel
                    // has at least one item; its tap asks FloatUtil to hide the float view.
                    spreadView.findViewById(ResourceUtils.getViewId("module_five_ll")).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FloatUtil.getInstance().hideFloatView(mContext);
                        }
                    });
                }
                // Both collapse arrows return to the ball; updateSpreadView shows only the one for
                // the side the ball is on.
                spreadView.findViewById(ResourceUtils.getViewId("float_spread_iv")).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addCloseView();
                    }
                });
                spreadView.findViewById(ResourceUtils.getViewId("float_spread_iv_right")).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addCloseView();
                    }
                });
                //启动监听
                registerNavigationBarObserver();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shared by items 2 to 8, each passing its own layout, icon and name views. Items 3, 4
     * and 5 need a game role with a role id and are hidden without one. An empty icon or name
     * leaves the layout's own.
     */
    private void setModule(SDKConfigBean.FloatPanel.Floatitems floatitems, FrameLayout itemLayout, ImageView itemIcon, TextView itemName) {
        // For example, item "4" with display "1" and a role with an empty role id is hidden and
        // keeps no icon or name; with a role id it is shown and any non-empty icon or name from
        // the config replaces the defaults.
        if (floatitems.getDisplay().equals("1")) {
            if (floatitems.getId().equals("3") || floatitems.getId().equals("4") || floatitems.getId().equals("5")) {
                if (gameRoleBean == null || TextUtils.isEmpty(gameRoleBean.getRoleid())) {
                    itemLayout.setVisibility(GONE);
                    return;
                }
            }
            itemLayout.setVisibility(VISIBLE);
            if (floatitems.getIcon() != null && floatitems.getIcon().length() > 0) {
                new UploadUtil().getImageViewInputStream(itemIcon, floatitems.getIcon());
            }
            if (floatitems.getName() != null && floatitems.getName().length() > 0) {
                itemName.setText(floatitems.getName());
            }
        } else {
            itemLayout.setVisibility(GONE);
        }
    }

    /**
     * 添加关闭视图
     */
    private void addCloseView() {
        // The ball's center decides the side: with screenWidth 1080 and ballSize 135, x 300 gives
        // center 367, below 540, so x becomes 0; x 500 gives center 567, so x becomes 945. Only
        // mWmParams.x is changed here, and updateViewLayout is not called.
        removeAllViews();
        isSpread = false;

        addView(floatView);

        int centerX = mWmParams.x + ballSize / 2;
        if (centerX > screenWidth / 2) {
            mWmParams.x = screenWidth - ballSize;
            // After 5 seconds the handler swaps in the edge image for that side and sets alpha to
            // 1; a touch or opening the panel within that time removes these messages.
            mHandler.sendEmptyMessageDelayed(HANDLE_SWITCH_PIC_HALF_RIGHT, 5000);
            mHandler.sendEmptyMessageDelayed(HANDLE_ALPHA, 5000);
        } else {
            mWmParams.x = 0;
            mHandler.sendEmptyMessageDelayed(HANDLE_SWITCH_PIC_HALF_LEFT, 5000);
            mHandler.sendEmptyMessageDelayed(HANDLE_ALPHA, 5000);
        }
    }

    /**
     * 添加展开视图
     */
    private void addDisplayView() {
        // Dropping every pending message stops a queued edge-image change from applying while the
        // panel is open.
        mHandler.removeCallbacksAndMessages(null);
        removeAllViews();
        isSpread = true;

        addView(spreadView);
    }

    /**
     * The side is chosen against half of getPhoneWidth, not screenWidth, so the left arrow and
     * left-anchored animation are used when x is below that half.
     */
    private void updateSpreadView() {
        if (mWmParams.x < AppPhoneMgr.getInstance().getPhoneWidth(mContext) / 2) {
            spreadView.findViewById(ResourceUtils.getViewId("float_spread_iv")).setVisibility(VISIBLE);
            spreadView.findViewById(ResourceUtils.getViewId("float_spread_iv_right")).setVisibility(GONE);
            startAnimation(spreadView, 0);
        } else {
            spreadView.findViewById(ResourceUtils.getViewId("float_spread_iv_right")).setVisibility(VISIBLE);
            spreadView.findViewById(ResourceUtils.getViewId("float_spread_iv")).setVisibility(GONE);
            startAnimation(spreadView, 1);
        }
    }

    /**
     * 添加视图展开动画
     *
     * @param v
     * @param side
     */
    private void startAnimation(View v, int side) {
        // Scales only the width, from 0 to full over 400ms, with the pivot on the left edge for
        // side 0 and the right edge for side 1, so the panel unfolds away from the edge the ball
        // sits on; the height scale stays 1 and the vertical pivot is the middle.
        AnimationSet animationSet = new AnimationSet(true);
        Animation animation;
        if (side == 0) {
            animation = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            animation = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setDuration(400);
        animationSet.addAnimation(animation);
        v.startAnimation(animationSet);

    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the view; every branch touches views, so that has to be the UI thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent on ACTION_UP so the snap runs after the touch event has been handled.
                case HANDLE_FLOAT_ADSORB:
                    adsorbView();
                    break;
                case HANDLE_SWITCH_PIC_HALF:
                    floatViewHome.setImageDrawable(tfloat);
                    break;
                case HANDLE_SWITCH_PIC_HALF_LEFT:
                    // The left edge uses the drawable_right image with a 25dp red-dot end margin;
                    // the right edge below uses drawable_left with a 2dp margin.
                    floatViewHome.setImageDrawable(drawable_right);
                    if (ky_image_red_point != null) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ky_image_red_point.getLayoutParams();
                        layoutParams.setMarginEnd(DisplayUtil.dip2px(mContext, 25));
                        ky_image_red_point.setLayoutParams(layoutParams);
                    }
                    break;
                case HANDLE_SWITCH_PIC_HALF_RIGHT:
                    floatViewHome.setImageDrawable(drawable_left);
                    if (ky_image_red_point != null) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ky_image_red_point.getLayoutParams();
                        layoutParams.setMarginEnd(DisplayUtil.dip2px(mContext, 2));
                        ky_image_red_point.setLayoutParams(layoutParams);
                    }
                    break;
                case HANDLE_ALPHA:
                    floatViewHome.setAlpha(1f);
                    break;
                case HANDLE_ALPHA_ALL:
                    // Sent on touch down together with HANDLE_SWITCH_PIC_HALF, so grabbing the
                    // ball restores full alpha, the 2dp dot margin and the full image at once.
                    floatViewHome.setAlpha(1f);
                    if (ky_image_red_point != null) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ky_image_red_point.getLayoutParams();
                        layoutParams.setMarginEnd(DisplayUtil.dip2px(mContext, 2));
                        ky_image_red_point.setLayoutParams(layoutParams);
                    }
                    break;
            }
        }
    };

    /**
     * 悬浮球按下、滑动
     */
    public class FloatViewOnTouchListener implements OnTouchListener {
        /**
         * Raw screen coordinates of the finger and the window position, both taken at ACTION_DOWN;
         * each move applies the finger's total offset to the saved window position rather than
         * adding up small steps.
         */
        int lastX, lastY;
        int paramX, paramY;

        /**
         * The return value is isMoved. On ACTION_DOWN it is false, so the ImageView still sees the
         * press and can later report a click. Once the window has moved more than 5px on either
         * axis from where it started, true is returned, the ImageView misses ACTION_UP, and the
         * drag does not also count as a tap.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    paramX = mWmParams.x;
                    paramY = mWmParams.y;
                    isMoved = false;
                    // Clearing the queue cancels any edge-image or alpha change still waiting from
                    // the last snap.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessage(HANDLE_ALPHA_ALL);
                    //切换为完整图片
                    mHandler.sendEmptyMessage(HANDLE_SWITCH_PIC_HALF);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;

                    mWmParams.x = paramX + dx;
                    mWmParams.y = paramY + dy;

                    // 更新悬浮球控件位置
                    mWindowManager.updateViewLayout(FloatView.this, mWmParams);

                    // For example, a 4px jitter keeps isMoved false and a tap still opens the
                    // panel, while a 6px move on either axis marks a drag.
                    if (Math.abs(mWmParams.x - paramX) > 5 || Math.abs(mWmParams.y - paramY) > 5) {
                        isMoved = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mHandler.sendEmptyMessage(HANDLE_FLOAT_ADSORB);
                    break;
            }
            return isMoved;
        }
    }

    /**
     * Shared with FloatViewOnTouchListener; it is reset on each ACTION_DOWN.
     */
    boolean isMoved = false;

    /**
     * 贴边,判断直接跳到左右两边
     */
    private void adsorbView() {
        // Runs from the HANDLE_FLOAT_ADSORB message after a drag; it animates x to the nearer edge
        // using the same center test as addCloseView.
        if (mWindowManager == null || mWmParams == null) {
            return;
        }
        //View的中心，距离左边的距离
        int centerX = mWmParams.x + ballSize / 2;

        int destX;
        if (centerX > screenWidth / 2) {
            destX = screenWidth - ballSize;
        } else {
            destX = 0;
        }

        final int startX = mWmParams.x;

        int delay;

        //如果不需要进行动画,即已经在边界上了
        if (startX == destX) {

            if (startX == 0) {
                mHandler.sendEmptyMessageDelayed(HANDLE_SWITCH_PIC_HALF_LEFT, 5000);
                mHandler.sendEmptyMessageDelayed(HANDLE_ALPHA, 5000);
            } else {
                mHandler.sendEmptyMessageDelayed(HANDLE_SWITCH_PIC_HALF_RIGHT, 5000);
                mHandler.sendEmptyMessageDelayed(HANDLE_ALPHA, 5000);
            }

            return;
        }

        delay = 600;

        // Steps x from startX to destX over 600ms; for example 500 to 945 with screenWidth 1080
        // and ballSize 135.
        mValueAnimator = ValueAnimator.ofInt(startX, destX);
        mValueAnimator.setDuration(delay);

        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                if (mWindowManager != null && mWmParams != null) {
                    int moveX = (Integer) animator.getAnimatedValue();
                    mWmParams.x = moveX;
                    // updateViewLayout throws for a view that is not attached to the window
                    // manager, so frames that arrive after removal only update the params.
                    if (isAttachedToWindow()) {
                        // 更新悬浮窗位置
                        mWindowManager.updateViewLayout(FloatView.this, mWmParams);
                    }
                }
            }
        });

        //动画结束后,根据停靠的边延时切换图片
        mValueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The side is read again from the final x, not from destX, so a change to
                // screenWidth during the animation is taken into account.
                if (mWmParams.x < screenWidth / 2) {
                    mHandler.sendEmptyMessageDelayed(HANDLE_SWITCH_PIC_HALF_LEFT, 5000);
                    mHandler.sendEmptyMessageDelayed(HANDLE_ALPHA, 5000);
                } else {
                    mHandler.sendEmptyMessageDelayed(HANDLE_SWITCH_PIC_HALF_RIGHT, 5000);
                    mHandler.sendEmptyMessageDelayed(HANDLE_ALPHA, 5000);
                }

            }
        });
        mValueAnimator.start();
    }


    /**
     * Listens on the URI of the global setting read in mNavigationBarObserver, including
     * descendant URIs.
     */
    private void registerNavigationBarObserver() {
        ContentResolver contentResolver = mContext.getContentResolver();
        contentResolver.registerContentObserver(Settings.Global.getUriFor("navigationbar_is_min"), true, mNavigationBarObserver);
    }

    private void unRegisterNavigationBarObserver() {
        ContentResolver contentResolver = mContext.getContentResolver();
        contentResolver.unregisterContentObserver(mNavigationBarObserver);
    }


    /**
     * 移除FloatView
     */
    private void removeFloatView() {
        // removeView throws when the view is not attached, for example on a second call, and that
        // error is swallowed here.
        try {
            if (mWindowManager != null) {
                mWindowManager.removeView(this);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 悬浮显示的消失
     */
    public void destroy() {
        // Cancelling first stops animation frames from writing mWmParams.x while the position is
        // being saved.
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }

        int floatX = 0;
        // Only an x that keeps the whole ball on screen, from 0 to screenWidth - ballSize, is
        // saved as it is; for example, with width 1080 and ballSize 135, x 945 is saved as 945.
        // The saved "x,y" string is what getInitFloatLocation reads on the next build.
        if (mWmParams.x >= 0 && mWmParams.x + ballSize <= screenWidth) {
            floatX = mWmParams.x;

        } else if (mWmParams.x >= 0) {
            mWmParams.x = screenWidth - ballSize;
        }
        SDKSetUtils.saveFloatBallPosition(floatX + "," + mWmParams.y);
        Log.i("float", "x:" + floatX + "; y" + mWmParams.y);
        // 删除FloatView
        removeFloatView();

        // The observer and handler are cleared after removal, so no delayed message or settings
        // change touches the removed view.
        unRegisterNavigationBarObserver();
        stopHandler();
    }

    /**
     * Reports the visibility flag of the collapsed ball layout only; it does not check whether the
     * window is attached or the panel is open.
     */
    public boolean isShow() {
        return floatView.getVisibility() == View.VISIBLE;
    }

    /**
     * Collapses the panel back to the ball if it is open and does nothing when the ball is already
     * shown.
     */
    public void spreadView() {
        if (isSpread) {
            addCloseView();
        }
    }

    /**
     * Removes every queued message, which cancels any pending snap, edge image or alpha change.
     */
    public void stopHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
