package com.talneria.myapplication.fragment.firstTab;

/**
 * Row data for firstcellAdapter. inputIsNotValid and isShowToast are package-private, so only
 * classes in this package set them, and both default to false.
 */
public class ListViewItem {

    boolean inputIsNotValid; // value 입력 값이 범위를 벗어날때
    public String strPName; //Section의 Name
    public String strPValue; //Section의 Value
    public String strPUnit; //Section의 Unit
    boolean isShowToast; // 강조 표시 항목 여부
    public  String getStrPName() {
        return strPName;
    }
    public void setStrPName(String strPName) {
        this.strPName = strPName;
    }
    public String getStrPValue() {
        return strPValue;
    }
    public void setStrPValue(String strPValue) {
        this.strPValue = strPValue;
    }
    public String getStrPUnit() {
        return strPUnit;
    }
    public void setStrPUnit(String strPUnit) {
        this.strPUnit = strPUnit;
    }
}
