/*
 * Shows the leaderboard screen. onCreate stores the screen size in AppState, loads rows of string
 * maps through AnimationHelper.loadData, splits each row into parallel arrays and hands them to
 * LeaderboardAdapter for the list. Layout sizes are scaled from a 720 by 1280 reference by
 * scaleWidth and scaleHeight, so screenWidth and screenHeight must be set before either is used.
 * The close button and the back key both finish the activity with an exit animation, and onDestroy
 * dismisses any of the three dialog fields that are showing and clears two backgrounds.
 */
package com.welritia.ginrummyoffline;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welritia.durak.R;

import java.util.ArrayList;
import java.util.HashMap;

import adapter.LeaderboardAdapter;
import utils.AnimationHelper;
import utils.AppState;
import utils.DebugLog;
import utils.PreferenceManager;

public class Leaderboard extends Activity implements View.OnClickListener,
        View.OnTouchListener {
    int screenWidth, screenHeight;
    Dialog firstDialog, secondDialog, thirdDialog;
    AnimationHelper dataManager;
    FrameLayout backgroundFrame;
    TextView titleView, noDataView;
    ListView listView;
    ImageView closeButton;
    Animation buttonAnimation;
    boolean isBusy = false, isFromTable;

    AppState displaySettings = AppState.getInstance();
    LeaderboardAdapter adapter;
    ArrayList<HashMap<String, String>> leaderboardData = new ArrayList<HashMap<String, String>>();
    AppState keySettings = AppState.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataManager = new AnimationHelper(getApplicationContext());
        setContentView(R.layout.leaderboard);
        // The chained assignment writes the preference value into both this activity's field and
        // the AppState instance, which adjustLayout reads directly.
        screenWidth = displaySettings.screenWidth = PreferenceManager.getScreenWidth();
        screenHeight = displaySettings.screenHeight = PreferenceManager.getScreenHeight();
        displaySettings.typeface = Typeface.createFromAsset(getAssets(), "font/PoetsenOne-Regular.ttf");
        screenWidth = keySettings.screenWidth;
        screenHeight = keySettings.screenHeight;
        isFromTable = getIntent().getBooleanExtra("isFromTable", false);
        buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.buttonpressed);
        // initViews calls scaleHeight, so it has to run after screenWidth and screenHeight are
        // assigned above; with both still zero every scaled text size would be 0.
        initViews();
        leaderboardData = dataManager.loadData();
        DebugLog.logGinRummy("<<<<GET DATA:" + leaderboardData.toString());
        listView = (ListView) findViewById(R.id.listView1);
        adjustLayout();
        DebugLog.logGinRummy("<<<<GET DATA size:" + leaderboardData.get(0).get("name"));
        int[] score = new int[leaderboardData.size()];
        String name[] = new String[leaderboardData.size()];
        String level[] = new String[leaderboardData.size()];
        String url[] = new String[leaderboardData.size()];
        // The four arrays share index i, so entry i of each describes the same row when passed to
        // the adapter.
        for (int i = 0; i < leaderboardData.size(); i++) {
            name[i] = leaderboardData.get(i).get(keySettings.keyName);
            url[i] = leaderboardData.get(i).get(keySettings.keyAvatar);
            level[i] = leaderboardData.get(i).get(keySettings.keyLevel);
            // Integer.valueOf throws NumberFormatException if the stored score string is not a
            // plain integer.
            score[i] = Integer.valueOf(leaderboardData.get(i).get(keySettings.keyScore));
        }
        // The adapter is created and attached only when none exists yet.
        if (adapter == null) {
            adapter = new LeaderboardAdapter(url, name, level, score, this);
            listView.setAdapter(adapter);
        }

    }


    private void adjustLayout() {
        FrameLayout.LayoutParams frmParam = (FrameLayout.LayoutParams) findViewById(R.id.close_btn).getLayoutParams();
        frmParam.width = frmParam.height = scaleHeight(81);

        LinearLayout.LayoutParams lnrParam = (LinearLayout.LayoutParams) findViewById(R.id.Leadar_tiltle).getLayoutParams();
        lnrParam.topMargin = scaleWidth(20);

        FrameLayout.LayoutParams frmParam1 = (FrameLayout.LayoutParams) findViewById(R.id.leaderB_frm1).getLayoutParams();
        // The frame width is scaled from the height reference, so on a 1080 by 1920 screen
        // scaleHeight(900) gives 1350.
        int size = scaleHeight(900);
        // The height is scaled from displaySettings.screenWidth rather than through scaleWidth, so
        // 600 * 1080 / 720 gives 900 on that screen.
        frmParam1.height = 600 * displaySettings.screenWidth / 720;
        frmParam1.topMargin = scaleWidth(60);
        frmParam1.width = size;


        FrameLayout.LayoutParams frmParam2 = (FrameLayout.LayoutParams) findViewById(R.id.listView1).getLayoutParams();
        frmParam2.leftMargin = frmParam2.rightMargin = scaleHeight(16);
        frmParam2.bottomMargin = scaleWidth(20);

    }

    // Scales a size given for a 720-unit reference to the current screen.
    private int scaleWidth(int size) {
        // Multiplying before dividing keeps integer precision, and the remainder is dropped, so 20
        // on a 1080-wide screen gives 20 * 1080 / 720 = 30.
        return (size * screenWidth / 720);
    }

    // Scales a size given for a 1280-unit reference to the current screen.
    private int scaleHeight(int size) {
        // Integer division truncates, so 81 on a 1920-tall screen gives 155520 / 1280 = 121, not
        // 121.5.
        return (size * screenHeight / 1280);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        finish();
        // An enter animation of 0 means none, so only the exit animation plays as this screen
        // closes.
        overridePendingTransition(0, R.anim.activity_gone);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initViews() {

        backgroundFrame = (FrameLayout) findViewById(R.id.leaderB_bk);
        titleView = (TextView) findViewById(R.id.Leadar_tiltle);
        closeButton = (ImageView) findViewById(R.id.close_btn);
        noDataView = (TextView) findViewById(R.id.nulldata);

        titleView.setTypeface(displaySettings.typeface);
        // COMPLEX_UNIT_PX makes the text size raw pixels, so it follows the scaled screen height
        // rather than the density.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(60));
        noDataView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(36));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playClick();
                closeButton.startAnimation(buttonAnimation);
                // finish() is called right after the press animation starts, so the animation may
                // not finish playing before the activity closes.
                finish();
                overridePendingTransition(0, R.anim.activity_gone);
            }
        });
        isBusy = false;
    }


    @Override
    public void onClick(View v) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (firstDialog != null && firstDialog.isShowing()) {
            firstDialog.dismiss();
        }
        if (secondDialog != null && secondDialog.isShowing()) {
            secondDialog.dismiss();
        }
        if (thirdDialog != null && thirdDialog.isShowing()) {
            thirdDialog.dismiss();
        }
        // Passing 0 removes the background drawables from both views as the activity is destroyed.
        backgroundFrame.setBackgroundResource(0);
        closeButton.setBackgroundResource(0);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning false leaves the touch event unconsumed, so other handlers still receive it.
        return false;
    }


}
