/*
 * Hosts a four-tab screen whose bottom navigation swaps four fragments in one container by hiding
 * and showing them, and recolors custom tab icons and texts to mark the chosen tab. On creation it
 * starts a background thread that parses bundled raw text files into chart line sets for six chart
 * groups. Each group is appended to its own list field and handed to the second tab's fragment on
 * the UI thread once built. The parse steps share the labelPositions and labels fields, so a
 * label-position file must be read just before the curve file that uses it. The rest wraps
 * native-library calls that return text, parsing it into numbers and yielding 0 on any parse
 * failure.
 */
package com.talneria.myapplication;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.talneria.myapplication.DBHelper.DBManager;
import com.talneria.myapplication.fragment.firstTab.PwdKeyboardView;
import com.talneria.myapplication.fragment.firstTab.firstFragment;
import com.talneria.myapplication.fragment.fourTab.Fourfragment;
import com.talneria.myapplication.fragment.secondTab.secondFragment;
import com.talneria.myapplication.fragment.thirdTab.ThirdFragment;
import com.talneria.myapplication.userCenter.userCenter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    public static String Endtime = "endtime";
    public static String Havetime = "ishavetime";
    public static String Starttime = "starttime";
    public static String Usertype = "usertype";

    //Tab切换
    public Fragment firstFragment;
    public Fragment secondFragment;
    public Fragment thirdFragment;
    public Fragment fourFragment;

    /**
     * Tracks the fragment now on screen; switchFragment hides it before showing the next one, so
     * it must always hold one of the four tab fragments. It starts as firstFragment in onCreate.
     */
    public Fragment currentFragment;
    public FragmentManager fragmentManager;
    public LinearLayout fragmentContainer;
    public LinearLayout thirdBottomBar;
    public BottomNavigationView navigation;
    private ImageView tabImage1,tabImage2,tabImage3,tabImage4;
    public Button but1,but2,but3;

    public PwdKeyboardView keyboardView;
    public ConstraintLayout keyboard_layout;
    public ConstraintLayout dis_keyboard;
    public ConstraintLayout rootView;

    /**
     * Static, so it outlives one activity instance; each onCreate replaces it with a new DBManager
     * built on that activity, and it is assigned only after the chart thread has been started.
     */
    static public DBManager dbManager;
    // 标签（下标）的位置
    public ArrayList<ArrayList<ArrayList>> labelPositions = new ArrayList<>();
    // 标签的名字
    public ArrayList<String> labels = new ArrayList<>();
    //折线图集合 第几张折线图 第几条线
    public ArrayList<ArrayList<LineDataSet>> ts_All = new ArrayList<>();
    /**
     * Each of these six lists receives one inner list per convert call in longTimeMethod, in call
     * order. The ts, hs, ph, th and ps lists end with four curve charts followed by one base
     * chart, five entries in all, while pt_All gets three curve charts and a base chart. They are
     * filled on the background thread and handed to the second fragment only after their last
     * append.
     */
    public ArrayList<ArrayList<LineDataSet>> hs_All = new ArrayList<>();

    public ArrayList<ArrayList<LineDataSet>> ph_All = new ArrayList<>();
    public ArrayList<ArrayList<LineDataSet>> th_All = new ArrayList<>();

    public ArrayList<ArrayList<LineDataSet>> ps_All = new ArrayList<>();
    public ArrayList<ArrayList<LineDataSet>> pt_All = new ArrayList<>();

    private TextView tabText1,tabText2,tabText3,tabText4;
    private int color1,color2,color3,color4;
    private boolean canSetPh = false;

    //fragment切换
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    // Both account checks run on every tab press, before the switch, whichever tab
                    // is chosen.
                    userCenter.instance.isOutOfTime(MainActivity.this);
                    userCenter.instance.canRootTabSelected(MainActivity.this);
                    String tra = getString(R.string.purchaseStr);
                    // Each case switches fragments first, then changeColor greys all four tabs,
                    // and only then is the chosen tab's text and icon highlighted; doing the
                    // highlight before changeColor would leave no tab marked. Returning true lets
                    // the navigation view mark the item as selected, while an unknown id returns
                    // false and nothing changes.
                    switch (item.getItemId()) {
                        case R.id.item_tab1:
                            switchFragment(currentFragment,firstFragment);
                            changeColor();
                            tabText1.setTextColor(selectedColor);
                            tabImage1.setImageResource(R.mipmap.tab1s);
                            return true;
                        case R.id.item_tab2:
                            switchFragment(currentFragment,secondFragment);
                            changeColor();
                            tabText2.setTextColor(selectedColor);
                            tabImage2.setImageResource(R.mipmap.tab2s);
                            return true;
                        case R.id.item_tab3:
                            switchFragment(currentFragment,thirdFragment);
                            changeColor();
                            tabText3.setTextColor(selectedColor);
                            tabImage3.setImageResource(R.mipmap.tab3s);
                            return true;
                        case R.id.item_tab4:
                            switchFragment(currentFragment,fourFragment);
                            changeColor();
                            tabText4.setTextColor(selectedColor);
                            tabImage4.setImageResource(R.mipmap.tab4s);
                            return true;

                    }
                    return false;
                }
            };
    /**
     * These are read only when a tab is pressed, by which time the field initialisers have long
     * run, so their place after the listener does not matter.
     */
    int selectedColor = Color.parseColor("#4867AA");
    int unselectedColor = Color.parseColor("#A0A0A0");

    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        // Every call builds a default Configuration, whose font scale is 1, and applies it to the
        // shared Resources, so text sizes ignore the system font-size setting. The reset repeats
        // on each call, including the many getResources calls in onCreate and in the chart
        // thread's raw-file reads.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * Casts thirdFragment to ThirdFragment, so that field must keep holding that type.
     * switchFragment calls this each time the third tab is the target, even when it is already
     * shown.
     */
    public void getdata(){
        ((ThirdFragment)thirdFragment).getData();
    }

    /**
     * 改变tab图标大小
     * @param view
     * @param width
     * @param height
     */
    public static void setImageSize(BottomNavigationView view, int width, int height) {
        // Assumes the first child of the navigation view is its menu view and every menu child is
        // an item view. A failed cast or missing icon inside the loop is caught and only printed,
        // leaving earlier icons already resized. Sizes are raw pixels and the params are changed
        // in place without a setLayoutParams call.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            for (int i = 0; i < bottomNavigationMenuView.getChildCount(); i++) {
                View v = bottomNavigationMenuView.getChildAt(i);
                BottomNavigationItemView itemView = (BottomNavigationItemView) v;

                ImageView icon = itemView.findViewById(R.id.icon);
                icon.getLayoutParams().width = width;
                icon.getLayoutParams().height = height;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 按返回键回到桌面
     */
    @Override
    public void onBackPressed() {
        // Starts the home screen in a new task instead of calling super, so the activity is not
        // finished and keeps its fragments and loaded charts when the user returns.
        Intent i = new Intent(Intent.ACTION_MAIN);

        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }

    /**
     * Resets all four tabs to grey text and plain icons; callers then highlight just the selected
     * tab.
     */
    private void changeColor(){
        tabText1.setTextColor(unselectedColor);
        tabText2.setTextColor(unselectedColor);
        tabText3.setTextColor(unselectedColor);
        tabText4.setTextColor(unselectedColor);
        tabImage1.setImageResource(R.mipmap.tab1);
        tabImage2.setImageResource(R.mipmap.tab2);
        tabImage3.setImageResource(R.mipmap.tab3);
        tabImage4.setImageResource(R.mipmap.tab4);
    }

    public int getStatusBarHeight() {
        // Looks the system dimension up by name in the android package and converts it to pixels
        // for this device; -1 is returned when the resource id is not found.
        int result = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    //切换Fragment
    public void switchFragment(Fragment from, Fragment to) {
        // The third fragment is refreshed before the equality check, so pressing the third tab
        // while it is already shown still reloads its data.
        if(to == thirdFragment){
            getdata();
        }
        // When from and to are the same nothing is hidden, so a repeated press does not hide the
        // visible tab. A fragment not yet added is added to the container, otherwise it is just
        // shown; the old one is only hidden, never removed, so its state survives.
        if (from != to) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // 先判断是否被add过
            if (!to.isAdded()) {
                // 隐藏当前的fragment，add下一个到Activity中
                transaction.hide(from).add(R.id.fragment_container, to).commit();
            } else {
                // 隐藏当前的fragment，显示下一个
                transaction.hide(from).show(to).commit();
            }
        }
        // Assigned after commit, so the next call hides the fragment shown now. commit schedules
        // the transaction rather than running it at once.
        currentFragment = to;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including each return after onBackPressed has sent the user to the
        // home screen.
        userCenter.instance.checkValidity(MainActivity.this);
    }


    // Used to load the 'native-lib' library on application startup.
    static {
        // Runs once when the class is initialised, before any instance exists, so the library is
        // loaded before any native method below is called.
        System.loadLibrary("native-lib");
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        //初始化
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, since they all search this layout.
        setContentView(R.layout.activity_linechart);
        //底部导航栏
        navigation = findViewById(R.id.navigation);
        // Passes raw pixels; the loop further down resizes the same icon views to 26 dp, so that
        // size is the one that remains.
        setImageSize(navigation,13,13);
        // Initialises the chart library's density-dependent utilities before any chart data is
        // built on the background thread.
        Utils.init(this);
        tabImage1 = findViewById(R.id.tabimage1);
        tabImage2 = findViewById(R.id.tabimage2);
        tabImage3 = findViewById(R.id.tabimage3);
        tabImage4 = findViewById(R.id.tabimage4);

        tabText1 = findViewById(R.id.tabtext1);
        tabText2 = findViewById(R.id.tabtext2);
        tabText3 = findViewById(R.id.tabtext3);
        tabText4 = findViewById(R.id.tabtext4);

        //初始化状态栏
        Window window = getWindow();
        // On Lollipop and newer the window colors the status bar itself; the
        // draws-system-bar-backgrounds flag is needed for setStatusBarColor to have any effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.tab_checked));//状态栏设置颜色
        } else {
            // Older versions cannot color the bar, so it is made translucent and a view of the
            // bar's height and color is placed behind it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup contentView = findViewById(android.R.id.content);

            View statusBarView = new View(this);
            //状态栏高度
            int statusBarHeight = getStatusBarHeight();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBarView.setBackgroundColor(getResources().getColor(R.color.tab_checked));
            // The existing root child is taken at index 0 before the new view is inserted there;
            // fitting system windows pads it below the translucent bar instead of under it.
            contentView.getChildAt(0).setFitsSystemWindows(true);
            contentView.addView(statusBarView, 0, lp);
        }

        rootView = findViewById(R.id.rootView);
        // Set before the fragments exist, which holds because the listener only fires on a user
        // press after onCreate returns.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        // Each item icon is set to 26 dp converted to pixels and cast down to an int; at a density
        // of 3.0 that gives 78 pixels. setLayoutParams is called so the new size is applied.
        for (int i = 0; i < menuView.getChildCount(); i++) {
           View icon =  menuView.getChildAt(i).findViewById(R.id.icon);
            ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            layoutParams.height = (int)
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, displayMetrics);
            layoutParams.width = (int)
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, displayMetrics);
            icon.setLayoutParams(layoutParams);
        }

        //获取键盘视图对象
        keyboardView = findViewById(R.id.key_board);
        dis_keyboard = findViewById(R.id.dis_keyboard);
        keyboard_layout = findViewById(R.id.keyboard_layout);


        thirdBottomBar = findViewById(R.id.thirdBottomBar);
        fragmentContainer = findViewById(R.id.fragment_container);
        but1 = findViewById(R.id.but1);
        but2 = findViewById(R.id.but2);
        but3 = findViewById(R.id.but3);


        fragmentManager = getSupportFragmentManager();
        // The four fragments are created once and reused by every tab switch. The second must
        // exist before the chart thread starts, since that thread posts its chart updates to it.
        firstFragment = new firstFragment();
        secondFragment = new secondFragment();
        thirdFragment = new ThirdFragment();
        fourFragment = new Fourfragment();
        //曲线图颜色
        color1 = Color.parseColor("#ff0044FF");
        color2 = Color.parseColor("#ffFF0000");
        color3 = Color.parseColor("#ff00c900");
        color4 = Color.parseColor("#ffc5c507");

        // The five commits are queued and run in order. The replace after the four adds removes
        // the fragments already added to this container and adds firstFragment, so only the first
        // tab is attached at start, and the others are added again by switchFragment's not-added
        // branch on first selection.
        fragmentManager.beginTransaction().add(R.id.fragment_container,firstFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fragment_container,secondFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fragment_container,thirdFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fragment_container,fourFragment).commit();
        fragmentManager.beginTransaction().replace(R.id.fragment_container,firstFragment).commit(); // 默认显示第一个Tab fragment
        // Must match the fragment left by the replace above, since switchFragment hides this one
        // first.
        currentFragment=firstFragment;

        // Raw-file parsing runs off the main thread; the anonymous Runnable holds a reference to
        // this activity until longTimeMethod returns.
        new Thread(new Runnable() {
            public void run() {
                // Exceptions from parsing, such as a malformed number, are not caught in
                // longTimeMethod and escape this run method, so no later chart group would be
                // posted.
                longTimeMethod();
            }
        }).start();

        // Assigned after the thread starts, so code on that thread cannot count on dbManager
        // already holding this instance.
        dbManager = new DBManager(this);
    }

    /**
     * 在后台线程加载所有曲线数据，每组加载完后刷新对应图表
     */
    private void longTimeMethod() {
        // getLabelData replaces labelPositions and the very next convert call reads it by curve
        // index, so each label file must be loaded right before its own curve file. The base calls
        // use no label positions, so none is loaded for them.
        getLabelData(R.raw.ts1labelposition);
        convertToArray(ts_All, R.raw.tsp, 150, color1, 1.2f,"");
        getLabelData(R.raw.ts2labelposition);
        // This file is given 600 rows where the others get 150; a file with more data rows than
        // its entry count would run past the arrays.
        convertToArray(ts_All, R.raw.tsh, 600, color2, 1.2f,"tsh");
        getLabelData(R.raw.ts3labelposition);
        convertToArray(ts_All, R.raw.tsv, 150, color3, 1.2f,"");
        getLabelData(R.raw.ts4labelposition);
        convertToArray(ts_All, R.raw.tsx, 150, color4, 1.2f,"base");
        // Closes the ts group: ts_All now holds five charts, four colored curve charts and the
        // black, thicker base chart.
        convertToBaseArray(ts_All, R.raw.tsbase, 200, Color.BLACK, 1.8f,"");
        // Chart views must be updated on the UI thread, so the finished list is posted there; the
        // background thread does not touch ts_All again, so the UI reads a complete list.
        runOnUiThread(new Runnable() {
            public void run() {
                ((secondFragment)secondFragment).updateChart1(ts_All);
            }
        });

        // Same sequence as the ts group, filling hs_All for the second chart.
        getLabelData(R.raw.hs1labelposition);
        convertToArray(hs_All, R.raw.hsp, 150, color1, 1.2f,"");
        getLabelData(R.raw.hs2labelposition);
        convertToArray(hs_All, R.raw.hst, 150, color2, 1.2f,"");
        getLabelData(R.raw.hs3labelposition);
        convertToArray(hs_All, R.raw.hsv, 150, color3, 1.2f,"");
        getLabelData(R.raw.hs4labelposition);
        convertToArray(hs_All, R.raw.hsx, 150, color4, 1.2f,"base");
        convertToBaseArray(hs_All, R.raw.hsbase, 200, Color.BLACK, 1.8f,"");
        runOnUiThread(new Runnable() {
            public void run() {
                ((secondFragment)secondFragment).updateChart2(hs_All);
            }
        });

        // The ph group parses through convertToLogAxis, whose missing-point rule differs from
        // convertToArray's, and its base set comes from convertToLogAxisBase.
        getLabelData(R.raw.ph1labelposition);
        convertToLogAxis(ph_All, R.raw.pht, 150, color2, 1.2f,"tsh");
        getLabelData(R.raw.ph2labelposition);
        convertToLogAxis(ph_All, R.raw.phs, 600, color1, 1.2f,"");
        getLabelData(R.raw.ph3labelposition);
        convertToLogAxis(ph_All, R.raw.phv, 150, color3, 1.2f,"");
        getLabelData(R.raw.ph4labelposition);
        convertToLogAxis(ph_All, R.raw.phx, 150, color4, 1.2f,"base");
        convertToLogAxisBase(ph_All, R.raw.phbase, 200, Color.BLACK, 1.8f,"base");
        runOnUiThread(new Runnable() {
            public void run() {
                ((secondFragment)secondFragment).updateChart3(ph_All);
            }
        });

        // Same steps as ts and hs, but the th base chart is given 150 entries where those give
        // 200.
        getLabelData(R.raw.th1labelposition);
        convertToArray(th_All, R.raw.thp, 150, color1, 1.2f,"");
        getLabelData(R.raw.th2labelposition);
        convertToArray(th_All, R.raw.ths, 150, color2, 1.2f,"");
        getLabelData(R.raw.th3labelposition);
        convertToArray(th_All, R.raw.thv, 150, color3, 1.2f,"");
        getLabelData(R.raw.th4labelposition);
        convertToArray(th_All, R.raw.thx, 150, color4, 1.2f,"base");
        convertToBaseArray(th_All, R.raw.thbase, 150, Color.BLACK, 1.8f,"base");
        runOnUiThread(new Runnable() {
            public void run() {
                ((secondFragment)secondFragment).updateChart4(th_All);
            }
        });

        // The ps files are tab-separated and split on carriage returns, and their y values are
        // stored as base-10 logarithms.
        getLabelData(R.raw.ps1labelposition);
        convertPsToArray(ps_All, R.raw.ps_p, 150, color1, 1.2f,"");
        getLabelData(R.raw.ps2labelposition);
        convertPsToArray(ps_All, R.raw.ps_h, 150, color2, 1.2f,"");
        getLabelData(R.raw.ps3labelposition);
        convertPsToArray(ps_All, R.raw.ps_v, 150, color3, 1.2f,"psv");
        getLabelData(R.raw.ps4labelposition);
        convertPsToArray(ps_All, R.raw.ps_x, 150, color4, 1.2f,"base");
        // convertPsToBaseArray keeps the log10 y of convertPsToArray but sets no tag and no value
        // text size.
        convertPsToBaseArray(ps_All, R.raw.ps_base, 150, Color.BLACK, 1.8f);
        runOnUiThread(new Runnable() {
            public void run() {
                ((secondFragment)secondFragment).updateChart5(ps_All);
            }
        });

        // Only three label files and curve charts precede the base here, so pt_All ends with four
        // charts; convertPtToArray keeps y linear and sets no tag.
        getLabelData(R.raw.pt1labelposition);
        convertPtToArray(pt_All, R.raw.pt_h, 150, color1, 1.2f);
        getLabelData(R.raw.pt2labelposition);
        convertPtToArray(pt_All, R.raw.pt_s, 150, color2, 1.2f);
        getLabelData(R.raw.pt3labelposition);
        convertPtToArray(pt_All, R.raw.pt_v, 150, color3, 1.2f);
        convertPtToBaseArray(pt_All, R.raw.pt_base, 150, Color.BLACK, 1.8f);
        runOnUiThread(new Runnable() {
            public void run() {
                ((secondFragment)secondFragment).updateChart6(pt_All);
            }
        });

    }

    //从本地data中获取数据
    private String getRawData(int resourceId) {
        // Returns the empty string if reading fails. A convert call then adds a chart with no line
        // sets, and getLabelData leaves labelPositions empty.
        String result = "";
        try {
            // The resource is read by one read call into a buffer sized by available(), and the
            // bytes are decoded with the platform default charset.
            InputStream in = this.getResources().openRawResource(resourceId);
            //获取文件的字节数
            int length = in.available();
            //创建byte数组
            byte[] buffer = new byte[length];
            //将文件中的数据读到byte数组中
            in.read(buffer);
            in.close();
            result = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;

    }


    /**
     * 数据转换ph
     */
    private void convertToLogAxis(ArrayList<ArrayList<LineDataSet>> charts,int resourceId,int entryCount ,int color,float width, String flagstr) {
        // Reads a file whose first line names the curves and whose later lines hold one x y pair
        // per curve per row, then builds one LineDataSet per curve and appends them together as a
        // single chart to charts.
        ArrayList<LineDataSet> lineDataSets = new ArrayList<>();
        // Reset per call so label k names curve k of this file; labels and label positions are
        // matched to curves by the same index pos below.
        labels = new ArrayList<>();// 曲线的标签（文字）

        //开始处理数据转化成Array
        ArrayList<float[]> a = new ArrayList<>();// 统筹所有坐标
        String s = getRawData(resourceId);
        // Rows are split on newlines and columns on exactly two spaces. A run of four spaces
        // yields an empty token, which is skipped, while a single space stays inside a token, so a
        // header label may contain single spaces.
        String[] lines = s.split("\n");
        boolean isHeader = true;
        int count = 0;
        for (String line : lines) {
            String[] columns = line.split("  ");

            // Only the first line is a header. Tokens with an equals sign and empty tokens are not
            // curves; each other token allocates an x and a y array of entryCount floats, so curve
            // k owns a.get(2k) and a.get(2k+1).
            if (isHeader) {
                for (String label : columns) {// 图形名字

                    if (!label.contains("="))
                    {
                        if(label.equals(""))
                            continue;
                        float[] x = new float[entryCount];
                        a.add(x);
                        float[] y = new float[entryCount];
                        a.add(y);

                        labels.add(label);
                    }
                }
                isHeader = false;
                continue;
            }
            // i counts non-empty tokens in this row and picks the target array, while count is the
            // row index into those arrays, so a file may hold at most entryCount data rows.
            int i = 0;
            float pendingX = 0;
            for (String column : columns) {
                if(column.equals(""))
                    continue;
                //x、y轴坐标
                float d = Float.parseFloat(column);
                // Even token indexes are held in pendingX until the odd token that follows, then
                // stored as a pair. For example, with the header "A  B" and the row "1  2  3  4",
                // A gets (1,2) and B gets (3,4). A trailing unpaired token is dropped. More tokens
                // than 2 × the number of labels would index past the arrays.
                if (i % 2 == 1) {
                    a.get(i - 1)[count] = pendingX;
                    a.get(i)[count] = d;
                }
                else
                {
                    pendingX = d;
                }
                i = i + 1;
            }
            // Every line after the header advances count, a blank line too, leaving that row at 0
            // in every array.
            count = count + 1;
        }

        // a holds two arrays per label, so its size is even and i + 1 is always in range.
        for (int i = 0; i < a.size(); i += 2) {//循环一次设置一条线的值
            ArrayList<Entry> values = new ArrayList<>();//设置每个点的位置
            int start = 0;

            float[] x = a.get(i);//x坐标
            float[] y = a.get(i + 1);//y坐标

            for (int j = 0; j < entryCount; j++) {
                // Here a point is missing when both coordinates are 0, which also covers rows
                // never filled because the file ended early, or when y is -99; missing points
                // become (0, -99). A row (0, 5) is kept here, whereas convertToArray drops any
                // later row whose x is 0.
                if((y[j] == 0 && x[j] == 0) || y[j] == -99)
                    values.add(new Entry(0, -99));
                else {
                    values.add(new Entry(x[j], y[j]));//设置坐标点
                    // start ends as the index of the last kept point, or 0 if none; with data in
                    // rows 0 to 41 and zero padding after, start is 41.
                    start = j;
                }
            }
            int pos = i/2;

            LineDataSet set1 = new LineDataSet(values, labels.get(pos));// 一条线的名字
            set1.start = start;
            set1.tag = flagstr;
            // The second argument is an alpha of 120 out of 255, so the line is drawn partly
            // transparent.
            set1.setColor(color, 120);// 设置线条的颜色
            set1.setLineWidth(width);//设置线宽
             set1.setValueTextSize(9);//标签的大小
            // labelPositions holds one group per five lines of the last label file; a curve past
            // that count gets five empty lists instead of failing on get, so with three groups the
            // fourth curve gets empty positions.
            if(pos >= labelPositions.size())
            {
                //labelPositions的length是固定的，当建的线格数超过labelPositions的长度时，穿一个空值进去
                ArrayList<ArrayList> emptyPositions = new ArrayList<ArrayList>();
                for(int k=0;k<5;k++)
                    emptyPositions.add(new ArrayList());
                set1.setLabelPositions(emptyPositions);
            }

            else {
                set1.setLabelPositions(labelPositions.get(pos));//设置标签位置即偏移量
            }

            lineDataSets.add(set1);// 把该条线的数据加入
        }
        charts.add(lineDataSets);// 把这个图加入返回值

    }

    /**
     * Parses the same two-space format with the same missing-point rule as convertToLogAxis, but
     * names every set "----" and attaches no label positions, though it still resets the shared
     * labels field.
     */
    private void convertToLogAxisBase(ArrayList<ArrayList<LineDataSet>> charts,int resourceId,int entryCount ,int color,float width, String flagstr) {
        ArrayList<LineDataSet> lineDataSets = new ArrayList<>();
        labels = new ArrayList<>();// 曲线的标签（文字）

        //开始处理数据转化成Array
        ArrayList<float[]> a = new ArrayList<>();// 统筹所有坐标
        String s = getRawData(resourceId);
        String[] lines = s.split("\n");
        boolean isHeader = true;
        int count = 0;
        for (String line : lines) {
            String[] columns = line.split("  ");

            if (isHeader) {
                for (String label : columns) {// 图形名字

                    if (!label.contains("="))
                    {
                        if(label.equals(""))
                            continue;
                        float[] x = new float[entryCount];
                        a.add(x);
                        float[] y = new float[entryCount];
                        a.add(y);

                        labels.add(label);
                    }
                }
                isHeader = false;
                continue;
            }
            int i = 0;
            float pendingX = 0;
            for (String column : columns) {
                if(column.equals(""))
                    continue;
                //x、y轴坐标
                float d = Float.parseFloat(column);
                if (i % 2 == 1) {
                    a.get(i - 1)[count] = pendingX;
                    a.get(i)[count] = d;
                }
                else
                {
                    pendingX = d;
                }
                i = i + 1;
            }
            count = count + 1;
        }

        for (int i = 0; i < a.size(); i += 2) {//循环一次设置一条线的值
            ArrayList<Entry> values = new ArrayList<>();//设置每个点的位置
            int start = 0;

            float[] x = a.get(i);//x坐标
            float[] y = a.get(i + 1);//y坐标

            for (int j = 0; j < entryCount; j++) {
                if((y[j] == 0 && x[j] == 0) || y[j] == -99)
                    values.add(new Entry(0, -99));
                else {
                    values.add(new Entry(x[j], y[j]));//设置坐标点
                    start = j;
                }
            }
            // The header names are collected into labels but not used for these sets.
            LineDataSet set1 = new LineDataSet(values,"----");// 一条线的名字
            set1.start = start;
            set1.tag = flagstr;
            set1.setColor(color, 120);// 设置线条的颜色
            set1.setLineWidth(width);//设置线宽
            set1.setValueTextSize(9);//标签的大小

            lineDataSets.add(set1);// 把该条线的数据加入
        }
        charts.add(lineDataSets);// 把这个图加入返回值

    }

    /**
     * 数据转换ps
     */
    private void convertPsToArray(ArrayList<ArrayList<LineDataSet>> charts,int resourceId,int entryCount ,int color,float width, String flagstr) {
        // Same header and x y pairing as the two-space parsers, but this file is split on carriage
        // returns and tabs, and each kept y is stored as its base-10 logarithm, so y 1000 becomes
        // 3.
        ArrayList<LineDataSet> lineDataSets = new ArrayList<>();
        labels = new ArrayList<>();// 曲线的标签（文字）

        //开始处理数据转化成Array
        ArrayList<float[]> a = new ArrayList<>();// 统筹所有坐标
        String s = getRawData(resourceId);
        // Lines break only at carriage returns. The column pattern tries a double tab before a
        // single tab, so one or two tabs make one separator, and three give an empty token that is
        // skipped.
        String[] lines = s.split("\r");
        boolean isHeader = true;
        int count = 0;
        for (String line : lines) {
            String[] columns = line.split("\t\t|\t");

            if (isHeader) {
                for (String label : columns) {// 图形名字

                    if (!label.contains("="))
                    {
                        if(label.equals(""))
                            continue;
                        float[] x = new float[entryCount];
                        a.add(x);
                        float[] y = new float[entryCount];
                        a.add(y);

                        labels.add(label);
                    }
                }
                isHeader = false;
                continue;
            }
            int i = 0;
            float pendingX = 0;
            for (String column : columns) {
                if(column.equals(""))
                    continue;
                //x、y轴坐标
                float d = Float.parseFloat(column);
                if (i % 2 == 1) {
                    a.get(i - 1)[count] = pendingX;
                    a.get(i)[count] = d;
                }
                else
                {
                    pendingX = d;
                }
                i = i + 1;
            }
            count = count + 1;
        }

        for (int i = 0; i < a.size(); i += 2) {//循环一次设置一条线的值
            ArrayList<Entry> values = new ArrayList<>();//设置每个点的位置
            int start = 0;

            float[] x = a.get(i);//x坐标
            float[] y = a.get(i + 1);//y坐标
            for (int j = 0; j < entryCount; j++) {
                // After the first row, an x at or below 0 marks the point missing, which also
                // catches the zero padding after the last data row; the first row is missing only
                // when its y is negative. Missing points become (0, -99) without taking a log.
                if((x[j] <= 0 && j>0) || ( j == 0 && y[0] < 0))
                    values.add(new Entry(0, -99));
                else {
                    // Math.log10 of 100 gives 2; since only x is tested after the first row, a
                    // zero y there gives negative infinity and a negative y gives NaN.
                    values.add(new Entry(x[j], (float)Math.log10(y[j])));//设置坐标点
                    start = j;
                }
            }
            int pos = i/2;

            LineDataSet set1 = new LineDataSet(values, labels.get(pos));// 一条线的名字
            set1.start = start;
            set1.tag = flagstr;
            set1.setColor(color, 120);// 设置线条的颜色
            set1.setLineWidth(width);//设置线宽
            set1.setValueTextSize(9);//标签的大小

            // Curves beyond the groups of the last label file get five empty position lists.
            if(pos>=labelPositions.size())
            {
                ArrayList<ArrayList> emptyPositions = new ArrayList<ArrayList>();
                for(int k=0;k<5;k++)
                    emptyPositions.add(new ArrayList());
                set1.setLabelPositions(emptyPositions);
            }
            else
                set1.setLabelPositions(labelPositions.get(pos));//设置标签位置即偏移量

            lineDataSets.add(set1);// 把该条线的数据加入
        }
        charts.add(lineDataSets);// 把这个图加入返回值

    }

    /**
     * Also names every set "----", attaches no label positions, and still resets the shared labels
     * field.
     */
    private void convertPsToBaseArray(ArrayList<ArrayList<LineDataSet>> charts,int resourceId,int entryCount ,int color,float width) {
        ArrayList<LineDataSet> lineDataSets = new ArrayList<>();
        labels = new ArrayList<>();// 曲线的标签（文字）

        //开始处理数据转化成Array
        ArrayList<float[]> a = new ArrayList<>();// 统筹所有坐标
        String s = getRawData(resourceId);
        String[] lines = s.split("\r");
        boolean isHeader = true;
        int count = 0;
        for (String line : lines) {
            String[] columns = line.split("\t\t|\t");

            if (isHeader) {
                for (String label : columns) {// 图形名字

                    if (!label.contains("="))
                    {
                        if(label.equals(""))
                            continue;
                        float[] x = new float[entryCount];
                        a.add(x);
                        float[] y = new float[entryCount];
                        a.add(y);

                        labels.add(label);
                    }
                }
                isHeader = false;
                continue;
            }
            int i = 0;
            float pendingX = 0;
            for (String column : columns) {
                if(column.equals(""))
                    continue;
                //x、y轴坐标
                float d = Float.parseFloat(column);
                if (i % 2 == 1) {
                    a.get(i - 1)[count] = pendingX;
                    a.get(i)[count] = d;
                }
                else
                {
                    pendingX = d;
                }
                i = i + 1;
            }
            count = count + 1;
        }

        for (int i = 0; i < a.size(); i += 2) {//循环一次设置一条线的值
            ArrayList<Entry> values = new ArrayList<>();//设置每个点的位置
            int start = 0;

            float[] x = a.get(i);//x坐标
            float[] y = a.get(i + 1);//y坐标

            for (int j = 0; j < entryCount; j++) {
                if((x[j] <= 0 && j>0) || ( j == 0 && y[0] < 0))
                    values.add(new Entry(0, -99));
                else {
                    values.add(new Entry(x[j], (float)Math.log10(y[j])));//设置坐标点
                    start = j;
                }
            }
            LineDataSet set1 = new LineDataSet(values,"----");// 一条线的名字
            set1.start = start;
            set1.setColor(color, 120);// 设置线条的颜色
            set1.setLineWidth(width);//设置线宽

            lineDataSets.add(set1);// 把该条线的数据加入
        }
        charts.add(lineDataSets);// 把这个图加入返回值

    }

    /**
     * Tab-separated like the ps parser and with its missing-point rule, but y values stay linear
     * and no tag is set on the sets.
     */
    private void convertPtToArray(ArrayList<ArrayList<LineDataSet>> charts,int resourceId,int entryCount ,int color,float width) {
        ArrayList<LineDataSet> lineDataSets = new ArrayList<>();
        labels = new ArrayList<>();// 曲线的标签（文字）

        //开始处理数据转化成Array
        ArrayList<float[]> a = new ArrayList<>();// 统筹所有坐标
        String s = getRawData(resourceId);
        String[] lines = s.split("\r");
        boolean isHeader = true;
        int count = 0;
        for (String line : lines) {
            String[] columns = line.split("\t\t|\t");

            if (isHeader) {
                for (String label : columns) {// 图形名字

                    if (!label.contains("="))
                    {
                        if(label.equals(""))
                            continue;
                        float[] x = new float[entryCount];
                        a.add(x);
                        float[] y = new float[entryCount];
                        a.add(y);

                        labels.add(label);
                    }
                }
                isHeader = false;
                continue;
            }
            int i = 0;
            float pendingX = 0;
            for (String column : columns) {
                if(column.equals(""))
                    continue;
                //x、y轴坐标
                float d = Float.parseFloat(column);
                if (i % 2 == 1) {
                    a.get(i - 1)[count] = pendingX;
                    a.get(i)[count] = d;
                }
                else
                {
                    pendingX = d;
                }
                i = i + 1;
            }
            count = count + 1;
        }

        for (int i = 0; i < a.size(); i += 2) {//循环一次设置一条线的值
            ArrayList<Entry> values = new ArrayList<>();//设置每个点的位置
            int start = 0;

            float[] x = a.get(i);//x坐标
            float[] y = a.get(i + 1);//y坐标

            for (int j = 0; j < entryCount; j++) {
                if((x[j] <= 0 && j>0) || ( j == 0 && y[0] < 0))
                    values.add(new Entry(0, -99));
                else {
                    values.add(new Entry(x[j], y[j]));//设置坐标点
                    start = j;
                }
            }

            int pos = i/2;

            LineDataSet set1 = new LineDataSet(values, labels.get(pos));// 一条线的名字
            set1.start = start;
            set1.setColor(color, 120);// 设置线条的颜色
            set1.setLineWidth(width);//设置线宽
            set1.setValueTextSize(9);//标签的大小

            if (pos>=labelPositions.size()){
                ArrayList<ArrayList> emptyPositions = new ArrayList<ArrayList>();
                for(int k=0;k<5;k++)
                    emptyPositions.add(new ArrayList());
                set1.setLabelPositions(emptyPositions);
            }
            else
                set1.setLabelPositions(labelPositions.get(pos));//设置标签位置即偏移量

            lineDataSets.add(set1);// 把该条线的数据加入
        }
        charts.add(lineDataSets);// 把这个图加入返回值

    }

    /**
     * Linear y, sets named "----", and no tag, value text size or label positions.
     */
    private void convertPtToBaseArray(ArrayList<ArrayList<LineDataSet>> charts,int resourceId,int entryCount ,int color,float width) {
        ArrayList<LineDataSet> lineDataSets = new ArrayList<>();
        labels = new ArrayList<>();// 曲线的标签（文字）

        //开始处理数据转化成Array
        ArrayList<float[]> a = new ArrayList<>();// 统筹所有坐标
        String s = getRawData(resourceId);
        String[] lines = s.split("\r");
        boolean isHeader = true;
        int count = 0;
        for (String line : lines) {
            String[] columns = line.split("\t\t|\t");

            if (isHeader) {
                for (String label : columns) {// 图形名字

                    if (!label.contains("="))
                    {
                        if(label.equals(""))
                            continue;
                        float[] x = new float[entryCount];
                        a.add(x);
                        float[] y = new float[entryCount];
                        a.add(y);

                        labels.add(label);
                    }
                }
                isHeader = false;
                continue;
            }
            int i = 0;
            float pendingX = 0;
            for (String column : columns) {
                if(column.equals(""))
                    continue;
                //x、y轴坐标
                float d = Float.parseFloat(column);
                if (i % 2 == 1) {
                    a.get(i - 1)[count] = pendingX;
                    a.get(i)[count] = d;
                }
                else
                {
                    pendingX = d;
                }
                i = i + 1;
            }
            count = count + 1;
        }

        for (int i = 0; i < a.size(); i += 2) {//循环一次设置一条线的值
            ArrayList<Entry> values = new ArrayList<>();//设置每个点的位置
            int start = 0;

            float[] x = a.get(i);//x坐标
            float[] y = a.get(i + 1);//y坐标

            for (int j = 0; j < entryCount; j++) {
                if((x[j] <= 0 && j>0) || ( j == 0 && y[0] < 0))
                    values.add(new Entry(0, -99));
                else {
                    values.add(new Entry(x[j], y[j]));//设置坐标点
                    start = j;
                }
            }
            LineDataSet set1 = new LineDataSet(values,"----");// 一条线的名字
            set1.start = start;
            set1.setColor(color, 120);// 设置线条的颜色
            set1.setLineWidth(width);//设置线宽

            lineDataSets.add(set1);// 把该条线的数据加入
        }
        charts.add(lineDataSets);// 把这个图加入返回值

    }

    /**
     * 数据转换（基准线）
     */
    private void convertToBaseArray(ArrayList<ArrayList<LineDataSet>> charts,int resourceId,int entryCount ,int color,float width, String flagstr) {
        // Unlike the other parsers, this does not reset labels, so its header names are appended
        // after the labels of the previous convert call; the sets are still named "----" and get
        // no label positions.
        ArrayList<LineDataSet> lineDataSets = new ArrayList<>();

        //开始处理数据转化成Array
        ArrayList<float[]> a = new ArrayList<>();// 统筹所有坐标
        String s = getRawData(resourceId);
        String[] lines = s.split("\n");
        boolean isHeader = true;
        int count = 0;
        for (String line : lines) {
            String[] columns = line.split("  ");

            if (isHeader) {
                for (String label : columns) {// 图形名字

                    if (!label.contains("="))
                    {
                        if(label.equals(""))
                            continue;
                        float[] x = new float[entryCount];
                        a.add(x);
                        float[] y = new float[entryCount];
                        a.add(y);

                        labels.add(label);
                    }
                }
                isHeader = false;
                continue;
            }
            int i = 0;
            float pendingX = 0;
            for (String column : columns) {
                if(column.equals(""))
                    continue;
                //x、y轴坐标
                float d = Float.parseFloat(column);
                if (i % 2 == 1) {
                    a.get(i - 1)[count] = pendingX;
                    a.get(i)[count] = d;
                }
                else
                {
                    pendingX = d;
                }
                i = i + 1;
            }
            count = count + 1;
        }

        for (int i = 0; i < a.size(); i += 2) {//循环一次设置一条线的值
            ArrayList<Entry> values = new ArrayList<>();//设置每个点的位置
            int start = 0;

            float[] x = a.get(i);//x坐标
            float[] y = a.get(i + 1);//y坐标

            for (int j = 0; j < entryCount; j++) {
                // Rows (0, 2), (5, 7), (0, 0) give: row 0 kept, since only a negative y drops the
                // first row; row 1 kept; row 2 stored as (0, -99).
                if((x[j] <= 0 && j>0) || ( j == 0 && y[0] < 0))
                    values.add(new Entry(0, -99));
                else {
                    values.add(new Entry(x[j], y[j]));//设置坐标点
                    start = j;
                }
            }

            LineDataSet set1 = new LineDataSet(values, "----");// 一条线的名字
            set1.start = start;
            set1.tag = flagstr;
            set1.setColor(color, 120);// 设置线条的颜色
            set1.setLineWidth(width);//设置线宽
            set1.setValueTextSize(9);//标签的大小

            lineDataSets.add(set1);// 把该条线的数据加入
        }
        charts.add(lineDataSets);// 把这个图加入返回值

    }

    /**
     * 数据转换
     */
    private void convertToArray(ArrayList<ArrayList<LineDataSet>> charts,int resourceId,int entryCount ,int color,float width, String flagstr) {
        // Reads the two-space format used by the ts, hs and th files and builds one named set per
        // curve, with label positions from the latest getLabelData call.
        ArrayList<LineDataSet> lineDataSets = new ArrayList<>();
        labels = new ArrayList<>();// 曲线的标签（文字）

        //开始处理数据转化成Array
        ArrayList<float[]> a = new ArrayList<>();// 统筹所有坐标
        String s = getRawData(resourceId);
        String[] lines = s.split("\n");
        boolean isHeader = true;
        int count = 0;
        for (String line : lines) {
            String[] columns = line.split("  ");

            if (isHeader) {
                for (String label : columns) {// 图形名字

                    if (!label.contains("="))
                    {
                        if(label.equals(""))
                            continue;
                        float[] x = new float[entryCount];
                        a.add(x);
                        float[] y = new float[entryCount];
                        a.add(y);

                        labels.add(label);
                    }
                }
                isHeader = false;
                continue;
            }
            int i = 0;
            float pendingX = 0;
            for (String column : columns) {
                if(column.equals(""))
                    continue;
                //x、y轴坐标
                float d = Float.parseFloat(column);
                if (i % 2 == 1) {
                    a.get(i - 1)[count] = pendingX;
                    a.get(i)[count] = d;
                }
                else
                {
                    pendingX = d;
                }
                i = i + 1;
            }
            count = count + 1;
        }

        for (int i = 0; i < a.size(); i += 2) {//循环一次设置一条线的值
            ArrayList<Entry> values = new ArrayList<>();//设置每个点的位置
            int start = 0;

            float[] x = a.get(i);//x坐标
            float[] y = a.get(i + 1);//y坐标

            for (int j = 0; j < entryCount; j++) {
                // The curve files (convertToArray) and base files (convertToBaseArray) share the
                // same rule for missing points.
                if((x[j] <= 0 && j>0) || ( j == 0 && y[0] < 0))
                    values.add(new Entry(0, -99));
                else {
                    values.add(new Entry(x[j], y[j]));//设置坐标点
                    start = j;
                }
            }

            int pos = i/2;

            // flagstr is copied onto every set of this chart, so all four curves of the tsh file
            // carry the tag tsh.
            LineDataSet set1 = new LineDataSet(values, labels.get(pos));// 一条线的名字
            set1.start = start;
            set1.tag = flagstr;
            set1.setColor(color, 120);// 设置线条的颜色
            set1.setLineWidth(width);//设置线宽
            set1.setValueTextSize(9);//标签的大小

            if(pos >= labelPositions.size())
            {
                ArrayList<ArrayList> emptyPositions = new ArrayList<ArrayList>();
                for(int k=0;k<5;k++)
                    emptyPositions.add(new ArrayList());
                set1.setLabelPositions(emptyPositions);
            }
            else
                set1.setLabelPositions(labelPositions.get(pos));//设置标签位置即偏移量

            lineDataSets.add(set1);// 把该条线的数据加入
        }
        charts.add(lineDataSets);// 把这个图加入返回值

    }

    //获取曲线图的标签位置
    private void getLabelData(int resourceId){
        // Starts empty, so a label file of fewer than five lines leaves every curve of the next
        // chart on the empty-position fallback.
        labelPositions = new ArrayList<>();
        ArrayList<ArrayList> group = new ArrayList<>();
        ArrayList<Integer> row = new ArrayList<>();
        String s = getRawData(resourceId);
        String[] lines = s.split("\n");
        int i = 0;
        for (String line : lines){
            i = i +1;
            row = new ArrayList<>();
            // Each line is split on single spaces, the first two tokens are skipped and the rest
            // must be integers, so "a b 3 -4 12" gives [3, -4, 12]. A double space would give an
            // empty token and make Integer.parseInt throw.
            String[] columns = line.split(" ");

            for (int ii = 2; ii < columns.length; ii++) {
                String column = columns[ii];
                row.add(Integer.parseInt(column));
            }
            group.add(row);

            if(i == 5)
            {
                labelPositions.add(group);
                group = new ArrayList<>();
                i = 0;
            }
        }
    }

    /**
     * native-lib
     */
    public native String stringFromJNI();

    /**
     * Each wrapper below calls a native function that answers with text and parses it. Any
     * exception, including a null or non-numeric reply, yields 0, so a real result of 0 and a
     * failure look the same; "12.5" gives 12.5 while "abc" gives 0.
     */
    public double getDispatchCalResult(String key, int region, double first, double second){
        //调用native库计算结果，解析失败时返回0
        double ret;
        try {
            String result = dispatchCalc(key,region,first,second);
            ret = Double.parseDouble(result);
        }
        catch (Exception e){
            ret = 0;
        }
        return ret;
    }

    /**
     * Parsed with Integer.parseInt, so a reply such as "3.0" does not parse and yields 0, not 3.
     */
    public int Region(String key, double first, double second){
        int x;
        try {
            String result = dispatchRegion(key,first,second);
            x = Integer.parseInt(result);
        }
        catch (Exception e){
            x = 0;
        }
        return x;
    }

    /**
     * Same parse and 0-on-failure rule as getDispatchCalResult, with the same arguments passed to
     * a different native function.
     */
    public double Vmore(String key, int region, double first, double second){
        //调用native库计算结果，解析失败时返回0
        double ret;
        try {
            String result = dispatchCalcVmore(key,region,first,second);
            ret = Double.parseDouble(result);
        }
        catch (Exception e){
            ret = 0;
        }
        return ret;
    }

    /**
     * The four count methods differ only in the native function they call; each passes its two
     * doubles through unchanged and returns 0 when the reply is not an int.
     */
    public int getVXCount(double x,double y){
        int ret;
        try {
            String rr = getRecCountVX(x,y);
            ret = Integer.parseInt(rr);
        }   catch (Exception e){
                ret = 0;
            }
        return ret;
    }

    public int getHXCount(double x,double y){
        int ret;
        try {
            String rr = getRecCountHX(x,y);
            ret = Integer.parseInt(rr);
        }   catch (Exception e){
                ret = 0;
            }
        return ret;
    }

    public int getSXCount(double x,double y){
        int ret;
        try {
            String rr = getRecCountSX(x,y);
            ret = Integer.parseInt(rr);
        }   catch (Exception e){
                ret = 0;
            }
        return ret;
    }

    public int getTHCount(double x,double y){
        int ret;
        try {
            String rr = getRecCountTH(x,y);
            ret = Integer.parseInt(rr);
        }   catch (Exception e){
                ret = 0;
            }
        return ret;
    }

    /**
     * Passes key, region and the four values p, t, v and h to the native OutPuts, with the same
     * 0-on-failure rule.
     */
    public double getOutPuts(String key, int region, double p, double t, double v, double h){
        //调用native库计算结果，解析失败时返回0
        double ret;
        try {
            String result = OutPuts(key,region,p,t,v,h);
            ret = Double.parseDouble(result);
        }
        catch (Exception e){
            ret = 0;
        }
        return ret;
    }

    /**
     * These are resolved in the library loaded by the static block. A missing symbol raises
     * UnsatisfiedLinkError, an Error rather than an Exception, so the catch blocks above would not
     * turn it into 0.
     */
    public native String OutPuts(String key,int region,double p,double t,double v,double h);

    public native String dispatchCalc(String key, int region, double first, double second);
    public native String dispatchCalcVmore(String key, int region, double first, double second);
    public native String getRecCountVX(double v,double x);
    public native String getRecCountHX(double h,double x);
    public native String getRecCountSX(double s,double x);
    public native String getRecCountTH(double t,double h);
    public native String dispatchRegion(String key, double first, double second);

}
