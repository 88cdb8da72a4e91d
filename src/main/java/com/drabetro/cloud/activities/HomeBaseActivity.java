/*
 * Runs the home screen. It builds a bottom tab bar from the splash menu list and swaps one
 * fragment per tab into the content area. It keeps the header (logo, title, channel button and web
 * back/home buttons) in step with the selected tab. initData loads the menu list, initView wires
 * the header and fills the tabs, and afterViewInit selects the first tab. Each tab change flows
 * onItemChanged → selectMenu → showMenu, which reuses a fragment found by its menu-id tag or
 * creates one. updateBackButton then reads the web history of whatever link fragment the current
 * tab holds. Subclasses supply the menu activity, the news container, the Me fragment and a
 * tab-position hook.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.common.AppRunState;
import com.drabetro.cloud.service.EventTracker;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.CityEntity;
import com.drabetro.cloud.entities.EBAudioVoiceActionEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.entities.WeatherEntity;
import com.drabetro.cloud.fragments.FindFragment;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.fragments.NewsContainers;
import com.drabetro.cloud.invite.InviteManager;
import com.drabetro.cloud.views.TabItemGroup;
import com.drabetro.cloud.views.TopMenuPopup;
import com.drabetro.jnnews.R;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.ImageLoaderUtil;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zt.player.IjkVideoPlayerManager;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

public abstract class HomeBaseActivity extends BaseFragmentActivity implements View.OnClickListener, LinkFragment.ChangeViewByLinkListener, TabItemGroup.TabItemChangeListener, ImageLoadingListener {

    protected SplashMenuEntity splashMenu;
    protected FragmentManager fragmentManager;
    /**
     * Slash-joined path of menu names, used as "pageChangeSource" for new containers and as the
     * tracked menu path; it starts as the first menu's name and grows on every tab change.
     */
    protected String menuPath;
    protected BaseFragment currentFragment;
    protected MenuEntity currentMenu;
    protected  TextView titleView;
    protected ImageView logoView;
    protected TextView leftView;
    protected TextView rightView;
    protected TabItemGroup tabGroup;
    protected MenuEntity selectedMenu;
    protected  RelativeLayout headerLayout;

    private boolean logoDisplayed;
    private TopMenuPopup topMenuPopup;
    private LinearLayout backLayout;
    private TextView homeView;
    private TextView backView;
    /**
     * Index of the selected tab; 0 is the first tab, which shows the logo or template title and
     * the channel button.
     */
    private int tabPosition;
    /**
     * Time of the last back press that showed the exit toast; a second press within 1000 ms of it
     * finishes the activity.
     */
    private long lastBackPressTime = 0;
    protected boolean updateDialogShown = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Set true here and back to false in onDestroy, so it reflects whether this home screen is
        // alive.
        AppRunState.isRunning = true;
        ActivityUtils.initActivity(this);
        //判断是否从通知启动，是
        //关闭splash并启动子页面
        ActivityUtils.startActivityFromNotification(this, getIntent());
        updateDialogShown = ActivityUtils.createUpdateDialog(this);
        splashMenu = AppData.getInstance().getSplashMenuEntity(this);
        fragmentManager = getSupportFragmentManager();
        // With no menus, menuPath stays unset and onItemChanged starts the path from the first tab
        // name chosen.
        if (splashMenu != null && splashMenu.getMenu() != null && splashMenu.getMenu().size() > 0) {
            menuPath = splashMenu.getMenu().get(0).getName();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back is resolved in order: the video player first, then the fragment's own back
        // handling, then the web history of a link fragment, and finally double-press-to-exit.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            //播放器未处理返回键时才执行以下逻辑
            if(!IjkVideoPlayerManager.getInstance().onBackKeyPressed()){
                if (currentFragment != null && currentFragment.isNeedBack()) {
                    currentFragment.goBack();
                } else if (currentMenu != null && currentFragment != null && currentMenu.getType() != null) {
                    LinkFragment linkFragment = getLinkFragment();
                    if (linkFragment != null && linkFragment.getBrowser() != null && linkFragment.getBrowser().canGoBack()) {
                        linkFragment.getBrowser().goBack();
                        updateBackButton();
                    }else{
                        // Example: a press at 5000 ms shows the toast and stores 5000; a press at
                        // 5800 ms (800 < 1000) finishes; a press at 6200 ms instead shows the
                        // toast again and restarts the window.
                        if (System.currentTimeMillis() - lastBackPressTime < 1000) {
                            finish();
                        } else {
                            ToastUtils.show(this, getString(R.string.exit_app_press) + getString(com.zt.player.R.string.app_name));
                            lastBackPressTime = System.currentTimeMillis();
                        }
                    }
                } else {
                    // Same double-press exit as above, for a menu without a type or before any
                    // fragment is shown.
                    if (System.currentTimeMillis() - lastBackPressTime < 1000) {
                        finish();
                    } else {
                        ToastUtils.show(this, getString(R.string.exit_app_press) + getString(com.zt.player.R.string.app_name));
                        lastBackPressTime = System.currentTimeMillis();
                    }
                }
            }
        }else{
            // Only non-back keys reach the superclass; the back key is always reported as
            // consumed, even when the player handled it.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left:
                startActivity(new Intent(this, getMenuActivityClass()));
                AnimationUtil.setActivityAnimation(this, 1);
                break;
            // Steps the current tab's web view back one page, then refreshes the back/home
            // buttons.
            case R.id.header_left_back:
                LinkFragment linkFragment = getLinkFragment();
                if (linkFragment != null && linkFragment.getBrowser() != null && linkFragment.getBrowser().canGoBack()) {
                    linkFragment.getBrowser().goBack();
                    updateBackButton();
                }
                break;
            case R.id.header_left_home:
                LinkFragment lFragment = getLinkFragment();
                if (lFragment != null && lFragment.getBrowser() != null) {
                    // Walks the whole web history back to its first page before refreshing the
                    // buttons.
                    while (lFragment.getBrowser().canGoBack()) {
                        lFragment.getBrowser().goBack();
                    }
                    updateBackButton();
                }
                break;
            case R.id.header_right:
                // A right button tagged with LinkFragment's class name reloads the current page
                // instead of opening the popup.
                if (LinkFragment.class.getName().equals(v.getTag())) {
                    ((LinkFragment) currentFragment).reload();
                } else {
                    // The popup is created once and reused; dismissing it also dismisses any
                    // invite display it brought up.
                    if (topMenuPopup == null) {
                        topMenuPopup = new TopMenuPopup(this);
                        topMenuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                            @Override
                            public void onDismiss() {
                                if (InviteManager.getInstance().isShowing()) {
                                    InviteManager.getInstance().dismiss();
                                }
                            }
                        });
                    }
                    // Opening the popup also shows the invite display, and the dismiss listener
                    // above hides it again.
                    if (!topMenuPopup.isShowing()) {
                        topMenuPopup.show(rightView);
                        InviteManager.getInstance().show();
                    }
                }
                break;
        }
    }

    @Override
    protected void initView() {
        headerLayout = (RelativeLayout) findViewById(R.id.hometab_header);
        titleView = (TextView) findViewById(R.id.header_title);
        logoView = (ImageView) findViewById(R.id.header_logo);
        leftView = (TextView) findViewById(R.id.header_left);
        BgTool.setTextBgIcon(this, leftView, R.string.txicon_three_24);
        leftView.setOnClickListener(this);
        rightView = (TextView) findViewById(R.id.header_right);
        BgTool.setTextBgIcon(this, rightView, R.string.txicon_three_server);
        rightView.setOnClickListener(this);

        backLayout = (LinearLayout) findViewById(R.id.header_left_layout);
        backView = (TextView) findViewById(R.id.header_left_back);
        BgTool.setTextBgIcon(this, backView, R.string.txicon_top_back_48);
        backView.setOnClickListener(this);

        homeView = (TextView) findViewById(R.id.header_left_home);
        homeView.setOnClickListener(this);
        // Depends on splashMenu, which initData loaded.
        initTabGroup();
        // The activity is passed as the image listener, so a logo that finishes loading later is
        // applied in onLoadingComplete.
        logoDisplayed = AppImageUtils.displayAppLogo(this, logoView, titleView, this);
    }

    @Override
    protected void afterViewInit() {
        // Registers with InviteManager; released again in onDestroy.
        InviteManager.getInstance().addListener(this);
        // Starts on the first menu at position 0, matching tabGroup.selectTab(0) in initTabGroup.
        if (splashMenu != null && splashMenu.getMenu() != null && !splashMenu.getMenu().isEmpty()) {
            currentMenu = splashMenu.getMenu().get(0);
            tabPosition = 0;
            selectMenu(currentMenu);
        } else {
            // Without channel data, a placeholder menu with id -2 is shown; showMenu routes -2 to
            // createMeFragment.
            currentMenu = new MenuEntity(-2, getString(R.string.setting), "");
            tabPosition = 0;
            // 没有频道数据时加载个人中心内容
            selectMenu(currentMenu);
        }
    }

    private void initTabGroup() {
        tabGroup = findView(R.id.hometab_itemgroup);
        tabGroup = (TabItemGroup) findViewById(R.id.hometab_itemgroup);
        tabGroup.setOnItemChangeListener(this);
        // 有频道数据时显示所有频道加个人中心
        if (splashMenu != null) {
            List<MenuEntity> menuList = splashMenu.getMenu();
            if (menuList != null) {
                // 判断是否有第五个菜单 有就把第四个tab换为发现
                if (menuList.size() > 4) {
                    for (int i = 0; i < menuList.size(); i++) {
                        if (i == 3) {
                            break;
                        } else {
                            tabGroup.addItem(menuList.get(i), i);
                        }
                    }
                    tabGroup.addItem(new MenuEntity(-1, getString(R.string.find), ""),-1);
                } else {
                    // With four or fewer menus, each gets a tab, plus Me; for example, three menus
                    // give four tabs.
                    for (int i = 0; i < menuList.size(); i++) {
                        tabGroup.addItem(menuList.get(i), i);
                    }
                }

            }
        }
        tabGroup.addItem(new MenuEntity(-2, getString(R.string.me), ""),-2);
        tabGroup.selectTab(0);
    }

    private void selectMenu(MenuEntity menu) {
        selectedMenu = menu;
        showMenu(menu);
    }

    /**
     * Switches the visible tab: updates the header, gets or creates the tab's fragment, hides the
     * old one, shows the new one and reloads its data.
     */
    private void showMenu(MenuEntity menu) {
        if (currentFragment != null) {
            // Lets the outgoing fragment pause tab-specific work before it is hidden.
            currentFragment.onTabPauseFragment();
        }
        // The menu id, as a string, is the fragment tag, so each menu's fragment is created once
        // and found again on later visits.
        int tag = menu.getMenuid();
        if (tabPosition == 0) {// 第一个菜单文字为模板名称
            titleView.setText(TemplateManager.getTitle(this));
        } else {
            titleView.setText(menu.getName());
        }

        // The Me tab hides both logo and title; otherwise the logo shows only on the first tab and
        // only once it has loaded.
        if (tag == -2) {// 个人中心不显示图标
            logoView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        } else {
            if (logoDisplayed && tabPosition == 0) {// 首页新闻页面显示logo
                logoView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
            } else {
                logoView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
            }
        }
        // Subclass hook, run before the fragment swap.
        onTabPositionChanged(tabPosition);
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag + "");
        if (fragment == null) {
            if (tag == -1) {// 发现
                Bundle bundle = new Bundle();
                bundle.putString("pageSource", menu.getName());
                fragment = new FindFragment();
                fragment.setArguments(bundle);
            } else if (tag == -2) {// 自定义版块,在子类中指定
                fragment = createMeFragment();
            } else {
                // Link menus get a web fragment loading the menu URL; all other regular menus get
                // a subclass container bound to the menu.
                if (menu.getType() != null && menu.getType().equals("link")) {
                    fragment = new LinkFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", menu.getUrl());
                    bundle.putString("pageSource", menu.getName());
                    fragment.setArguments(bundle);
                } else {
                    Bundle args = new Bundle();
                    args.putInt("position", tabPosition);
                    args.putString("pageChangeSource", menuPath);
                    fragment = createContainer();
                    fragment.setArguments(args);
                    // 绑定数据模型
                    fragment.bindData(menu);
                    // A non-first tab with child menus puts its second navigation at the top and
                    // records the header height; the header is then hidden below.
                    if (tabPosition != 0 && menu.isHaschild()) {
                        fragment.secondNavIsTop = true;
                        //给fragment写入控件的高度(secondMenu的top)
                        fragment.topTitleHeight = headerLayout.getLayoutParams().height;
                    } else {
                        fragment.secondNavIsTop = false;
                        fragment.topTitleHeight = -1;
                    }
                }
                // Only link and container fragments get this callback, which routes web navigation
                // to onChangeView and so to updateBackButton.
                fragment.setChangeViewByLink(this);
            }
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Fragments are added once and afterwards only hidden and shown, so each tab keeps its
        // state between visits.
        if ( !fragment.isAdded()){
            ft.add(R.id.hometab_content, fragment, tag + "");
        }
        if (currentFragment == null){
            ft.show(fragment);
        } else{
            ft.hide(currentFragment)
                    .show(fragment);
        }
        fragment.onTabResumeFragment();
        // Allows the switch even after the activity state has been saved; that transaction may
        // then be lost on restore.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
        currentFragment.reloadData();
        updateBackButton();
        if(currentFragment.secondNavIsTop){
            headerLayout.setVisibility(View.GONE);
        }else {
            headerLayout.setVisibility(View.VISIBLE);
        }
        //以下频道无头部导航
        if (menu.getAppid() == 10015 || menu.getAppid() == 10002 || menu.getAppid() == 10018 || menu.getAppid() == 210 || menu.getMenuid() == -2) {
            headerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemChanged(LinearLayout layout, int position, MenuEntity newMenu) {
        // currentMenu and tabPosition must be updated before selectMenu, because showMenu and
        // updateBackButton read them.
        currentMenu = newMenu;
        tabPosition = position;
        // Invite display is enabled only on the first tab.
        if (position == 0) {
            InviteManager.getInstance().setEnabled(true);
        } else {
            InviteManager.getInstance().setEnabled(false);
        }
        // Toggles the invite display: a showing one is dismissed, otherwise it is shown.
        if (InviteManager.getInstance().isShowing()) {
            InviteManager.getInstance().dismiss();
        } else {
            InviteManager.getInstance().show();
        }
        selectMenu(newMenu);

        // Example: a path of "News" followed by a switch to "Video" becomes "News/Video".
        menuPath = StringUtils.isEmpty(menuPath) ? newMenu.getName() : menuPath + "/" + newMenu.getName();
        EventTracker.getInstance().trackMenu(this, menuPath, newMenu.getName());
    }

    @Override
    public void onChangeView() {
        updateBackButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 加载网络数据fragment的resume
        if (currentFragment != null) {
            // Forwards the activity lifecycle to the visible fragment only; hidden tab fragments
            // are not resumed or paused here.
            currentFragment.onFragmentResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 网络加载fragment的paused
        if (currentFragment != null) {
            currentFragment.onFragmentPause();
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(final String imageUri, View view, final Bitmap loadedImage) {
        // Applies the downloaded logo with the same visibility rules showMenu uses.
        logoDisplayed = true;
        logoView.setImageBitmap(loadedImage);
        if (currentMenu.getMenuid() == -2) {// 个人中心不显示图标
            logoView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        } else {
            if (tabPosition == 0) {// 首页新闻页面显示logo
                logoView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
            } else {
                logoView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
            }
        }

        //1. save bmp to file
        //2. record the img address
        new Thread(){
            @Override
            public void run() {
                try {
                    ImageLoaderUtil.saveBitmapToFile(HomeBaseActivity.this, loadedImage, TemplateManager.getTemplates(HomeBaseActivity.this) >= 5?"color_full_logo":"logo");
                    XmlUtils.getInstance(HomeBaseActivity.this).saveKey("appicon_http_path", imageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    /**
     * The back and home buttons show only on a tab other than the first, Find or Me, whose web
     * view has history; in every other case they are hidden. The first tab shows the channel
     * button again.
     */
    protected void updateBackButton() {
        // On a regular non-first tab the channel button is always hidden, and back/home appear
        // only while the web view has history.
        if (currentMenu.getMenuid() != -1 && currentMenu.getMenuid() != -2 && tabPosition != 0) {
            LinkFragment linkFragment = getLinkFragment();
            if (linkFragment != null && linkFragment.getBrowser() != null && linkFragment.getBrowser().canGoBack()) {
                leftView.setVisibility(View.GONE);
                backLayout.setVisibility(View.VISIBLE);
            } else {
                leftView.setVisibility(View.GONE);
                backLayout.setVisibility(View.GONE);
            }
        } else {
            // On Find or Me at a position other than 0, the channel button keeps whatever
            // visibility it had.
            if (tabPosition == 0) {
                leftView.setVisibility(View.VISIBLE);
            }
            backLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the current fragment itself for a "link" menu, or otherwise the link fragment held
     * by the subclass container; may be null. Requires the current menu to have a type.
     */
    protected LinkFragment getLinkFragment() {
        LinkFragment linkFragment;
        if (currentMenu.getType().equals("link")) {
            linkFragment = (LinkFragment) currentFragment;
        } else {
            linkFragment = getContainer().getLinkFragment();
        }
        return linkFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are used: code 502 passes a City extra and code 600 passes a
        // WeatherEntity with a city name, both to the top popup.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 502:
                    CityEntity.CityGroup.City city = (CityEntity.CityGroup.City) data.getSerializableExtra("City");
                    if (city != null) {
                        topMenuPopup.setCity(city);
                    }
                    break;
                case 600:
                    WeatherEntity weatherEntity = (WeatherEntity) data.getSerializableExtra("WeatherEntity");
                    String cityName=data.getStringExtra("cityName");
                    if (weatherEntity != null) {
                        topMenuPopup.setWeather(weatherEntity,cityName);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppRunState.isRunning = false;

        if (currentFragment != null) {
            // Reloads the web view of only the visible fragment.
            currentFragment.reloadWebView();
        }
        InviteManager.getInstance().release();
        IjkVideoPlayerManager.getInstance().destory();
        // Posts two audio action events, as (4, 102) and then (4, 101).
        EventBus.getDefault().post(new EBAudioVoiceActionEntity(4, 102));
        EventBus.getDefault().post(new EBAudioVoiceActionEntity(4, 101));
        EventTracker.getInstance().trackActivity(this, true);
    }


    /**
     * Activity opened by the left header button.
     */
    protected abstract Class getMenuActivityClass();

    /**
     * Builds the fragment used for regular, non-link menus.
     */
    protected abstract NewsContainers createContainer();

    /**
     * Returns the container that getLinkFragment queries for non-link menus.
     */
    protected abstract NewsContainers getContainer();


    /**
     * Called on every tab switch, before the fragment swap.
     */
    protected abstract void onTabPositionChanged(int newPosition);

    /**
     * Builds the fragment shown for the -2 (Me) tab.
     */
    protected abstract BaseFragment createMeFragment();
}
