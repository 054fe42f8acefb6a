/*
 * Hosts the app's main screen: a toolbar with a title text, a content area holding one of three
 * fragments (search, favorite, category), and a floating action menu whose buttons swap that
 * fragment and collapse the menu. It observes NotificationCenter ids 1 and 2 from creation until
 * destruction, showing its progress wheel on 1 and hiding it on 2; the fragments post these ids
 * around their loading work. The options menu offers the help hint, an about screen and two store
 * links. onStart runs the rate-prompt check each time the activity starts.
 */
package com.ralviza.druginfo.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralviza.druginfo.GAHelper;
import com.ralviza.druginfo.R;
import com.ralviza.druginfo.component.ScreenUtils;
import com.ralviza.druginfo.component.SettingUtils;
import com.ralviza.druginfo.data.NotificationCenter;
import com.ralviza.rate.RateThisApp;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.michael.easydialog.EasyDialog;
import com.pnikosis.materialishprogress.ProgressWheel;

public class MainActivity extends AppCompatActivity implements NotificationCenter.NotificationCenterDelegate{

    Handler handler;
    Toolbar toolbar;
    ProgressWheel pgr_loading;
    TextView txt_titleapp;

    FloatingActionsMenu btn_menu;
    FloatingActionButton btn_favorite, btn_search, btn_category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GAHelper.getInstance(this);
        setContentView(R.layout.activity_maina);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Both the action bar and toolbar titles are blanked; the visible title is txt_titleapp,
        // which is updated whenever the fragment changes.
        getSupportActionBar().setTitle("");
        toolbar.setTitle("");
        pgr_loading = (ProgressWheel)findViewById(R.id.pgr_main);
        btn_favorite = (FloatingActionButton)findViewById(R.id.btn_favorite);
        btn_search = (FloatingActionButton)findViewById(R.id.btn_search);
        btn_category = (FloatingActionButton)findViewById(R.id.btn_category);
        btn_menu = (FloatingActionsMenu)findViewById(R.id.btn_menu);
        txt_titleapp = (TextView)findViewById(R.id.txt_titleapp);

        // Search is the starting screen; replace leaves at most one of these fragments in
        // R.id.content.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new FragmentSearch()).commit();
        txt_titleapp.setText("DrugINFO Search");

        // Paired with the removeObserver calls in onDestroy, so ids 1 and 2 reach this activity
        // only between those two points.
        NotificationCenter.getInstance().addObserver(this, 2);
        NotificationCenter.getInstance().addObserver(this, 1);
        handler = new Handler();




        btn_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt_titleapp.setText("DrugINFO Favorite");
                // Each button builds a new fragment instance, so the target screen reloads its
                // data from the database on every switch.
                getSupportFragmentManager().beginTransaction().replace(R.id.content, new FragmentFavorit()).commit();
                btn_menu.collapse();
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt_titleapp.setText("DrugINFO Search");
                getSupportFragmentManager().beginTransaction().replace(R.id.content, new FragmentSearch()).commit();
                btn_menu.collapse();
            }
        });

        btn_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt_titleapp.setText("DrugINFO Category");
                getSupportFragmentManager().beginTransaction().replace(R.id.content, new FragmentCategory()).commit();
                btn_menu.collapse();
            }
        });

        // On first start, the hint is posted through the handler to appear one second after
        // creation rather than immediately.
        if (SettingUtils.isFirstStart(getBaseContext())){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showHint();
                }
            }, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Observers are removed before super.onDestroy, mirroring the two addObserver calls in
        // onCreate.
        NotificationCenter.getInstance().removeObserver(this, 2);
        NotificationCenter.getInstance().removeObserver(this, 1);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_help:
                showHint();
                break;
            case R.id.action_about:
                startActivity(new Intent(getBaseContext(), ActivityAbout.class));
                break;
            case R.id.action_rate:
                Intent rateIntent = new Intent();
                // The intent sets no action, only the store details URI built from this app's own
                // package name.
                rateIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(rateIntent);
                break;
            case R.id.action_more:
                Intent moreIntent = new Intent(Intent.ACTION_VIEW);
                moreIntent.setData(Uri.parse("market://search?q=pub:ExamplePublisher"));
                startActivity(moreIntent);
                break;
        }
        // Every item, handled or not, still returns the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        // Any id other than 1 or 2 is ignored. Both branches go through runOnUiThread, so the
        // wheel's visibility changes on the main thread whichever thread posted the notification.
        if (id == 1){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pgr_loading.setVisibility(View.VISIBLE);
                }
            });
        }else if(id == 2){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pgr_loading.setVisibility(View.GONE);
                }
            });
        }
    }

    private void showHint(){
        // Hint position: the first entry is the screen height minus 12 dp and the second is 180
        // dp, both converted to pixels by ScreenUtils.
        int[] locations = new int[2];
        locations[0] = (int)(ScreenUtils.getScreenHeight(this) - ScreenUtils.convertDpToPixel(12, this));
        locations[1] = (int)(ScreenUtils.convertDpToPixel(180, this));

        View view = getLayoutInflater().inflate(R.layout.content_help,null);
        EasyDialog easyDialog = new EasyDialog(this)
                .setLayout(view)
                .setBackgroundColor(getResources().getColor(R.color.background_color_black))
                .setLocation(locations)
                .setGravity(EasyDialog.GRAVITY_BOTTOM)
                .setAnimationTranslationShow(EasyDialog.DIRECTION_X,1000 ,-600 ,100 ,-50 ,50 ,0)
                .setAnimationAlphaShow(1000, 0.3f, 1.0f)
                .setAnimationTranslationDismiss(EasyDialog.DIRECTION_X, 500,-50 ,800)
                .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(true)
                .setMarginLeftAndRight(24, 0)
                .setOutsideColor(getResources().getColor(R.color.bg_help));
        // The dialog fades in over 1000 ms, dismisses on an outside touch, and leaves with a 500
        // ms slide and fade.
        easyDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The RateThisApp onStart call runs first, then the dialog check, on every start of this
        // activity.
        RateThisApp.onStart(MainActivity.this);
        // If the criteria is satisfied, "Rate this app" dialog
        // will be shown
        RateThisApp.showRateDialogIfNeeded(MainActivity.this);
    }
}
