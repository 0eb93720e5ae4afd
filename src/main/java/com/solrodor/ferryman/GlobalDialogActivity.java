/*
 * Shows a modal-style activity with a title, a message and buttons chosen from the kind of link in
 * the url extra. It starts either from an activity with only title and content, or from the
 * application context with a message id, url and scanning flag. Task detail and task list links
 * get look and close buttons. An SDS receive link gets accept and reject buttons, which report
 * through replyTask. Other cases, and any case while scanning, show a single OK button. Back
 * presses are ignored.
 */
package com.solrodor.ferryman;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.base.BaseActivity2;
import app.common.shared.AppUtils2;
import app.common.shared.RouteLinks;
import app.courier.support.NoticeManager;
import app.courier.support.RouteInfoManager;
import app.request.RequestManager;

import com.solrodor.ferryman.home.missiontab.routechoose.RouteChooseActivity;
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener;
import com.solrodor.ferryman.network.task.kds.SDSTaskReceiveTask;

/**
 * 全局弹框
 */
public class GlobalDialogActivity extends BaseActivity2 {


    /**
     * Sets no url or scanning extras, so onCreate reads url as null and isScanning as false.
     */
    public static void launchDialog(Activity context, String title, String content) {
        Intent intent = new Intent(context, GlobalDialogActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    public static void launchDialogForMessage(Application application, String title, String content, String readMsgId, String url
            , boolean isScanning) {
        Intent intent = new Intent(application, GlobalDialogActivity.class);
        // Starting an activity from the application context needs the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("readMsgId", readMsgId);
        intent.putExtra("url", url);
        intent.putExtra("isScanning", isScanning);
        application.startActivity(intent);
    }

    /**
     * 接收/拒绝 任务
     */
    public final void replyTask(Boolean accept, String requestId) {
        // The task type is 1 for accept and 2 for reject.
        int type = accept ? 1 : 2;
        // A missing request id is sent as an empty string rather than null.
        if (requestId == null) {
            requestId = "";
        }
        // This word is captured by the success callback for the toast, for example "任务已接收".
        String mes = accept ?  "接收" : "拒绝";

        RequestManager.getInstance().register(new SDSTaskReceiveTask(requestId, type)).request(new DDSFerryOnSubscriberListener<Boolean>(){
            @Override
            public void onResultSuccess(Boolean data) {
                AppUtils2.showToast("任务已" + mes);
            }

            @Override
            public void onResultFailure(String code, String message) {
                // Runs the parent handling first, then shows the server's message as a toast.
                super.onResultFailure(code, message);
                AppUtils2.showToast(message);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_dialog);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        Button btnOk = findViewById(R.id.btn_ok);
        LinearLayout mll_single = findViewById(R.id.ll_single);
        LinearLayout mll_double = findViewById(R.id.ll_double);
        Button mbtn_look = findViewById(R.id.btn_look);
        Button mbtn_close = findViewById(R.id.btn_close);


        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String url = intent.getStringExtra("url");
        String parsedRequestId = "";
        try {
            // getQueryParameter returns null when the url has no requestId, and replyTask later
            // turns that into "".
            parsedRequestId = Uri.parse(url).getQueryParameter("requestId");
        } catch (Exception e) {
            // a missing or malformed url leaves the request id empty
        }
        // A final copy is needed so the anonymous click listeners can capture it.
        final String requestId = parsedRequestId;
        Boolean isScannign = intent.getBooleanExtra("isScanning", false);
        String readMsgId = intent.getStringExtra("readMsgId");

        // Every special branch requires not scanning, so while scanning, control always reaches
        // the final else.
        if((RouteLinks.isTaskDetailLink(url) || RouteLinks.isTaskListLink(url)) && !isScannign){
            mll_single.setVisibility(View.GONE);
            mll_double.setVisibility(View.VISIBLE);
            mbtn_look.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the notice read before following the link, then closes the dialog.
                    NoticeManager.markRead(readMsgId, null);
                    RouteLinks.handleNoticeLink(GlobalDialogActivity.this, url, null);
                    finish();
                }
            });
            mbtn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(RouteLinks.isBackToWarehouseLink(url) && !isScannign){
            Log.e("GlobalDialogActivity", "isBackToWarehouse " + "title is:" + title + "content is:" + content);
            mll_single.setVisibility(View.VISIBLE);
            mll_double.setVisibility(View.GONE);
            // Apart from the log and the button text, this branch matches the default
            // single-button case.
            btnOk.setText("确定");
        }else if(RouteLinks.isSdsReceiveLink(url) && !isScannign){
            mll_single.setVisibility(View.GONE);
            mll_double.setVisibility(View.VISIBLE);
            mbtn_look.setText("接收");
            mbtn_close.setText("拒绝");
            mbtn_look.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accept marks the notice read, sends type 1 for this request id and closes at
                    // once; the result is shown only as a toast.
                    NoticeManager.markRead(readMsgId, null);
                    replyTask(true, requestId);
                    finish();
                }
            });
            mbtn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reject does the same with type 2.
                    NoticeManager.markRead(readMsgId, null);
                    replyTask(false, requestId);
                    finish();
                }
            });
        }else{
            mll_single.setVisibility(View.VISIBLE);
            mll_double.setVisibility(View.GONE);
        }
        tvTitle.setText(title);
        tvContent.setText(content);
        // Attached in every case, but the button is visible only in the single-button layout.
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // finish does not stop this method, so the notice is still marked read and route
                // info is reloaded with every filter applied.
                finish();
                NoticeManager.markRead(readMsgId, null);
                RouteInfoManager.INSTANCE.loadRouteInfo(-1, false, RouteChooseActivity.FilterType.FILTER_ALL);

            }
        });

    }

    @Override
    public void onBackPressed() {
        // back is ignored so the dialog can only be closed by its buttons
    }

    @Override
    public void onDestroy() {
        // Adds nothing beyond the parent's cleanup.
        super.onDestroy();
    }
}
