/*
 * Builds the fourth tab as a six-row menu list and routes row taps to the purchase screen, output
 * settings, two popups, thankActivity and an email composer. onCreateView creates the list, its
 * adapter with blank account strings, and both popups; onStart then fills the adapter's account
 * strings from userCenter and reattaches the adapter so the rows redraw. The adapter tags each row
 * view with its position, and onItemClick dispatches on that number, so the numbers here must
 * match the adapter's row order.
 */
package com.talneria.myapplication.fragment.fourTab;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talneria.myapplication.R;
import com.talneria.myapplication.fragment.fourTab.blueDialog.four_about_diag_view;
import com.talneria.myapplication.fragment.fourTab.blueDialog.four_thank_diag_view;
import com.talneria.myapplication.fragment.fourTab.buy.newPayActivity2;
import com.talneria.myapplication.fragment.fourTab.help.thankActivity;
import com.talneria.myapplication.fragment.fourTab.outputSetting.settingActivity;
import com.talneria.myapplication.fragment.thirdTab.OnItemClickListener;
import com.talneria.myapplication.userCenter.userCenter;

public class Fourfragment extends Fragment implements OnItemClickListener{
    /**
     * Created in onCreateView and written by getData; the fragment lifecycle runs onCreateView
     * before onStart, so it exists when getData first runs.
     */
    public four_layout_adapter adapter;
    RecyclerView  recyclerView;
    LinearLayoutManager linearLayoutManager;
    boolean isfirst = true;
    private four_thank_diag_view thankdiag;
    private four_about_diag_view aboutdiag;

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts again, so a purchase made in the pay screen shows
        // when the user comes back.
        getData();
    }

    /**
     * Reads the validity text and pay status from userCenter; a paid account gets Full Functions,
     * any other gets Trial.
     */
    public void getData(){
        adapter.remainTimeStr = userCenter.instance.getValidateTime(getActivity());
        if (userCenter.instance.isPayAccount(getActivity())){
            adapter.userTypeStr = "Full Functions";
        }
        else{
            adapter.userTypeStr = "Trial";
        }
        // Setting the adapter again makes the list rebind every row, which is how row 0 picks up
        // the new account type.
        recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.four_layout, container, false);
        recyclerView = view.findViewById(R.id.four_layout_adapter);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new four_layout_adapter();
        // Every row tap the adapter receives ends up in onItemClick below.
        adapter.mItemClickListener = this ;
        recyclerView.addItemDecoration(new GridSpacingItemDecoration());
        // Blank until getData in onStart supplies real values.
        adapter.remainTimeStr = "";
        adapter.userTypeStr = "";
        recyclerView.setAdapter(adapter);
        // Both popups are built once and reused; tapping outside dismisses them, and the
        // background is blurred while one is shown.
        thankdiag = new  four_thank_diag_view(getContext());
        thankdiag.setBlurBackgroundEnable(true)
                .setOutSideDismiss(true);
        aboutdiag =  new four_about_diag_view(getContext());
        aboutdiag.setBlurBackgroundEnable(true)
                .setOutSideDismiss(true);
        return view;
    }


    public  void  sendEmail(){
        // ACTION_SENDTO with a bare mailto: URI only matches email apps; the recipient and subject
        // are prefilled as extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL,new String[]{"feedback@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT,"Feedback");
        // With no matching app startActivity would throw ActivityNotFoundException, so a toast is
        // shown instead.
        if (intent.resolveActivity(getActivity().getPackageManager())!=null ){
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), "Please install email", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onItemClick(View view) {
        // The tag is the position stored by onBindViewHolder: 0 buy, 1 output settings, 2
        // acknowledgement popup, 3 thankActivity, 4 email, 5 about popup; any other number does
        // nothing.
        int position = (int) view.getTag();
        if (position == 0){
            Intent intent = new Intent(getContext(), newPayActivity2.class);
            getContext().startActivity(intent);
        }
        else if (position == 1){
            Intent intent = new Intent(getContext(), settingActivity.class);
            getContext().startActivity(intent);
        }
        else if (position == 2){
            thankdiag.showPopupWindow();
        }
        else if (position == 3){
            Intent intent = new Intent(getContext(), thankActivity.class);
            getContext().startActivity(intent);
        }
        else if (position == 4){
            sendEmail();
        }
        else if (position == 5){
            aboutdiag.showPopupWindow();
        }
    }



    /**
     * Callbacks from the shared listener interface that this menu leaves empty.
     */
    @Override
    public void onCheckboxClick(View view,boolean isChecked) {

    }
    @Override
    public void onItemLongClick(View view) {

    }

}
