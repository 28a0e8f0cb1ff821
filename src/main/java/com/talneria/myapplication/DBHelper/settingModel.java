/*
 * Holds a set of settings: a Unit string, nineteen int flags sel0 to sel18 where 1 means on and
 * any other value off, and eleven string entries xvalue1 to xvalue11. The constructor fills in
 * defaults, getSettingArray hands the string entries out as a list, and the three index methods
 * read or write a flag by number so callers can loop over flags instead of naming each field. The
 * index methods cover only sel0 to sel15, so sel16 to sel18 are reachable only through the public
 * fields.
 */
package com.talneria.myapplication.DBHelper;

import java.util.ArrayList;

public class settingModel {

    public String Unit ="0";
    public int sel0;
    public int sel1;
    public int sel2;
    public int sel3;
    public int sel4;
    public int sel5;
    public int sel6;
    public int sel7;
    public int sel8;
    public int sel9;
    public int sel10;
    public int sel11;
    public int sel12;
    public int sel13;
    public int sel14;
    public int sel15;
    public int sel16;
    public int sel17;
    public int sel18;

    public String xvalue1;
    public String xvalue2;
    public String xvalue3;
    public String xvalue4;
    public String xvalue5;
    public String xvalue6;
    public String xvalue7;
    public String xvalue8;
    public String xvalue9;
    public String xvalue10;
    public String xvalue11;

    /**
     * Turns on flags 1, 2 and 3 and leaves the rest at 0, so on a fresh object getISelected(1) is
     * true and getISelected(0) is false. Only the first three string entries get text, and the
     * other eight are empty strings rather than null.
     */
    public settingModel(){
        this.Unit="0";
        this.sel0=0;
        this.sel1=1;
        this.sel2=1;
        this.sel3=1;
        this.sel4=0;
        this.sel5=0;
        this.sel6=0;
        this.sel7=0;
        this.sel8=0;
        this.sel9=0;
        this.sel10=0;
        this.sel11=0;
        this.sel12=0;
        this.sel13=0;
        this.sel14=0;
        this.sel15=0;
        this.sel16=0;
        this.sel17=0;
        this.sel18=0;
        this.xvalue1="Specific internal energy";
        this.xvalue2="Specific isobaric heat capacity";
        this.xvalue3="Specific isochoric heat capacity";
        this.xvalue4="";
        this.xvalue5="";
        this.xvalue6="";
        this.xvalue7="";
        this.xvalue8="";
        this.xvalue9="";
        this.xvalue10="";
        this.xvalue11="";
    }
    /**
     * Builds a new list on each call with the eleven entries in order, xvalue1 at index 0 through
     * xvalue11 at index 10. Empty entries are kept, so the size is always 11, and changing the
     * list leaves the fields as they were.
     */
    public ArrayList<String> getSettingArray(){
        ArrayList<String> arr;

        arr = new ArrayList<String>();
        arr.add(xvalue1);
        arr.add(xvalue2);
        arr.add(xvalue3);
        arr.add(xvalue4);
        arr.add(xvalue5);
        arr.add(xvalue6);
        arr.add(xvalue7);
        arr.add(xvalue8);
        arr.add(xvalue9);
        arr.add(xvalue10);
        arr.add(xvalue11);

        return arr;

    }

    /**
     * Sets the indexed flag to 1. An index outside 0 to 15 matches no case and changes nothing,
     * and no error is raised.
     */
    public void setISelected(int index){

        switch (index){
            case 0: this.sel0 = 1; break;

            case 1: this.sel1 = 1; break;

            case 2: this.sel2 = 1; break;

            case 3: this.sel3 = 1; break;

            case 4: this.sel4 = 1; break;

            case 5: this.sel5 = 1; break;

            case 6: this.sel6 = 1; break;

            case 7: this.sel7 = 1; break;

            case 8: this.sel8 = 1; break;

            case 9: this.sel9 = 1; break;

            case 10: this.sel10 = 1; break;

            case 11: this.sel11 = 1; break;

            case 12: this.sel12 = 1; break;

            case 13: this.sel13 = 1; break;

            case 14: this.sel14 = 1; break;

            case 15: this.sel15 = 1; break;

        }
    }

    /**
     * Reports true only when the indexed flag is exactly 1, so a field set directly to another
     * value, such as 2, reads as not selected.
     */
    public boolean getISelected(int index){
        // Stays false for any index outside 0 to 15, because no case runs.
        boolean returnvalue = false;
        switch (index){
            case 0: if(this.sel0 == 1){returnvalue=true;} break;

            case 1: if(this.sel1 == 1){returnvalue=true;} break;

            case 2: if(this.sel2 == 1){returnvalue=true;} break;

            case 3: if(this.sel3 == 1){returnvalue=true;} break;

            case 4: if(this.sel4 == 1){returnvalue=true;} break;

            case 5: if(this.sel5 == 1){returnvalue=true;} break;

            case 6: if(this.sel6 == 1){returnvalue=true;} break;

            case 7: if(this.sel7 == 1){returnvalue=true;} break;

            case 8: if(this.sel8 == 1){returnvalue=true;} break;

            case 9: if(this.sel9 == 1){returnvalue=true;} break;

            case 10: if(this.sel10 == 1){returnvalue=true;} break;

            case 11: if(this.sel11 == 1){returnvalue=true;} break;

            case 12: if(this.sel12 == 1){returnvalue=true;} break;

            case 13: if(this.sel13 == 1){returnvalue=true;} break;

            case 14: if(this.sel14 == 1){returnvalue=true;} break;

            case 15: if(this.sel15 == 1){returnvalue=true;} break;

        }
        return returnvalue;
    }

    /**
     * Counterpart of setISelected that writes 0. Indices outside 0 to 15 are ignored in the same
     * way.
     */
    public void setINotSelected(int index){

        switch (index){
            case 0: this.sel0 = 0; break;

            case 1: this.sel1 = 0; break;

            case 2: this.sel2 = 0; break;

            case 3: this.sel3 = 0; break;

            case 4: this.sel4 = 0; break;

            case 5: this.sel5 = 0; break;

            case 6: this.sel6 = 0; break;

            case 7: this.sel7 = 0; break;

            case 8: this.sel8 = 0; break;

            case 9: this.sel9 = 0; break;

            case 10: this.sel10 = 0; break;

            case 11: this.sel11 = 0; break;

            case 12: this.sel12 = 0; break;

            case 13: this.sel13 = 0; break;

            case 14: this.sel14 = 0; break;

            case 15: this.sel15 = 0; break;

        }
    }


}
