/*
 * Hands one route over to another rider found by phone number. startTransmit records a click event
 * and passes the route in the intent. onCreate reads it in initData, then initViews binds the
 * views, and bindRouteInfo shows the route schedule and start department and wires the listeners.
 * Typing an 11-character number looks the rider up and enables commit on success. Commit sends a
 * turn-route request with the route id, the current rider's id and the found rider's bound phone,
 * and confirming the success dialog closes the screen.
 */
package com.solrodor.ferryman.mission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.base.TitleBarActivity;
import app.courier.support.RiderManager;
import app.common.shared.AppUtils2;
import app.common.shared.EventTracker;
import app.calendar.dialog.DialogHelper;
import app.request.RequestManager;

import com.solrodor.ferryman.R;
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp;
import com.solrodor.ferryman.model.OtherRiderInfoModel;
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener;
import com.solrodor.ferryman.network.FerryOnSubscriberListener;
import com.solrodor.ferryman.network.task.GetRiderByPhoneTask;
import com.solrodor.ferryman.network.task.TurnRouteTask;

public class MissionTransmitActivity extends TitleBarActivity {

    /**
     * Records the click event before launching; the route goes into the intent as a Serializable
     * under "routeInfo".
     */
    public static void startTransmit(Activity activity,
                                     DDSTaskClassifiedByRouteResp.RouteInfoResp routeInfo) {
        EventTracker.trackSplitEvent(activity,"routepg.transfertaskbto click");
        Intent intent = new Intent(activity, MissionTransmitActivity.class);
        intent.putExtra("routeInfo", routeInfo);
        activity.startActivity(intent);
    }

    private TextView timeView;

    private TextView startAddressView;

    private EditText phoneInput;

    private TextView nameView;

    private ImageView clearButton;

    private TextView phoneErrorView;

    private TextView commitButton;

    private DDSTaskClassifiedByRouteResp.RouteInfoResp routeInfo;

    /**
     * Rider returned by the last successful lookup; commit does nothing while it is null.
     */
    private OtherRiderInfoModel rider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before initViews because bindRouteInfo fills and wires the views only when
        // routeInfo is set.
        setContentLayout(R.layout.activity_mission_transmit);
        initData();
        initViews();
    }

    @Override
    public String getDefaultTitle() {
        return "任务转交";
    }

    private void initViews() {
        timeView = findViewById(R.id.tv_time);
        startAddressView = findViewById(R.id.tv_start_adr);
        phoneInput = findViewById(R.id.et_phone);
        nameView = findViewById(R.id.tv_name);
        clearButton = findViewById(R.id.iv_clear);
        phoneErrorView = findViewById(R.id.tv_phone_error);
        commitButton = findViewById(R.id.tv_commit);

        bindRouteInfo();
    }

    private void bindRouteInfo() {
        // With no route in the intent, the views stay empty and neither the phone watcher nor the
        // buttons get listeners.
        if (routeInfo != null) {
            timeView.setText(routeInfo.getRouteSchedules());
            // Shows the start department code in brackets with its address on the next line, e.g.
            // "[A1]" followed by the address.
            startAddressView.setText(String.format("[%s]", routeInfo.getStartDeptCode()) + "\n" + routeInfo.getStartDeptAddress());
            phoneInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A lookup starts only when the text is exactly 11 characters long, and each
                    // edit that reaches 11 sends its own request. Any other length disables commit
                    // and clears the name and message.
                    if (s.toString().length() == 11) {
                        final String phone = s.toString();
                        GetRiderByPhoneTask task = new GetRiderByPhoneTask(phone);

                        RequestManager.getInstance()
                                .register(task)
                                .request(new FerryOnSubscriberListener<OtherRiderInfoModel>() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onResultSuccess(OtherRiderInfoModel otherRider) {
                                        // A reply can arrive after the user has edited the number.
                                        // A reply for a number that no longer matches the input is
                                        // dropped, so it can't overwrite the state shown for the
                                        // current number.
                                        if (!phone.equals(phoneInput.getText().toString())) {
                                            return;
                                        }
                                        // A null body still counts as success: an empty model is
                                        // stored so commit sees a non-null rider, and the name
                                        // comes from that model's getter.
                                        if (otherRider == null) {
                                            otherRider = new OtherRiderInfoModel();
                                        }
                                        rider = otherRider;
                                        phoneErrorView.setText("对方骑士接受任务后您将收到转任务成功消息提示");
                                        nameView.setText(otherRider.getChinesename());
                                        // Commit is enabled only here; the branch for other
                                        // lengths disables it.
                                        commitButton.setEnabled(true);
                                    }

                                    @Override
                                    public void onExceptionFailure(Throwable t) {
                                        if (!phone.equals(phoneInput.getText().toString())) {
                                            return;
                                        }
                                        // Both failure paths show the same rider-not-found message
                                        // and clear the name.
                                        phoneErrorView.setText("骑士不存在");
                                        nameView.setText("");
                                    }

                                    @Override
                                    public void onResultFailure(int failureCode, String desc) {
                                        if (!phone.equals(phoneInput.getText().toString())) {
                                            return;
                                        }
                                        phoneErrorView.setText("骑士不存在");
                                        nameView.setText("");
                                    }

                                    @Override
                                    public void onFinish() {
                                    }
                                });
                    } else {
                        commitButton.setEnabled(false);
                        phoneErrorView.setText("");
                        nameView.setText("");
                    }
                }
            });
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text fires afterTextChanged with length 0, which disables
                    // commit and clears the name and message.
                    phoneInput.setText("");
                }
            });
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submits only when RiderManager has a current rider, the route is set and a
                    // target rider has been looked up; otherwise the tap does nothing.
                    if (RiderManager.getInstance().ensureRider() == null || routeInfo == null || MissionTransmitActivity.this.rider == null) {
                        return;
                    }

                    // The target rider is identified by the bound phone from the lookup result,
                    // not by the typed text.
                    TurnRouteTask task = new TurnRouteTask(routeInfo.getRouteId(), RiderManager.getInstance().ensureRider().getRiderId(), MissionTransmitActivity.this.rider.getBindPhone());

                    RequestManager.getInstance()
                            .register(task)
                            .request(new DDSFerryOnSubscriberListener<Boolean>() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onResultSuccess(Boolean rsp) {
                                    // The submit event is recorded only after the request
                                    // succeeds.
                                    EventTracker.trackSplitEvent(MissionTransmitActivity.this,"transfertaskpg.submit click");
                                    // The confirm label is HTML with a colour; tapping it
                                    // dismisses the dialog and also finishes this screen.
                                    DialogHelper.showBottomDialog(MissionTransmitActivity.this,
                                            "提交成功！请等待对方骑士接受任务",
                                            "<font color=#108EE9 >确定</font>",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    finish();
                                                }
                                            }).show();
                                }

                                @Override
                                public void onExceptionFailure(Throwable t) {
                                    // Request errors show the exception message as a toast, while
                                    // result failures below show the returned description.
                                    AppUtils2.showSuccessToast(t.getMessage());
                                }

                                @Override
                                public void onResultFailure(String code, String desc) {
                                    AppUtils2.showSuccessToast(desc);
                                }

                                @Override
                                public void onFinish() {
                                }
                            });
                }
            });
        }
    }

    /**
     * Reads the route passed by startTransmit; it stays null when the activity starts without that
     * extra.
     */
    private void initData() {
        final Intent intent = getIntent();
        routeInfo = (DDSTaskClassifiedByRouteResp.RouteInfoResp)intent.
                getSerializableExtra("routeInfo");
    }

}
