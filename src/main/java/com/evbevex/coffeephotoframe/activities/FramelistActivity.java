/*
 * Shows a grid of 21 frame choices and, when the network is up, a banner ad. onCreate loads the ad
 * first, then bindView fills framList before building the FrameAdapter on it, so the grid and the
 * click handler share one list. Tapping a cell opens ImageEditingActivity and passes the frame id
 * of that list entry under the extra "FrmID".
 */
package com.evbevex.coffeephotoframe.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evbevex.coffeephotoframe.R;
import com.evbevex.coffeephotoframe.adapter.FrameAdapter;
import com.evbevex.coffeephotoframe.model.FrameModel;
import com.evbevex.coffeephotoframe.utility.Utility;

import java.util.ArrayList;

public class FramelistActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    private AdView mAdView;
    private GridView grid_frames;
    private FrameAdapter frameAdapter;
    ArrayList<FrameModel>framList;
    private TextView tvTitle;
    private boolean doubleBackToExitPressedOnce;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_framelist);
        showBannerAd();
        bindView();

    }
    /**
     * The ad view is shown and loaded only when Utility reports a network; otherwise it is set to
     * GONE so it takes no layout space.
     */
    private void showBannerAd() {
        mAdView = findViewById(R.id.adView);
        if (Utility.isNetworkAvailable(this)) {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        else
        {
            mAdView.setVisibility(View.GONE);
        }
    }
    //bind the views
    private void bindView() {


        //---------set Font -----------//
        tvTitle=findViewById(R.id.tv_title);
        tvTitle.setTypeface(Utility.GetFont30(this));

        // Must run before the adapter is created below, since the adapter is handed framList and
        // would otherwise get null.
        setArraylist();

        grid_frames=findViewById(R.id.grid_frames);
        frameAdapter =new FrameAdapter(FramelistActivity.this,framList);
        grid_frames.setAdapter(frameAdapter);
        grid_frames.setOnItemClickListener(this);

    }

    /**
     * Builds a fresh list on each call. The order of the entries is the order of the grid cells,
     * and so the position that onItemClick uses. Each FrameModel takes two drawable ids, and
     * FrameModel decides which one getFrmId returns.
     */
    private void setArraylist() {
        framList=new ArrayList<>();

        framList.add(new FrameModel(R.drawable.fr1 ,R.drawable.frame1));
        framList.add(new FrameModel(R.drawable.fr2 ,R.drawable.frame2));
        framList.add(new FrameModel(R.drawable.fr3 ,R.drawable.frame3));
        framList.add(new FrameModel(R.drawable.fr4 ,R.drawable.frame4));
        framList.add(new FrameModel(R.drawable.fr5 ,R.drawable.frame5));
        framList.add(new FrameModel(R.drawable.fr6 ,R.drawable.frame6));
        framList.add(new FrameModel(R.drawable.fr7 ,R.drawable.frame7));
        framList.add(new FrameModel(R.drawable.fr8 ,R.drawable.frame8));
        framList.add(new FrameModel(R.drawable.fr9 ,R.drawable.frame9));
        framList.add(new FrameModel(R.drawable.fr10 ,R.drawable.frame10));
        framList.add(new FrameModel(R.drawable.fr11 ,R.drawable.frame11));
        framList.add(new FrameModel(R.drawable.fr12 ,R.drawable.frame12));
        framList.add(new FrameModel(R.drawable.fr13 ,R.drawable.frame13));
        framList.add(new FrameModel(R.drawable.fr14 ,R.drawable.frame14));
        framList.add(new FrameModel(R.drawable.fr15 ,R.drawable.frame15));
        framList.add(new FrameModel(R.drawable.fr16 ,R.drawable.frame16));
        framList.add(new FrameModel(R.drawable.fr17 ,R.drawable.frame17));
        framList.add(new FrameModel(R.drawable.fr18 ,R.drawable.frame18));
        framList.add(new FrameModel(R.drawable.fr19 ,R.drawable.frame19));
        framList.add(new FrameModel(R.drawable.fr20 ,R.drawable.frame20));
        framList.add(new FrameModel(R.drawable.fr21 ,R.drawable.frame21));

    }

   @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        Intent intent=new Intent(FramelistActivity.this,ImageEditingActivity.class);
        // position indexes framList directly: position 2, the third cell, sends the id held by the
        // third FrameModel added in setArraylist.
        intent.putExtra("FrmID",framList.get(position).getFrmId());
        startActivity(intent);

    }
}
