/*
 * Keeps an account state (trial, half, permanent or expired) in the private SharedPreferences file
 * "currentState", stored as the enum ordinal under AccountStore. setPayAccount and checkValidity
 * update it, partly on background threads that read the Date header of an HTTPS response. setTime
 * applies the online rules, and the offline branch of checkValidity falls back to the device
 * clock. Each query method reads the stored ordinal afresh through getAccountFromInt, so a query
 * made before a background commit finishes sees the earlier state. A missing or unknown value
 * counts as expired.
 */
package com.talneria.myapplication.userCenter;

import android.app.Activity;
import android.content.SharedPreferences;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class userCenter  {
    /**
     * Single shared instance; the private constructor keeps other code from creating more.
     */
    public static userCenter instance = new userCenter();

    private AccountTypeEnum userAccount = AccountTypeEnum.enumAccountOutOfTime;

    /**
     * Preference keys: AccountStore holds the ordinal, LastTime the latest time seen, Endtime the
     * expiry in epoch milliseconds, and firstInstall a flag that defaults to true.
     */
    private static String AccountStore = "AccountStore";
    private static String LastTime = "LastTime";
    private static String Endtime = "endtime";
    private static String firstInstall = "firstInstall";


    /**
     * Ordinals are what gets saved, so reordering or inserting constants changes the meaning of
     * values already stored.
     */
    public enum AccountTypeEnum {

        enumAccountTrial,
        enumAccountHalf,
        enumAccountAll, // permanent
        enumAccountOutOfTime,

    }

    /**
     * Maps a stored ordinal back to its constant; any value outside 0 to 3 is treated as expired.
     */
    private AccountTypeEnum getAccountFromInt(int index){
        switch (index){
            case 0:
                return AccountTypeEnum.enumAccountTrial;
            case 1:
                return AccountTypeEnum.enumAccountHalf;
            case 2:
                return AccountTypeEnum.enumAccountAll;
            case 3:
                return AccountTypeEnum.enumAccountOutOfTime;
            default:
                return AccountTypeEnum.enumAccountOutOfTime;
        }
    }

    /**
     * All is committed at once. Any other type is recorded as Half, and that value reaches storage
     * only through the commit in the thread, together with an end time three minutes (3 * 60 *
     * 1000 ms) after the server Date.
     */
    public void setPayAccount(final AccountTypeEnum type, Activity activity){

        if (type == AccountTypeEnum.enumAccountAll){

            SharedPreferences sharedPreferences = activity.getSharedPreferences("currentState", Activity.MODE_PRIVATE);
            final SharedPreferences.Editor editor = activity.getSharedPreferences("currentState", activity.MODE_PRIVATE).edit();
            editor.putInt(AccountStore, AccountTypeEnum.enumAccountAll.ordinal());
            editor.commit();

        } else {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("currentState", Activity.MODE_PRIVATE);
            final SharedPreferences.Editor editor = activity.getSharedPreferences("currentState", activity.MODE_PRIVATE).edit();
            editor.putInt(AccountStore, AccountTypeEnum.enumAccountHalf.ordinal());
            // 获取时间
            // 获取 在线时间
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL("https://www.google.com"); // 填写网址
                        URLConnection uc = url.openConnection();
                        uc.connect();
                        // getDate gives the Date header in milliseconds, or 0 when the response
                        // has none.
                        long ld = uc.getDate();
                        long normalValue = ld + 3 * 60 * 1000;
                        editor.putLong(Endtime, normalValue);
                        editor.commit();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                    }
                }
            }).start();

        }

    }


    private userCenter(){

    }

    public void checkValidity(final Activity activity){



        // 已经购买的情况下，不需要再次校验
        if (getAccountFromInt(activity.getSharedPreferences("currentState", Activity.MODE_PRIVATE).getInt(AccountStore, AccountTypeEnum.enumAccountOutOfTime.ordinal())) == AccountTypeEnum.enumAccountAll){

            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    URL url = new URL("https://www.google.com"); // 填写网址
                    URLConnection uc = url.openConnection();
                    uc.connect();
                    long ld = uc.getDate();
                    // When the server answers, its time rather than the device clock decides the
                    // state.
                    setTime(ld, activity);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    // With no network answer, the device clock decides, bounded by the stored
                    // LastTime and Endtime.
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("currentState", Activity.MODE_PRIVATE);
                    final SharedPreferences.Editor editor = activity.getSharedPreferences("currentState", activity.MODE_PRIVATE).edit();
                    // 第一次安装
                    if (sharedPreferences.getBoolean(firstInstall, true)) {

                        // The first offline run clears the flag; the second commit overwrites the
                        // OutOfTime written just before, leaving Trial.
                        editor.putBoolean(firstInstall, false);
                        editor.putInt(AccountStore, AccountTypeEnum.enumAccountOutOfTime.ordinal());
                        editor.commit();
                        editor.putInt(AccountStore, AccountTypeEnum.enumAccountTrial.ordinal());
                        editor.commit();

                        return;
                    } else {
                        // 检测时间的过程
                        long lastTimeDefault = sharedPreferences.getLong(LastTime, 0);
                        long endTimeDefault = sharedPreferences.getLong(Endtime, 0);
                        long normal = System.currentTimeMillis();

                        // Example: LastTime 5,000 and Endtime 9,000. A clock at 4,000 looks set
                        // backwards and expires, and 9,500 is past the end and expires. 7,000 lies
                        // between, so LastTime becomes 7,000 and the state becomes Trial.
                        if (normal < lastTimeDefault) {// 时间出现了回调,认为时间过期
                            //这个和没有上网是一样的
                            editor.putInt(AccountStore, AccountTypeEnum.enumAccountOutOfTime.ordinal());
                            editor.commit();
                        }
                        if (normal >= endTimeDefault) {// 目前时间已经过了最终定义的时间了
                            editor.putInt(AccountStore, AccountTypeEnum.enumAccountOutOfTime.ordinal());
                            editor.commit();
                        }
                        // Only this middle case advances LastTime, and any Half state is rewritten
                        // as Trial here.
                        if (normal >= lastTimeDefault && normal < endTimeDefault) { // 正常的过程,即时间在中间
                            editor.putLong(LastTime, normal);
                            // 时间在有效期内认为为trial版本
                            editor.putInt(AccountStore, AccountTypeEnum.enumAccountTrial.ordinal());
                            editor.commit();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * On the first sync, while Endtime is still 0, the end is set three minutes past the server
     * time. Time at or past the end then means expired, and earlier time means Trial, even for a
     * Half account. For example, time 1,000,000 with no end stores end 1,180,000 and Trial; a
     * later sync at 1,200,000 gives OutOfTime. LastTime is always updated, which lets the offline
     * branch detect a clock set backwards.
     */
    private void setTime(long time, Activity activity){


        SharedPreferences sharedPreferences = activity.getSharedPreferences("currentState", Activity.MODE_PRIVATE);
        final SharedPreferences.Editor editor = activity.getSharedPreferences("currentState", activity.MODE_PRIVATE).edit();

        // 首次同步时记录到期时间
        long value = sharedPreferences.getLong(Endtime, 0);
        if (value == 0){
            long normalValue = time + 3 * 60 * 1000;
            value = normalValue;
            editor.putLong(Endtime, normalValue);
            editor.putInt(AccountStore, AccountTypeEnum.enumAccountTrial.ordinal());
        }

        if (time >= value) {
            editor.putInt(AccountStore, AccountTypeEnum.enumAccountOutOfTime.ordinal());
        } else {
            editor.putInt(AccountStore, AccountTypeEnum.enumAccountTrial.ordinal());
        }

        editor.putLong(LastTime, time);
        editor.commit();
    }

    /**
     * True for Trial, Half and All, with only OutOfTime refused; canCalcButtonSelected uses the
     * same rule.
     */
    public boolean canRootTabSelected(Activity activity){

        boolean flag = false;

        SharedPreferences sharedPreferences = activity.getSharedPreferences("currentState", Activity.MODE_PRIVATE);
        flag = getAccountFromInt(sharedPreferences.getInt(AccountStore, AccountTypeEnum.enumAccountOutOfTime.ordinal())) != AccountTypeEnum.enumAccountOutOfTime;
        return  flag;
    }

    public boolean isOutOfTime(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences("currentState", Activity.MODE_PRIVATE);
        return  getAccountFromInt(sharedPreferences.getInt(AccountStore, AccountTypeEnum.enumAccountOutOfTime.ordinal())) == AccountTypeEnum.enumAccountOutOfTime;
    }

    /**
     * Only Half and All pass, and Trial is refused; canOutputSelected and isPayAccount use the
     * same rule.
     */
    public boolean canFigureTabSelected(Activity activity){

        boolean flag = false;

        SharedPreferences sharedPreferences = activity.getSharedPreferences("currentState", Activity.MODE_PRIVATE);

        flag = getAccountFromInt(sharedPreferences.getInt(AccountStore, AccountTypeEnum.enumAccountOutOfTime.ordinal())) == AccountTypeEnum.enumAccountHalf ||
                getAccountFromInt(sharedPreferences.getInt(AccountStore, AccountTypeEnum.enumAccountOutOfTime.ordinal())) == AccountTypeEnum.enumAccountAll ;
        return  flag;
    }

    public boolean canOutputSelected(Activity activity){

        boolean flag = false;

        SharedPreferences sharedPreferences = activity.getSharedPreferences("currentState", Activity.MODE_PRIVATE);

        flag = getAccountFromInt(sharedPreferences.getInt(AccountStore, AccountTypeEnum.enumAccountOutOfTime.ordinal())) == AccountTypeEnum.enumAccountHalf ||
                getAccountFromInt(sharedPreferences.getInt(AccountStore, AccountTypeEnum.enumAccountOutOfTime.ordinal())) == AccountTypeEnum.enumAccountAll ;
        return  flag;
    }

    public boolean canCalcButtonSelected(Activity activity){

        boolean flag = false;

        SharedPreferences sharedPreferences = activity.getSharedPreferences("currentState", Activity.MODE_PRIVATE);
        flag = getAccountFromInt(sharedPreferences.getInt(AccountStore, AccountTypeEnum.enumAccountOutOfTime.ordinal())) != AccountTypeEnum.enumAccountOutOfTime;

        return  flag;
    }

    /**
     * Trial and Half show Endtime as yyyy-MM-dd in the device time zone. All shows "None", and
     * OutOfTime replaces the whole text.
     */
    public String getValidateTime(Activity activity){

        SharedPreferences sharedPreferences = activity.getSharedPreferences("currentState", Activity.MODE_PRIVATE);
        long time = sharedPreferences.getLong(Endtime, 0);
        String validateTime = "Expiry Date：";

        AccountTypeEnum type = getAccountFromInt(sharedPreferences.getInt(AccountStore, AccountTypeEnum.enumAccountOutOfTime.ordinal())) ;

        if (type == AccountTypeEnum.enumAccountHalf || type == AccountTypeEnum.enumAccountTrial){

            // An Endtime never saved reads as 0, so the date of epoch 0 is printed.
            Date date = new Date(time);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
            validateTime = validateTime + format.format(date);

        }else if (type == AccountTypeEnum.enumAccountAll){
            validateTime = validateTime + "None";
        }else if (type == AccountTypeEnum.enumAccountOutOfTime){
            validateTime = "Expired"; // 已过期
        }

        return  validateTime;
    }

    public boolean isPayAccount(Activity activity){

        boolean flag = false;

        SharedPreferences sharedPreferences = activity.getSharedPreferences("currentState", Activity.MODE_PRIVATE);

        AccountTypeEnum type = getAccountFromInt(sharedPreferences.getInt(AccountStore, AccountTypeEnum.enumAccountOutOfTime.ordinal())) ;

        if (type == AccountTypeEnum.enumAccountHalf || type == AccountTypeEnum.enumAccountAll){
           return true;
        }
        return  flag;
    }
}
