/*
 * Plain data record with no logic: region strings, six string values each matched by name to an
 * int selection field, a creation-time string, and an isSelected flag that starts false.
 */
package com.talneria.myapplication.DBHelper;

public class Order {

    public String region;
    public String regionReg;
    public String pvalue;
    public String tvalue;
    public String hvalue;
    public String vvalue;
    public String svalue;
    public String xvalue;

    public String createTime;

    public int pselected;
    public int tselected;
    public int hselected;
    public int vselected;
    public int sselected;
    public int xselected;

    public boolean isSelected = false;


}
