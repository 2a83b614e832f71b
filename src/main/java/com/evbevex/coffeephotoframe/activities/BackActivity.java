/*
 * Shows an exit screen: Yes closes it, No returns to MainActivity, and a grid lists other apps
 * fetched as JSON from a remote endpoint. onCreate clears the three shared lists in Utils, then
 * SearchCall queues one GET through Volley. The success listener parses the "data" array into
 * those lists and only then attaches the adapter and the item click listener to the grid. A tap
 * reads the link at the same position from listUrl_back, so the three lists must always be
 * appended in step. onDestroy stops the queue that SearchCall created.
 */
package com.evbevex.coffeephotoframe.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evbevex.coffeephotoframe.BackDialogExit.CallAPI;
import com.evbevex.coffeephotoframe.R;
import com.evbevex.coffeephotoframe.adapter.BackActivityListAdapter;
import com.evbevex.coffeephotoframe.utility.CheckInternet;
import com.evbevex.coffeephotoframe.utility.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    TextView no, yes, title;
    GridView list;
    LinearLayout llAdsGoogle;
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later; a second press
     * while it is true leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Created by SearchCall and stopped in onDestroy.
     */
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);

        if (!CheckInternet.isNetworkAvailable(this)) {
            finish();
        }

        // The lists are static and shared, so they are cleared before each fetch; without this a
        // second visit would append the same apps again and the grid would show duplicates.
        Utils.listIcon_back.clear();
        Utils.listName_back.clear();
        Utils.listUrl_back.clear();

        yes = findViewById(R.id.btnYes);
        no = findViewById(R.id.btnNo);

        // Yes only finishes this activity and opens nothing else.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // No opens the main screen and finishes this one, so it is not left beneath it in the back
        // stack.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(BackActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });

        list = findViewById(R.id.gvAppList);

        SearchCall();


    }

    public void SearchCall() {
        // Each call makes a new queue, and the field keeps the latest one for onDestroy to stop.
        queue = Volley.newRequestQueue(this);
        String categoryurl = CallAPI.baseUrl() + "pmb_splash/97/2";
        StringRequest mycatReq = new StringRequest(Request.Method.GET, categoryurl, SearchCallsucsessListner(), SearchCallerrorListner());
        int socketTimeout = 5000;
        // A 5000 ms timeout with zero retries means the request is tried once; a slow or failed
        // attempt goes to the error listener, which only logs, so the grid stays empty.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        mycatReq.setRetryPolicy(policy);
        queue.add(mycatReq);
    }

    private Response.Listener<String> SearchCallsucsessListner() {

        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("category responce.", "=" + response);
                try {
                    JSONObject dataobj = new JSONObject(response);
                    JSONArray jArray = dataobj.getJSONArray("data");
                    System.out.println("jArray APP--" + jArray);
                    // Each entry must have app_name, app_link and app_icon; a missing key throws
                    // JSONException, which ends the loop but keeps the entries already added.
                    for (int d = 0; d < jArray.length(); d++) {
                        JSONObject objJson = jArray.getJSONObject(d);

                        String app_name = objJson.getString("app_name");
                        String app_link = objJson.getString("app_link");
                        String app_icon = objJson.getString("app_icon");

                        System.out.println("photo_url -" + app_name);
                        System.out.println("photo_url -" + app_link);
                        System.out.println("photo_url -" + app_icon);

                        Utils.listIcon_back.add(app_icon);
                        Utils.listName_back.add(app_name);
                        Utils.listUrl_back.add(app_link);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This runs after the try, so the grid is built even when parsing failed and shows
                // whatever entries were added. The adapter gets the icon and name lists, and
                // clicks use the url list at the same index.
                BackActivityListAdapter back_adapter = new BackActivityListAdapter(BackActivity.this, Utils.listIcon_back, Utils.listName_back);
                list.setAdapter(back_adapter);
                list.setOnItemClickListener(BackActivity.this);


            }
        };
    }

    private Response.ErrorListener SearchCallerrorListner() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("category error from ", "" + error);
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Stops this screen's dispatcher threads, which hold the activity.
        queue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Example: a press at t=0 shows the toast and sets the flag; a press at t=1.5 s exits; a
        // press at t=2.5 s finds the flag reset and starts over.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes listUrl_back, which was filled in the same order as the two lists the
        // adapter shows, so the link matches the tapped icon.
        Uri uri = Uri.parse(Utils.listUrl_back.get(position));
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }

    }
}
