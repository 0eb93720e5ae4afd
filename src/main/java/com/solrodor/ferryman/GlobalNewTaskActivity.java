package com.solrodor.ferryman;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.solrodor.ferryman.home.missiontab.routechoose.RouteChooseActivity;
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener;
import com.solrodor.ferryman.network.task.AnswerTriggerRouteTask;
import com.solrodor.ferryman.network.task.AnswerTurnRouteTask;

import app.common.GlobalNewTaskItem;
import app.common.GlobalTaskAdapter;
import app.common.base.BaseActivity2;
import app.courier.support.NoticeManager;
import app.courier.support.RiderManager;
import app.courier.support.RouteInfoManager;
import app.calendar.dialog.DialogHelper;
import app.request.RequestManager;
import app.toast2.ToastUtil2;

import java.util.ArrayList;

public class GlobalNewTaskActivity extends BaseActivity2 {

    public LinearLayout newTaskLayout;
    public ImageView dismissIcon;
    public TextView titleView;
    public TextView contentView;
    public TextView nameView;
    public TextView phoneView;
    public LinearLayout timeLayout;
    public TextView timeView;

    public RelativeLayout turnRouteLayout;
    public RecyclerView routeOverloadList;
    public GlobalTaskAdapter adapter;

    public TextView startNodeCodeView;
    public TextView startNodeAddrView;
    public TextView endNodeCodeView;
    public TextView endNodeAddrView;

    public TextView cancelView;
    public TextView okView;

    public LinearLayout tipsLayout;
    public TextView tipsContentView;
    public TextView tipsOkView;

    //转交线路/路线超载
    public TaskType taskType;

    public enum TaskType {
        TURN_ROUTE, ROUTE_OVERLOAD
    }

    public static void launch(Application context, String url, String title, String content) {
        Intent intent = new Intent(context, GlobalNewTaskActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With an empty readMsgId, the markRead calls below are skipped.
        intent.putExtra("readMsgId", "");
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    public static void launchWithMessage(Application context, String readMsgId, String url, String title, String content) {
        Intent intent = new Intent(context, GlobalNewTaskActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("readMsgId", readMsgId);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_new_task);
        newTaskLayout = findViewById(R.id.ll_new_task_dialog);
        dismissIcon = findViewById(R.id.iv_dismiss);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        nameView = findViewById(R.id.tv_name);
        phoneView = findViewById(R.id.tv_phone);

        timeLayout = findViewById(R.id.ll_global_task_time);
        timeView = findViewById(R.id.tv_time);
        turnRouteLayout = findViewById(R.id.rl_route_detail_turnroute);
        routeOverloadList = findViewById(R.id.rv_route_detail_routeoverload);

        startNodeCodeView = findViewById(R.id.tv_start_node_code);
        startNodeAddrView = findViewById(R.id.tv_start_node_addr);
        endNodeCodeView = findViewById(R.id.tv_end_node_code);
        endNodeAddrView = findViewById(R.id.tv_end_node_addr);

        cancelView = findViewById(R.id.tv_cancel);
        okView = findViewById(R.id.tv_ok);

        tipsLayout = findViewById(R.id.ll_tips_dialog);
        tipsContentView = findViewById(R.id.dialog_tips_content);
        tipsOkView = findViewById(R.id.dialog_tips_ok);

        Intent intent = getIntent();
        final String url = intent.getStringExtra("url");
        final String title = intent.getStringExtra("title");
        final String content = intent.getStringExtra("content");
        final String readMsgId = intent.getStringExtra("readMsgId");
        bindUriData(url, readMsgId, title, content);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Back is swallowed, so the screen can only close through the dismiss icon, the tips OK button
     * or a request result.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    public final void bindUriData(final String url, final String readMsgId, final String title, final String content) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("sficfm://native")) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            final String routeId = uri.getQueryParameter("routeId");
            final String senderId = uri.getQueryParameter("senderId");
            final String senderName = uri.getQueryParameter("senderName");
            final String senderPhone = uri.getQueryParameter("senderPhone");
            String startTime = uri.getQueryParameter("startTime");
            final String expireTime = uri.getQueryParameter("expireTime");
            String requestId = uri.getQueryParameter("requestId");

            if (!title.isEmpty()) {
                titleView.setText(title);
            }
            if (!content.isEmpty()) {
                contentView.setText(content);
            }

            nameView.setText(senderName);
            phoneView.setText(senderPhone);

            // All buttons are wired before the task type is known, so they respond even when the
            // path matches neither type.
            dismissIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirm(GlobalNewTaskActivity.this, 0, routeId, senderId, expireTime, readMsgId);
                }
            });
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirm(GlobalNewTaskActivity.this, 1, routeId, senderId, expireTime, readMsgId);
                }
            });

            String lastPathSegment = uri.getLastPathSegment();
            if ("turnroute".equals(lastPathSegment)) {
                taskType = TaskType.TURN_ROUTE;
                turnRouteLayout.setVisibility(View.VISIBLE);
                routeOverloadList.setVisibility(View.GONE);

                String startNodeCode = uri.getQueryParameter("startNodeCode");
                String startNodeAddr = uri.getQueryParameter("startNodeAddr");
                String endNodeCode = uri.getQueryParameter("endNodeCode");
                String endNodeAddr = uri.getQueryParameter("endNodeAddr");
                // An expired task never shows the task panel. The tips panel replaces it.
                if (isNotExpired(expireTime)) {
                    newTaskLayout.setVisibility(View.VISIBLE);
                    tipsLayout.setVisibility(View.GONE);
                    timeView.setText(startTime);
                    // Codes are shown in brackets, so "A1" becomes "[A1]". A missing code shows as
                    // "[null]".
                    startNodeCodeView.setText(String.format("[%s]", startNodeCode));
                    startNodeAddrView.setText(startNodeAddr);
                    endNodeCodeView.setText(String.format("[%s]", endNodeCode));
                    endNodeAddrView.setText(endNodeAddr);
                } else {
                    showTips(readMsgId, "该任务已失效");
                }

            } else if ("triggerroute".equals(lastPathSegment)) {
                taskType = TaskType.ROUTE_OVERLOAD;
                turnRouteLayout.setVisibility(View.GONE);
                routeOverloadList.setVisibility(View.VISIBLE);

                routeOverloadList.setLayoutManager(new LinearLayoutManager(this));
                adapter = new GlobalTaskAdapter(this);
                routeOverloadList.setAdapter(adapter);

                if (isNotExpired(expireTime)) {
                    newTaskLayout.setVisibility(View.VISIBLE);
                    tipsLayout.setVisibility(View.GONE);
                    String routeNodeInfo = uri.getQueryParameter("routeNodeInfo");
                    ArrayList<GlobalNewTaskItem> list = new ArrayList<>();
                    // Untyped Gson parsing yields LinkedTreeMap entries and turns JSON numbers
                    // into Double, so a nodeIndex of 1 reaches the item as "1.0". A missing
                    // routeNodeInfo parses to null, and the loop then ends in the catch below with
                    // no data set on the adapter.
                    ArrayList entries = new Gson().fromJson(routeNodeInfo, ArrayList.class);
                    for (Object entry : entries) {
                        LinkedTreeMap map = (LinkedTreeMap) entry;
                        list.add(new GlobalNewTaskItem(map.get("nodeCode").toString(), map.get("nodeAddress").toString(), map.get("nodeIndex").toString()));
                    }
                    adapter.setItems(list);

                    // Only the overload layout hides the time row when there is no start time. The
                    // turn-route layout always shows it.
                    if (startTime == null || startTime.isEmpty()) {
                        timeLayout.setVisibility(View.GONE);
                    } else {
                        timeLayout.setVisibility(View.VISIBLE);
                        timeView.setText(startTime);
                    }
                } else {
                    showTips(readMsgId, "该任务已失效");
                }
            }
        } catch (Exception e) {
            // Any failure while binding leaves the screen only partly filled. Listeners set before
            // the failure stay active.
            e.printStackTrace();
        }
    }

    public final boolean isNotExpired(String expireTime) {
        long expireTimeMills = 0;
        try {
            expireTimeMills = Long.parseLong(expireTime);
        } catch (Exception ignored) {
        }
        // A missing or non-numeric expireTime parses as 0 and counts as never expiring. Otherwise
        // the task is live only while the deadline is still ahead: 5000 ms ahead gives 5000 > 0
        // and true, while exactly now gives 0 and false.
        return (expireTimeMills == 0) || ((expireTimeMills - System.currentTimeMillis()) > 0);
    }

    //0 拒绝 1 接受
    public final void showConfirmDialog(final int type, final String routeId, final String senderId, final String expireTime, final String readMsgId) {
        String title = "温馨提示";
        String content;
        if (type == 1) {
            content = "确认接受此任务？";
        } else {
            content = "确认拒绝此任务？";
        }

        DialogHelper.showTitledContentDialog(
                this,
                title,
                content,
                "<font color=#108EE9 >确认</font>",
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // taskType is set only for the "turnroute" and "triggerroute" paths. For
                        // any other path, confirming just closes the dialog and sends nothing.
                        if (GlobalNewTaskActivity.this.taskType == TaskType.TURN_ROUTE) {
                            //接受或拒绝转交线路
                            acceptTurnRoute(routeId, senderId, type, expireTime, readMsgId);
                        } else if (GlobalNewTaskActivity.this.taskType == TaskType.ROUTE_OVERLOAD) {
                            //接受或拒绝路线超载任务
                            acceptTriggerRoute(routeId, type, expireTime, readMsgId);
                        }
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /*
     *转交线路 拒绝/接受
     */
    public final void acceptTurnRoute(String routeId, String senderId, final int type, String expireTime, final String readMsgId) {
        // With no rider, the confirmation is dropped silently and the screen stays open.
        if (RiderManager.getInstance().ensureRider() == null) {
            return;
        }
        // Expiry is checked again at confirm time, because the screen can stay open past
        // expireTime after it was bound.
        if (!isNotExpired(expireTime)) {
            showTips(readMsgId, "该任务已失效");
            return;
        }
        RequestManager.getInstance()
                .register(new AnswerTurnRouteTask(routeId, senderId, RiderManager.getInstance().ensureRider().getRiderId(), type))
                .request(new DDSFerryOnSubscriberListener<Boolean>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResultSuccess(Boolean data) {
                        // On accept, the message is marked read only when the user taps OK on the
                        // tip. On reject, it is marked read at once and the screen closes.
                        if (type == 1) {
                            showTips(readMsgId, "已接受转交任务，请在路线班次中查看路线信息");
                        } else {
                            if (!TextUtils.isEmpty(readMsgId)) {
                                NoticeManager.markRead(readMsgId, null);
                            }
                            finish();
                        }
                    }

                    // On a server-side failure, the message text is shown in a toast and the
                    // screen closes without marking the message read.
                    @Override
                    public void onResultFailure(String requestId, String errorMsg) {
                        Toast.makeText(GlobalNewTaskActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                        finish();
                    }

                    @Override
                    public void onExceptionFailure(Throwable t) {
                        Toast.makeText(GlobalNewTaskActivity.this, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /*
     *路线超载任务 拒绝/接受
     */
    public final void acceptTriggerRoute(String routeId, final int type, String expireTime, final String readMsgId) {
        if (RiderManager.getInstance().ensureRider() == null) {
            return;
        }
        if (!isNotExpired(expireTime)) {
            showTips(readMsgId, "该任务已失效");
            return;
        }

        RequestManager.getInstance()
                .register(new AnswerTriggerRouteTask(routeId, "" + type))
                .request(new DDSFerryOnSubscriberListener<Boolean>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResultSuccess(Boolean data) {
                        if (type == 1) {
                            showTips(readMsgId, "已接受转交任务，请在路线班次中查看路线信息");
                        } else {
                            if (!TextUtils.isEmpty(readMsgId)) {
                                NoticeManager.markRead(readMsgId, null);
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onResultFailure(String requestId, String errorMsg) {
                        Toast.makeText(GlobalNewTaskActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                        finish();
                    }

                    @Override
                    public void onExceptionFailure(Throwable t) {
                        Toast.makeText(GlobalNewTaskActivity.this, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Swaps the task panel for a one-button tip. OK marks the message read when an id is present,
     * then closes.
     */
    public final void showTips(final String readMsgId, String message) {
        newTaskLayout.setVisibility(View.GONE);
        tipsLayout.setVisibility(View.VISIBLE);

        tipsContentView.setText(message);

        tipsOkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(readMsgId)) {
                    NoticeManager.markRead(readMsgId, null);
                }

                // The refresh keys on the exact text passed in by the accept-success callbacks.
                // Changing that text in either place stops the route list from reloading after an
                // acceptance.
                if ("已接受转交任务，请在路线班次中查看路线信息".equals(message)) {
                    RouteInfoManager.INSTANCE.loadRouteInfo(-1, false, RouteChooseActivity.FilterType.FILTER_ALL);
                }

                finish();
            }
        });
    }

    /**
     * The static helpers below only forward to the matching instance methods on the given
     * activity.
     */
    public static void showConfirm(GlobalNewTaskActivity activity, int type, String routeId, String senderId, String expireTime, String readMsgId) {
        activity.showConfirmDialog(type, routeId, senderId, expireTime, readMsgId);
    }

    public static TaskType getTaskType(GlobalNewTaskActivity activity) {
        return activity.taskType;
    }

    public static void acceptTurnRouteForActivity(GlobalNewTaskActivity activity, String routeId, String senderId, int type, String expireTime, String readMsgId) {
        activity.acceptTurnRoute(routeId, senderId, type, expireTime, readMsgId);
    }

    public static void acceptTriggerRouteForActivity(GlobalNewTaskActivity activity, String routeId, int type, String expireTime, String readMsgId) {
        activity.acceptTriggerRoute(routeId, type, expireTime, readMsgId);
    }

    public static void showTipsForActivity(GlobalNewTaskActivity activity, String readMsgId, String message) {
        activity.showTips(readMsgId, message);
    }
}
