/*
 * Shows the uncompleted tasks of one route node in two tabs, one for get tasks and one for send
 * tasks, each hosted by a MissionListFragment in the same frame. Callers launch it through
 * startFromRoute or startWithHandOver, which put the node, its code, index, type and route id into
 * the intent. onCreate binds the views and recovers fragments already attached under the "get" and
 * "send" tags. initData then reads the extras and sets up the title and scan button, and initTabs
 * checks a tab, whose listener restyles both tabs and shows the matching fragment.
 */
package com.solrodor.ferryman.mission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import app.common.base.BaseActivity2;
import app.mission.MissionListCallback;
import app.common.shared.PermissionRequester;
import app.common.shared.TaskRouteUtils;

import com.solrodor.ferryman.R;
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp;
import com.solrodor.ferryman.model.DDSTaskResp;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

public class MissionListActivity extends BaseActivity2 {

    /**
     * Extra key for the optional hand-over code; only startWithHandOver sets it, so initData reads
     * null after a launch through startFromRoute.
     */
    public static final String HAND_OVER_CODE = "handOverCode";
    /**
     * Packs the node and its place on the route into the extras that initData reads back under the
     * same keys; the node goes in as a Serializable.
     */
    public static void startFromRoute(final Activity activity,
                                      DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp
                                              nodeInfoResp,
                                      String nodeCode, int nodeIdx, String nodeType, String routeId) {
        final Intent intent = new Intent(activity, MissionListActivity.class);
        intent.putExtra("nodeToShow", nodeInfoResp);
        intent.putExtra("nodeCode", nodeCode);
        intent.putExtra("nodeIdx", nodeIdx);
        intent.putExtra("nodeType", nodeType);
        intent.putExtra("routeId", routeId);
        activity.startActivity(intent);
    }

    /**
     * Puts the same extras as startFromRoute, plus the hand-over code under HAND_OVER_CODE.
     */
    public static void startWithHandOver(final Activity activity, final String handOverCode,
                                         DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp
                                                 nodeInfoResp,
                                         String nodeCode, int nodeIdx, String nodeType, String routeId) {
        final Intent intent = new Intent(activity, MissionListActivity.class);
        intent.putExtra("nodeToShow", nodeInfoResp);
        intent.putExtra("nodeCode", nodeCode);
        intent.putExtra("nodeIdx", nodeIdx);
        intent.putExtra("nodeType", nodeType);
        intent.putExtra("routeId", routeId);
        intent.putExtra(HAND_OVER_CODE, handOverCode);
        activity.startActivity(intent);
    }

    RadioGroup missionTabGroup;

    RadioButton getTab;
    RadioButton sendTab;
    FrameLayout contentFrame;
    TextView titleView;
    ImageView backButton;
    ImageView scanButton;

    private DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp nodeToShow;
    private String nodeCode;
    private int nodeIdx;
    private String routeId;
    private String nodeType;
    /**
     * Fragment now on screen. The show methods hide it before showing the other list, then replace
     * it.
     */
    private Fragment currentFragment;
    /**
     * Each list fragment is created on the first selection of its tab, or recovered by tag in
     * onCreate when the fragment manager already holds it.
     */
    private MissionListFragment getFragment;
    private MissionListFragment sendFragment;
    private String handOverCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_list);
        missionTabGroup = findViewById(R.id.rg_mission_tab_list);
        getTab = findViewById(R.id.rb_get);
        sendTab = findViewById(R.id.rb_send);
        contentFrame = findViewById(R.id.fl_content);
        titleView = findViewById(R.id.iv_title_missionList);
        backButton = findViewById(R.id.iv_back_missionList);
        scanButton = findViewById(R.id.iv_scan_missionList);
        // Finding restored fragments by tag means the show methods reuse them instead of adding a
        // second fragment under the same tag.
        getFragment = (MissionListFragment) getSupportFragmentManager().findFragmentByTag("get");
        sendFragment = (MissionListFragment) getSupportFragmentManager().findFragmentByTag("send");
        // initData must run before initTabs. Checking a tab fires the listener at once, and the
        // fragment it creates is built from nodeToShow, nodeCode and the other fields that
        // initData fills.
        initData();
        initTabs();
    }

    private void initData() {
        final Intent intent = getIntent();
        nodeToShow = (DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp)intent.getSerializableExtra("nodeToShow");
        nodeCode = intent.getStringExtra("nodeCode");
        // Defaults to 0 when the extra is absent, which counts as the first node for the
        // scan-button rule below.
        nodeIdx = intent.getIntExtra("nodeIdx", 0);
        routeId = intent.getStringExtra("routeId");
        handOverCode = intent.getStringExtra(HAND_OVER_CODE);
        nodeType = intent.getStringExtra("nodeType");
        // For node type "9" the title is the type name alone; for any other type, including null,
        // a dash and the node code are appended.
        if (nodeType != null && nodeType.equals("9")){
            titleView.setText(TaskRouteUtils.getNodeTypeName(nodeType));
        }else {
            titleView.setText(TaskRouteUtils.getNodeTypeName(nodeType) + "-" + nodeCode);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The scan button is visible only for node index 0 whose first delivery mode is ONLY_01D
        // or CG_AND_01D; with no node it is hidden.
        if (nodeToShow!= null) {
            if (nodeIdx == 0 && (TaskRouteUtils.getFirstDeliveryMode(nodeToShow) == TaskRouteUtils.FirstDeliveryMode.ONLY_01D
                    || TaskRouteUtils.getFirstDeliveryMode(nodeToShow) == TaskRouteUtils.FirstDeliveryMode.CG_AND_01D)) {
                scanButton.setVisibility(View.VISIBLE);
            } else {
                scanButton.setVisibility(View.GONE);
            }
        } else {
            scanButton.setVisibility(View.GONE);
        }

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within a second of the last accepted tap are dropped, so at most one scan
                // starts per second.
                if (isFastClick())
                    return;
                startScan();
            }
        });
    }
    private void initTabs() {
        missionTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_get:
                        getTab.setBackgroundResource(R.drawable.bg_route_blue_tab);
                        getTab.getPaint().setFakeBoldText(true);
                        sendTab.setBackgroundResource(0);
                        sendTab.getPaint().setFakeBoldText(false);
                        showGetFragment();
                        break;
                    case R.id.rb_send:
                        getTab.setBackgroundResource(0);
                        getTab.getPaint().setFakeBoldText(false);
                        sendTab.setBackgroundResource(R.drawable.bg_route_blue_tab);
                        sendTab.getPaint().setFakeBoldText(true);
                        showSendFragment();
                        break;
                }
            }
        });

        // Opens on the send tab only when the node has send tasks and no get tasks; in every other
        // case, including a null node, the get tab opens.
        if (isSendOnly(nodeToShow)) {
            sendTab.setChecked(true);
        } else {
            getTab.setChecked(true);
        }
    }


    /**
     * Time in ms of the last accepted click; starting at 0 lets the first click through.
     */
    private long lastClickTime = 0L;

    /**
     * Only accepted clicks move lastClickTime, so a burst of taps stays blocked until a full
     * second after the first. For example, with a tap accepted at 5000 ms, a tap at 5600 is
     * blocked and one at 6000 is accepted.
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeDelta = time - lastClickTime;
        if (timeDelta < 1000L) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    /**
     * Sorts each uncompleted task by the status computeTaskStatus gives it at this node: the four
     * get states count as get, the four send states count as send, and any other state is ignored.
     * Two NEED_SEND tasks give 0 get and 2 send, so the result is true. A null or empty list gives
     * false.
     */
    private boolean isSendOnly(final DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp nodeInfo) {
        if (nodeInfo == null) {
            return false;
        }

        List<DDSTaskResp> getTasks = new ArrayList<>();
        List<DDSTaskResp> sendTasks = new ArrayList<>();
        List<DDSTaskResp> tasks = nodeInfo.getUncompDDSTaskRespList();

        if (tasks == null) {
            return false;
        }

        for (DDSTaskResp t : tasks) {
            // 不是寄件
            if (TaskRouteUtils.computeTaskStatus(t, nodeInfo.getNodeCode()).equals(TaskRouteUtils.TaskStatusKind.NEED_GET) ||
                    TaskRouteUtils.computeTaskStatus(t,nodeInfo.getNodeCode()).equals(TaskRouteUtils.TaskStatusKind.ALREADY_GET) ||
                    TaskRouteUtils.computeTaskStatus(t,nodeInfo.getNodeCode()).equals(TaskRouteUtils.TaskStatusKind.PART_GET) ||
                    TaskRouteUtils.computeTaskStatus(t,nodeInfo.getNodeCode()).equals(TaskRouteUtils.TaskStatusKind.GET_ERROR)
            ) {
                getTasks.add(t);
                // 是寄件
            } else if (TaskRouteUtils.computeTaskStatus(t,nodeInfo.getNodeCode()).equals(TaskRouteUtils.TaskStatusKind.NEED_SEND) ||
                    TaskRouteUtils.computeTaskStatus(t,nodeInfo.getNodeCode()).equals(TaskRouteUtils.TaskStatusKind.ALREADY_SENT) ||
                    TaskRouteUtils.computeTaskStatus(t,nodeInfo.getNodeCode()).equals(TaskRouteUtils.TaskStatusKind.PART_SENT) ||
                    TaskRouteUtils.computeTaskStatus(t,nodeInfo.getNodeCode()).equals(TaskRouteUtils.TaskStatusKind.SEND_ERROR)
            ) {
                sendTasks.add(t);
            }
        }

        return getTasks.size() == 0 && sendTasks.size() > 0;
    }

    /**
     * Adds the get fragment to the frame on first use and switches to it in one transaction. The
     * else branch covers the first display, while currentFragment is still null but a restored
     * send fragment exists, so the two lists don't overlap. The last argument, 0, marks the get
     * list.
     */
    private void showGetFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (getFragment == null) {
            getFragment = MissionListFragment.Companion.newInstance(nodeToShow, nodeCode, nodeIdx ,nodeType,routeId,0);
            transaction.add(R.id.fl_content, getFragment, "get");
        }
        if (currentFragment != null && getFragment != currentFragment) {
            transaction.hide(currentFragment);
            transaction.show(getFragment);
        } else if (currentFragment == null && sendFragment != null) {
            transaction.hide(sendFragment);
            transaction.show(getFragment);
        }
        currentFragment = getFragment;
        transaction.commit();
    }

    /**
     * Mirrors showGetFragment for the send list, created with list kind 1 under the "send" tag.
     */
    private void showSendFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (sendFragment == null) {
            sendFragment = MissionListFragment.Companion.newInstance(nodeToShow, nodeCode, nodeIdx,nodeType,routeId,1);
            transaction.add(R.id.fl_content, sendFragment, "send");
        }
        if (currentFragment != null && sendFragment != currentFragment) {
            transaction.hide(currentFragment);
            transaction.show(sendFragment);
        } else if (currentFragment == null && getFragment != null) {
            transaction.hide(getFragment);
            transaction.show(sendFragment);
        }
        currentFragment = sendFragment;
        transaction.commit();
    }
    /**扫码添加任务选择权限*/
    public void startScan(){
        // The scan screen is given the node, so with no node the permission request is skipped.
        if (nodeToShow == null)
            return;
        // Requests camera, storage and phone permissions before the scan screen can open.
        PermissionRequester.INSTANCE
                .requestCameraStoragePhone(this,new MissionListCallback(this));
    }

    /**扫码添加任务跳转扫码界面*/
    private Unit launchFirstDeliverScan() {
        // Hands the current node to the first-delivery scan screen.
        FirstDeliverScanActivity.Companion.start(MissionListActivity.this, nodeToShow);
        return null;
    }

    /**扫码添加任务 任务权限*/
    public Unit openScan(){
        // Opens the scan screen through launchFirstDeliverScan.
        launchFirstDeliverScan();
        return null;
    }
}
