/*
 * Hosts the app's five-tab main screen and the work that runs when it starts. The ViewPager's
 * pages are paired by index with five bottom tab buttons, and onPageSelected and changeBottomItem
 * repaint the same icons. On startup the activity checks a stored consent flag and then asks for
 * permissions, starts a one-shot location fix and offers a course dialog. It also compares the
 * server's app version with the installed one and queries for a hot-fix patch. The location
 * callback saves region names and codes to shared preferences and fetches two more codes from AMap
 * web services, whose OkHttp callbacks write to the same preference group.
 */
package com.alrerex.tbmao.view;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.base.BaseFragment;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.utils.ToastUtils;
import com.alrerex.tbmao.MyApplication;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.AppInfoBean;
import com.alrerex.tbmao.bean.getinfobean.ClassDetailBean;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.util.ShareProferenceUtil;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.MainTabAdapter;
import com.alrerex.tbmao.view.homepage.fragment.HomePageFragment;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.message.fragment.MessageFragment;
import com.alrerex.tbmao.view.mine.fragment.MineFragment;
import com.alrerex.tbmao.view.news.fragment.NewsFragment;
import com.alrerex.tbmao.view.study.fragment.StudyFragment;
import com.alrerex.tbmao.view.study.view.ClassDetailActivity;
import com.alrerex.tbmao.view.study.view.ClassIntroduceActivity;
import com.alrerex.tbmao.view.widgets.dialog.ToClassDialog;
import com.alrerex.tbmao.view.widgets.dialog.UpDateDialog;
import com.alrerex.tbmao.view.widgets.dialog.XYZCTiShiDialog;
import com.taobao.sophix.SophixManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Pager that holds the five fragments; page index 0 to 4 matches the tab order used by onClick
     * and changeBottomItem.
     */
    private ViewPager vpContent;
    /**
     * Bottom tab icons, swapped between selected (_s) and unselected (_u) images whenever the page
     * changes.
     */
    private ImageView iv_home, iv_zixun, iv_xuexi, iv_xiaoxi, iv_wode;
    /**
     * Fragment list whose order fixes the tab index of each page: home, news, study, message,
     * mine.
     */
    private ArrayList<BaseFragment> mFragments;
    /**
     * Kept separately so the home tab can read its scroll offset and scroll its views back to the
     * top.
     */
    private HomePageFragment homePageFragment;
    private MainTabAdapter mTabAdapter;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 until the first
     * press.
     */
    private long exitTime = 0;
    /**
     * Created only when the server reports a version string different from the installed one.
     */
    private UpDateDialog upDateDialog;
    /**
     * First-run consent dialog; its confirm button sets the stored flag that skips it on later
     * launches.
     */
    private XYZCTiShiDialog xyzcTiShiDialog;
    /**
     * Offers the level 1 course when the user has not bought it; its button opens the course
     * detail or introduction page.
     */
    private ToClassDialog toClassDialog;
    //声明定位参数对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Request code passed with the runtime permission request.
     */
    private static final int REQUEST_PERMISSIONS = 1000;
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;


    /**
     * Layout inflated by the base activity for this screen.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    /**
     * Runs once when the view is set up: binds tabs and pages, then starts the consent, course,
     * update and patch checks.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Each LinearLayout below is the click target of one tab, and the ImageView inside it is
        // what gets repainted.
        vpContent = findViewById(R.id.vp_content);
        LinearLayout ll_home = findViewById(R.id.ll_home);
        LinearLayout ll_zixun = findViewById(R.id.ll_zixun);
        LinearLayout ll_xuexi = findViewById(R.id.ll_xuexi);
        LinearLayout ll_xiaoxi = findViewById(R.id.ll_xiaoxi);
        LinearLayout ll_wode = findViewById(R.id.ll_wode);
        //底部
        iv_zixun = findViewById(R.id.iv_zixun);
        iv_xuexi = findViewById(R.id.iv_xuexi);
        iv_xiaoxi = findViewById(R.id.iv_xiaoxi);
        iv_wode = findViewById(R.id.iv_wode);
        iv_home = findViewById(R.id.iv_home);
        ll_home.setOnClickListener(this);
        ll_zixun.setOnClickListener(this);
        ll_xuexi.setOnClickListener(this);
        ll_xiaoxi.setOnClickListener(this);
        ll_wode.setOnClickListener(this);

        // Pages are added in tab order, so index 2 is the study page that event 10032 and the
        // study tab jump to.
        mFragments = new ArrayList<>();
        homePageFragment = new HomePageFragment();
        mFragments.add(homePageFragment);
        mFragments.add(new NewsFragment());
        mFragments.add(new StudyFragment());
        mFragments.add(new MessageFragment());
        mFragments.add(new MineFragment());
        // This limit is overwritten three lines later, so the later value is the one in force.
        vpContent.setOffscreenPageLimit(1);
        mTabAdapter = new MainTabAdapter(mFragments, getSupportFragmentManager());
        vpContent.setAdapter(mTabAdapter);
        // A limit equal to the page count (5) keeps every fragment alive, so switching tabs does
        // not rebuild pages.
        vpContent.setOffscreenPageLimit(mFragments.size());
        // Pages get the zoom-out effect defined at the end of this class while they are swiped.
        vpContent.setPageTransformer(true, new ZoomOutPageTransformer());
        // Fires on swipes as well as on setCurrentItem, so icons stay in step however the page
        // changes.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Called only when the selected page actually changes; reselecting the current tab
            // does not reach here.
            @Override
            public void onPageSelected(int position) {

                // On the home page the home icon becomes an up arrow at 40dp once the home list
                // has scrolled past 500, otherwise the normal selected icon at 22dp.
                if (position == 0) {
                    // Scroll threshold; for example NscrollY of 800 shows the arrow, 300 shows the
                    // plain home icon.
                    if (homePageFragment.NscrollY > 500) {
                        iv_home.setImageResource(R.mipmap.icon_up);
                        ViewGroup.LayoutParams params = iv_home.getLayoutParams();
                        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
                        params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
                        iv_home.setLayoutParams(params);
                    } else {
                        iv_home.setImageResource(R.mipmap.icon_shouye_s);
                        ViewGroup.LayoutParams params = iv_home.getLayoutParams();
                        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
                        params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
                        iv_home.setLayoutParams(params);
                    }

                    iv_zixun.setImageResource(R.mipmap.icon_zixun_u);
                    iv_xuexi.setImageResource(R.mipmap.icon_xuexi_u);
                    iv_xiaoxi.setImageResource(R.mipmap.icon_xiaoxi_u);
                    iv_wode.setImageResource(R.mipmap.icon_wode_u);

                } else if (position == 1) {
                    iv_home.setImageResource(R.mipmap.icon_shouye_u);
                    iv_zixun.setImageResource(R.mipmap.icon_zixun_s);
                    iv_xuexi.setImageResource(R.mipmap.icon_xuexi_u);
                    iv_xiaoxi.setImageResource(R.mipmap.icon_xiaoxi_u);
                    iv_wode.setImageResource(R.mipmap.icon_wode_u);
                    ViewGroup.LayoutParams params = iv_home.getLayoutParams();
                    params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
                    params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
                    iv_home.setLayoutParams(params);
                } else if (position == 2) {
                    iv_home.setImageResource(R.mipmap.icon_shouye_u);
                    iv_zixun.setImageResource(R.mipmap.icon_zixun_u);
                    iv_xuexi.setImageResource(R.mipmap.icon_xuexi_s);
                    iv_xiaoxi.setImageResource(R.mipmap.icon_xiaoxi_u);
                    iv_wode.setImageResource(R.mipmap.icon_wode_u);
                    ViewGroup.LayoutParams params = iv_home.getLayoutParams();
                    params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
                    params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
                    iv_home.setLayoutParams(params);
                } else if (position == 3) {
                    iv_home.setImageResource(R.mipmap.icon_shouye_u);
                    iv_zixun.setImageResource(R.mipmap.icon_zixun_u);
                    iv_xuexi.setImageResource(R.mipmap.icon_xuexi_u);
                    iv_xiaoxi.setImageResource(R.mipmap.icon_xiaoxi_s);
                    iv_wode.setImageResource(R.mipmap.icon_wode_u);
                    ViewGroup.LayoutParams params = iv_home.getLayoutParams();
                    params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
                    params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
                    iv_home.setLayoutParams(params);
                } else if (position == 4) {

                    iv_home.setImageResource(R.mipmap.icon_shouye_u);
                    iv_zixun.setImageResource(R.mipmap.icon_zixun_u);
                    iv_xuexi.setImageResource(R.mipmap.icon_xuexi_u);
                    iv_xiaoxi.setImageResource(R.mipmap.icon_xiaoxi_u);
                    iv_wode.setImageResource(R.mipmap.icon_wode_s);
                    ViewGroup.LayoutParams params = iv_home.getLayoutParams();
                    params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
                    params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
                    iv_home.setLayoutParams(params);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Confirming the consent dialog does the same startup work as the branch below that runs
        // when consent was already given.
        xyzcTiShiDialog = new XYZCTiShiDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing true here makes later launches take the branch that skips this dialog.
                ShareProferenceUtil.saveBooleanData(mContext, "userFirst", "userFirst", true);
                xyzcTiShiDialog.dismiss();
                // Permissions are requested before the location client starts, though the request
                // does not block, so location may start before the user answers.
                requestPermissons();
                initLocation();

                //初次使用弹出加入课程对话
                Map<String, Object> map = new HashMap<>();
                // Course query parameters: level 1 plus the user id, with the token added only
                // when one exists.
                map.put("level", 1);
                map.put("uid", UserController.getCurrentUserInfo().getUid());
                if (UserController.getCurrentUserInfo().getToken() != null) {
                    map.put("token", UserController.getCurrentUserInfo().getToken());
                }
                // The subscription is registered with the activity so it can be managed with the
                // activity's lifetime.
                addSubscribe(RxManager.getInstance().doSubscribe1(
                        RetrofitHelper.getInstance().create().proCourse(map),
                        new RxSubscriber<ClassDetailBean>(mContext) {
                            @Override
                            protected void _onNext(ClassDetailBean classDetailBean) {
                                if (null != classDetailBean) {
                                    // Any isBuy value other than 1 counts as not bought and shows
                                    // the course dialog.
                                    if (classDetailBean.getIsBuy() != 1) {
                                        if (null != classDetailBean) {
                                            toClassDialog.show();
                                        }
                                    }

                                }
                            }

                            @Override
                            protected void _onError(String message) {
                                ToastUtils.toast(mContext, message);
                            }
                        }));
            }
        });

        // A true flag means consent was given on an earlier launch, so startup work runs at once;
        // otherwise the consent dialog is shown first.
        if (ShareProferenceUtil.getBooleanData(mContext, "userFirst", "userFirst")) {
            requestPermissons();
            initLocation();

            //未购买课程时弹出加入课程对话
            Map<String, Object> map = new HashMap<>();
            map.put("level", 1);
            map.put("uid", UserController.getCurrentUserInfo().getUid());
            if (UserController.getCurrentUserInfo().getToken() != null) {
                map.put("token", UserController.getCurrentUserInfo().getToken());
            }
            addSubscribe(RxManager.getInstance().doSubscribe1(
                    RetrofitHelper.getInstance().create().proCourse(map),
                    new RxSubscriber<ClassDetailBean>(mContext) {
                        @Override
                        protected void _onNext(ClassDetailBean classDetailBean) {
                            if (null != classDetailBean) {
                                if (classDetailBean.getIsBuy() != 1) {
                                    if (null != classDetailBean) {
                                        toClassDialog.show();
                                    }
                                }

                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            ToastUtils.toast(mContext, message);
                        }
                    }));

        } else {
            // Until this dialog is confirmed, none of the permission, location or course steps
            // run.
            xyzcTiShiDialog.show();
        }

        // The course dialog is assigned here, after the requests above have been sent; their
        // callbacks use it only when a response arrives.
        toClassDialog = new ToClassDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-in users get the course query; others are sent to login and the dialog
                // stays open.
                if(UserController.isLogin()){
                    Map<String, Object> map = new HashMap<>();
                    map.put("level", 1);
                    map.put("uid", UserController.getCurrentUserInfo().getUid());
                    if (UserController.getCurrentUserInfo().getToken() != null) {
                        map.put("token", UserController.getCurrentUserInfo().getToken());
                    }
                    // Repeats the level 1 course query so the target page is chosen from fresh
                    // purchase state.
                    addSubscribe(RxManager.getInstance().doSubscribe1(
                            RetrofitHelper.getInstance().create().proCourse(map),
                            new RxSubscriber<ClassDetailBean>(mContext) {
                                @Override
                                protected void _onNext(ClassDetailBean classDetailBean) {
                                    if (null != classDetailBean) {
                                        Bundle bundle = new Bundle();
                                        // Bought courses open ClassDetailActivity by id; anything
                                        // else opens ClassIntroduceActivity with what is needed to
                                        // buy it.
                                        if (classDetailBean.getIsBuy() == 1) {
                                            if (null != classDetailBean) {
                                                bundle.putInt("id", classDetailBean.getId());
                                                readyGo(ClassDetailActivity.class, bundle);
                                            }
                                        } else {
                                            // flag 1 is passed along with the purchase extras to
                                            // the introduction page.
                                            bundle.putInt("flag", 1);
                                            // The purchase note text depends on the course level:
                                            // level 4 gets the three-item text, every other level
                                            // the four-item text.
                                            if (classDetailBean.getLevel() == 4){
                                                bundle.putString("note", "1. 本产品为付费课程，购买成功后，1年内可以免费无限次使用该产品所有内容；\n" +
                                                        "2. 本产品为虚拟内容服务，一经购买成功，概不退款，请你理解；\n" +
                                                        "3. 本课程严禁任何形式的翻录和转载，严禁在第三方平台转播，违者将追究法律责任。\n");
                                            }else {
                                                bundle.putString("note", "1. 本《初级课程》为付费视频内容，共包含38节课时网课；\n" +
                                                        "2. 本产品为付费课程，购买成功后，1年内可以免费无限次使用该产品所有内容；\n" +
                                                        "3. 本产品为虚拟内容服务，一经购买成功，概不退款，请你理解；\n" +
                                                        "4. 本课程严禁任何形式的翻录和转载，严禁在第三方平台转播，违者将追究法律责任。\n");
                                            }

                                            // Extras copied from the response: title, order
                                            // number, remaining time under the key SYTime, price,
                                            // the course id as targetId, and cover image.
                                            bundle.putString("title", classDetailBean.getTitle());
                                            bundle.putString("orderNo", classDetailBean.getOrderNo());
                                            bundle.putInt("SYTime", classDetailBean.getRemainingTime());
                                            bundle.putDouble("price", classDetailBean.getPrice());
                                            bundle.putInt("targetId", classDetailBean.getId());
                                            bundle.putString("coverImg", classDetailBean.getCoverImg());

                                            readyGo(ClassIntroduceActivity.class, bundle);
                                        }

                                    }
                                }

                                @Override
                                protected void _onError(String message) {
                                    ToastUtils.toast(mContext, message);
                                }
                            }));
                    // The dialog closes right after the request is sent, before its answer comes
                    // back.
                    toClassDialog.dismiss();
                }else{
                    // The return only ends this click handler; the dialog is not dismissed on this
                    // path.
                    readyGo(LoginActivity.class);
                    return;
                }

            }
        });

        // Version check with no parameters; its error callback is left empty, so a failed check
        // shows nothing.
        HashMap<String, Object> params = new HashMap<>();
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().create().appInfo(params),
                new RxSubscriber<AppInfoBean>(mContext) {
                    @Override
                    protected void _onNext(AppInfoBean appInfoBean) {
                        try {
                            // Installed versionName, read from the package manager for this app's
                            // own package.
                            String version = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
                            // Plain string inequality: any different server version, higher or
                            // lower, shows the update dialog.
                            if (!appInfoBean.getVersionNo().equals(version)) {
                                upDateDialog = new UpDateDialog(mContext, appInfoBean.getVersionContent(), "V" + appInfoBean.getVersionNo(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // Tries the system DownloadManager first and falls back to
                                        // opening the URL in another app if that throws.
                                        String url = appInfoBean.getAppDownloadPath();
                                        try {
                                            String sName = "invoice";
                                            // File name is invoice plus the current millis with
                                            // the first five digits dropped; for example
                                            // 1234567890123 gives invoice67890123.apk.
                                            sName += String.valueOf(System.currentTimeMillis()).substring(5) + ".apk";
                                            Uri uri = Uri.parse(url);
                                            DownloadManager download = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                                            DownloadManager.Request request = new DownloadManager.Request(uri);
                                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
                                            // This call replaces the Wi-Fi-only setting just
                                            // above, so the download may use mobile data or Wi-Fi.
                                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                                            // Target file comes from getDownloadPath, which picks
                                            // external storage or internal files and creates the
                                            // folder.
                                            request.setDestinationUri(getDownloadPath(mContext,sName));
                                            request.allowScanningByMediaScanner();
                                            request.setVisibleInDownloadsUi(true);
                                            request.setTitle("标渔APP");
                                            request.setDescription("APP下载");

                                            request.setMimeType("application/vnd.android.package-archive");
                                            // Shows the download notification while running and
                                            // after it completes.
                                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                            }
                                            // Queues the download; progress and completion are
                                            // handled by the system download service, not by this
                                            // activity.
                                            download.enqueue(request);
                                        } catch (Exception e) {
                                            // 系统下载失败时交给浏览器下载
                                            Uri uri = Uri.parse(url);
                                            // Fallback: hands the URL to whatever app handles
                                            // ACTION_VIEW, in a new task.
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                        // Runs on both paths, so the dialog closes and the start
                                        // toast shows even when the browser fallback was used.
                                        upDateDialog.dismiss();
                                        ToastUtils.toast(mContext, "开始下载");
                                    }
                                });
                                upDateDialog.show();
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
        // Asks the SophixManager library to query for and load a patch; the result is handled
        // inside the library.
        SophixManager.getInstance().queryAndLoadNewPatch();
    }

    /**
     * Builds the file Uri for a download: a folder named after the app label on external storage
     * when mounted, else the app's internal files folder.
     */
    private Uri getDownloadPath(Context context, String sName) {
        File file;
        // External storage counts only when its state is exactly MEDIA_MOUNTED; read-only or
        // missing storage uses the internal folder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            file = new File(Environment.getExternalStorageDirectory(), getAppName(context)); //存储到外部存储根目录下的/AppName
        } else {
            // Internal fallback taken from the application instance rather than the passed
            // context.
            file = MyApplication.getInstance().getFilesDir();//存储到/data/data/包名/files
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        // Folder creation is attempted first so the DownloadManager has a parent directory to
        // write into.
        return Uri.fromFile(new File(file, sName));
    }

    /**
     * Returns the app's label as shown by the package manager, or the text AppName if the lookup
     * throws.
     */
    private static String getAppName(Context context) {
        String appName = "AppName";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Concatenation turns the CharSequence label into a String.
            appName = "" + applicationInfo.loadLabel(packageManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Downloads a file with a blocking URLConnection into downLoadPath/biaoyu.apk, then starts
     * installing it; any exception is only logged.
     */
    private void downloadApk(String pathUrl) {
        try {
            long startTime = System.currentTimeMillis();
            Log.i("DOWNLOAD", "startTime=" + startTime);
            URL url = new URL(pathUrl);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            // Content length from the response header; when the server sends none it is -1.
            int fileSize = conn.getContentLength();
            Log.i("DOWNLOAD", "总大小=" + fileSize);
            // A size of zero or less aborts before writing, since it is the divisor in the
            // progress percentage.
            if (fileSize <= 0) {
                throw new RuntimeException("无法获知文件大小 ");
            }
            if (is == null) {
                throw new RuntimeException("stream is null");
            }
            int downLoadFileSize = 0;
            FileOutputStream fos = null;

            // Creates the target folder first so the output stream can open a file inside it.
            File file = new File(downLoadPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // 把数据存入路径
            fos = new FileOutputStream(downLoadPath + "/biaoyu.apk");
            // 读取到的数据
            byte[] buf = new byte[1024];
            // 写入到文件中
            int ch = -1;
            // Copies the stream in 1024-byte chunks; read returns the count actually read, which
            // is what gets written.
            while ((ch = is.read(buf)) != -1) {
                fos.write(buf, 0, ch);
                downLoadFileSize += ch;
                Log.i("DOWNLOAD", "downLoadFileSize=" + downLoadFileSize);
                Log.i("DOWNLOAD", "fileSize=" + fileSize);
                // Progress percent; for example 512000 of 1024000 bytes logs 50.
                Log.i("DOWNLOAD", "download downLoadFileSize=" + (int) (downLoadFileSize * 100.0f / fileSize));
            }
            // Rebuilds the same path the output stream wrote so the installer gets that file.
            file = new File(downLoadPath, "biaoyu.apk");
            installApk(mContext, file);
            // 下载完成
            Log.i("DOWNLOAD", "download success");
            Log.i("DOWNLOAD", "totalTime=" + (System.currentTimeMillis() - startTime));
            is.close();
        } catch (Exception e) {
            Log.e("DOWNLOAD", "error: " + e.getMessage(), e);
        }
    }

    /**
     * Opens the system package installer for the given APK file in a new task.
     */
    private void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N the installer needs a content Uri from FileProvider with read
            // permission granted; the authority string has to match a provider the app declares.
            Uri contentUri = FileProvider.getUriForFile(context, "com.baozun.book.fileProvider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Before Android N a plain file Uri is passed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // Started through the given context, so the NEW_TASK flag set in both branches allows a
        // non-activity context.
        context.startActivity(intent);
    }

    /**
     * Starts a single, low-power AMap location fix with address lookup; the result arrives in
     * mLocationListener.
     */
    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);

        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving低功耗模式，Device_Sensors仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //只定位一次
        mLocationOption.setOnceLocation(true);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Directory under which downloadApk creates biaoyu.apk.
     */
    String downLoadPath = "";
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // Runs for each fix; with once-location set in initLocation that means a single call.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null result or a non-zero error code saves nothing; errors are only logged.
            if (amapLocation != null) {
                // LOCATION_SUCCESS marks a usable fix; only then are names and codes stored.
                if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    //定位成功回调信息，设置相关消息
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    // These getters are called without using their results; only the values logged
                    // and saved below are used.
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    amapLocation.getAddress();
                    amapLocation.getCountry();
                    amapLocation.getProvince();
                    amapLocation.getCity();
                    amapLocation.getDistrict();
                    amapLocation.getStreet();
                    amapLocation.getStreetNum();
                    amapLocation.getCityCode();
                    amapLocation.getAdCode();
                    amapLocation.getAoiName();
                    amapLocation.getBuildingId();
                    amapLocation.getFloor();
                    amapLocation.getGpsAccuracyStatus();
                    // Log.e is used for plain tracing of the province, city, district and adcode.
                    Log.e("HJJ", amapLocation.getProvince());
                    Log.e("HJJ", amapLocation.getCity());
                    Log.e("HJJ", amapLocation.getDistrict());
                    Log.e("HJJ", amapLocation.getAdCode());
                    // Saves province, city, district and the fix's adcode (as DCode) in the
                    // amapLocation preference group.
                    ShareProferenceUtil.saveData(mContext, "amapLocation","Province",amapLocation.getProvince());
                    ShareProferenceUtil.saveData(mContext, "amapLocation","City",amapLocation.getCity());
                    ShareProferenceUtil.saveData(mContext, "amapLocation","District",amapLocation.getDistrict());
                    ShareProferenceUtil.saveData(mContext, "amapLocation","DCode",amapLocation.getAdCode());

                    // District query URL: the province name as keyword and subdistrict=2.
                    StringBuffer sb = new StringBuffer();
                    sb.append("https://restapi.amap.com/v3/config/district");
                    sb.append("?keywords=");
                    sb.append(amapLocation.getProvince());
                    sb.append("&subdistrict=");
                    sb.append("2");
                    sb.append("&key=");
                    sb.append("YOUR_AMAP_KEY");
                    // Logs the URL cut off before &key=, so the key is not written to the log.
                    Log.e("HJJWXLogin", sb.substring(0, sb.indexOf("&key=")));
                    // A new OkHttpClient is built for each request here.
                    OkHttpClient client = new OkHttpClient();
                    Request districtRequest = new Request.Builder()
                            .url(sb.toString())
                            .get()
                            .build();
                    // enqueue runs the call on OkHttp's background thread; the callbacks are not
                    // on the UI thread.
                    client.newCall(districtRequest).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("HJJWXLogin", "onFailure: ");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // body().string() reads the whole body and can be called only once per
                            // response.
                            String result = response.body().string();//你拿到本次请求后的结果
                            Log.e("HJJWXLogin", "onResponse省"+": " + result);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(result);
                                // Takes the first entry of the districts array as the match for
                                // the province keyword.
                                JSONArray jsonArray = jsonObject.getJSONArray("districts");
                                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                // getString throws JSONException if adcode is absent; the catch
                                // below then skips saving.
                                String code = jsonObject1.getString("adcode");
                                Log.e("HJJWXLogin", "onResponse省code"+": " + code);
                                // Province code is saved as PCode next to the codes saved above.
                                ShareProferenceUtil.saveData(mContext, "amapLocation","PCode",code);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // IP location lookup, independent of the device fix; its adcode is stored as
                    // CCode.
                    StringBuffer sb2 = new StringBuffer();
                    sb2.append("https://restapi.amap.com/v3/ip");
                    sb2.append("?key=");
                    sb2.append("YOUR_AMAP_KEY");
                    OkHttpClient client2 = new OkHttpClient();
                    Request ipLocationRequest = new Request.Builder()
                            .url(sb2.toString())
                            .get()
                            .build();
                    // Runs in parallel with the district request, so PCode and CCode may be saved
                    // in either order.
                    client2.newCall(ipLocationRequest).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("HJJWXLogin", "onFailure: ");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String result = response.body().string();//你拿到本次请求后的结果
                            Log.e("HJJWXLogin", "onResponse市"+": " + result);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(result);
                                // Reads adcode from the top level of the IP lookup response.
                                String code = jsonObject.getString("adcode");
                                Log.e("HJJWXLogin", "onResponse市code"+": " + code);
                                // City code from the IP lookup is saved as CCode.
                                ShareProferenceUtil.saveData(mContext, "amapLocation","CCode",code);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // Failed fixes log the error code and text and leave the stored location
                    // values untouched.
                    Log.e("HJJ", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * Receives EventBus events, enabled by isBindEventBusHere returning true.
     */
    @Override
    protected void onEventComming(EventCenter event) {
        // Only code 10032 is handled; other codes are ignored.
        switch (event.getEventCode()) {
            // Code 10032 switches to the study tab at index 2 without animation and repaints the
            // icons.
            case 10032:
                vpContent.setCurrentItem(2, false);
                changeBottomItem(2);
                break;
        }
    }

    /**
     * Requests the storage, camera, audio, location and phone-state permissions together when any
     * one is missing.
     */
    private void requestPermissons() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
        // Stops at the first missing permission and requests the whole array at once; if all are
        // granted, nothing is requested here.
        for (int i = 0; i < permissions.length; i++) {
            // checkSelfPermission reports current state, so granted permissions are not asked for
            // again on later launches.
            if (ContextCompat.checkSelfPermission(MainActivity.this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActivity.this, permissions, REQUEST_PERMISSIONS);
                return;
            }
        }
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(MainActivity.this, "用户曾拒绝xxxx", Toast.LENGTH_SHORT).show();
            } else {
                ActivityCompat.requestPermissions(MainActivity.this, permissions, REQUEST_PERMISSIONS);
            }
        }
    }

    /**
     * No loading target view for this screen.
     */
    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * This activity uses no presenter.
     */
    @Override
    protected BasePresenter registePresenter() {
        return null;
    }

    /**
     * Tab clicks switch the page without animation and repaint the icons directly.
     */
    @Override
    public void onClick(View v) {
        // Each tab layout id maps to its fixed page index 0 to 4.
        switch (v.getId()) {
            case R.id.ll_home:
                // Tapping home while already on home does not fire onPageSelected, so
                // changeBottomItem is what scrolls the home list back up.
                vpContent.setCurrentItem(0, false);
                changeBottomItem(0);
                break;
            case R.id.ll_zixun:
                vpContent.setCurrentItem(1, false);
                changeBottomItem(1);
                break;
            case R.id.ll_xuexi:
                vpContent.setCurrentItem(2, false);
                changeBottomItem(2);
                break;
            case R.id.ll_xiaoxi:
                vpContent.setCurrentItem(3, false);
                changeBottomItem(3);
                break;
            case R.id.ll_wode:
                vpContent.setCurrentItem(4, false);
                changeBottomItem(4);
                break;
        }
    }

    /**
     * Same icon rules as onPageSelected, with one extra: on index 0 past the scroll threshold it
     * also scrolls the home views to the top.
     */
    private void changeBottomItem(int index) {
        // Only indexes 0 to 4 do anything; any other value leaves the icons unchanged.
        if (index == 0) {
            // Past 500 the home tab shows the 40dp up arrow and this tap scrolls both home views
            // to 0,0.
            if (homePageFragment.NscrollY > 500) {
                iv_home.setImageResource(R.mipmap.icon_up);
                ViewGroup.LayoutParams params = iv_home.getLayoutParams();
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
                iv_home.setLayoutParams(params);
                // Resets both the nested scroll view and the refresh layout.
                homePageFragment.nsv_rv.scrollTo(0, 0);
                homePageFragment.srl_home.scrollTo(0, 0);
            } else {
                iv_home.setImageResource(R.mipmap.icon_shouye_s);
                ViewGroup.LayoutParams params = iv_home.getLayoutParams();
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
                iv_home.setLayoutParams(params);
            }
            iv_zixun.setImageResource(R.mipmap.icon_zixun_u);
            iv_xuexi.setImageResource(R.mipmap.icon_xuexi_u);
            iv_xiaoxi.setImageResource(R.mipmap.icon_xiaoxi_u);
            iv_wode.setImageResource(R.mipmap.icon_wode_u);
        } else if (index == 1) {
            iv_home.setImageResource(R.mipmap.icon_shouye_u);
            iv_zixun.setImageResource(R.mipmap.icon_zixun_s);
            iv_xuexi.setImageResource(R.mipmap.icon_xuexi_u);
            iv_xiaoxi.setImageResource(R.mipmap.icon_xiaoxi_u);
            iv_wode.setImageResource(R.mipmap.icon_wode_u);
            ViewGroup.LayoutParams params = iv_home.getLayoutParams();
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
            iv_home.setLayoutParams(params);
        } else if (index == 2) {
            iv_home.setImageResource(R.mipmap.icon_shouye_u);
            iv_zixun.setImageResource(R.mipmap.icon_zixun_u);
            iv_xuexi.setImageResource(R.mipmap.icon_xuexi_s);
            iv_xiaoxi.setImageResource(R.mipmap.icon_xiaoxi_u);
            iv_wode.setImageResource(R.mipmap.icon_wode_u);
            ViewGroup.LayoutParams params = iv_home.getLayoutParams();
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
            iv_home.setLayoutParams(params);
        } else if (index == 3) {
            iv_home.setImageResource(R.mipmap.icon_shouye_u);
            iv_zixun.setImageResource(R.mipmap.icon_zixun_u);
            iv_xuexi.setImageResource(R.mipmap.icon_xuexi_u);
            iv_xiaoxi.setImageResource(R.mipmap.icon_xiaoxi_s);
            iv_wode.setImageResource(R.mipmap.icon_wode_u);
            ViewGroup.LayoutParams params = iv_home.getLayoutParams();
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
            iv_home.setLayoutParams(params);
        } else if (index == 4) {
            iv_home.setImageResource(R.mipmap.icon_shouye_u);
            iv_zixun.setImageResource(R.mipmap.icon_zixun_u);
            iv_xuexi.setImageResource(R.mipmap.icon_xuexi_u);
            iv_xiaoxi.setImageResource(R.mipmap.icon_xiaoxi_u);
            iv_wode.setImageResource(R.mipmap.icon_wode_s);
            ViewGroup.LayoutParams params = iv_home.getLayoutParams();
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
            iv_home.setLayoutParams(params);
        }


    }

    /**
     * Back needs two presses within two seconds to close the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // More than 2000ms since the last toast counts as a first press; for example presses
            // 1500ms apart finish, 2500ms apart show the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // Within the window the activity finishes.
                finish();
            }
            // Consuming the back event stops the default handling from closing the activity on the
            // first press.
            return true;
        }
        // Other keys and back-key events other than ACTION_DOWN go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Custom enter and exit transitions are turned off, so the transition mode below is not used.
     */
    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    /**
     * Neither translucency option is applied to this screen.
     */
    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    /**
     * Registers this activity with the event bus so onEventComming receives events.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Network connect and disconnect changes need no handling on this screen.
     */
    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * Depth page transform: pages moving left slide normally, and pages to the right stay in place
     * while shrinking and fading.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        /**
         * position is the page's offset in page widths: 0 centered, -1 one page left, 1 one page
         * right.
         */
        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            // Pages more than one width away are made fully transparent.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);
            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                // Left side keeps full size and no offset, giving the normal slide.
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));
                // Right side, for example position 0.5: alpha 0.5, translation minus half the
                // width to cancel the slide, scale 0.75 + 0.25 × 0.5 = 0.875.
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    /**
     * Zoom-out transform used by the pager: pages near the center shrink and fade as they move
     * off.
     */
    public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;
        private static final float MIN_ALPHA = 0.5f;

        /**
         * Same position range as the depth transform: 0 centered, -1 and 1 one page away.
         */
        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            // Pages beyond one width either side are fully transparent.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // Margins are the space the scale leaves on each side; for width 1000, height 2000
                // and scale 0.8 they are 200 vertically and 100 horizontally.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // Shrunk pages are pulled toward the center; with the numbers above the shift is
                // 100 − 200 / 2 = 0.
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                // Scale is the larger of 0.75 and 1 − |position|; alpha runs from 0.5 to 1 with
                // it, so position 0.2 gives scale 0.8 and alpha 0.6.
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }


}
