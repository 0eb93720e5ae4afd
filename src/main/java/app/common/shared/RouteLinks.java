package app.common.shared;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solrodor.ferryman.GlobalDialogActivity;
import com.solrodor.ferryman.GlobalNewTaskActivity;
import com.solrodor.ferryman.SfApplication;
import com.solrodor.ferryman.home.HomeActivity;
import com.solrodor.ferryman.home.usercentertab.noticecenter.NoticeDetailActivity;
import com.solrodor.ferryman.mission.MissionDetailActivity;
import com.solrodor.ferryman.model.NoticeModel;

public class RouteLinks {

    public static Intent buildIntent(String linkUrl, Context context, boolean isFromPush) {
        Intent detailIntent;
        // 启动HomeActivity
        detailIntent = new Intent(context.getApplicationContext(), HomeActivity.class);
        // NEW_TASK is needed because the intent is started from the application context or from a
        // notification, not from an activity.
        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        detailIntent.putExtra("fromPush", true);
        // shouldPopWindow follows isFromPush, except that tasklist links force it to false below.
        detailIntent.putExtra("shouldPopWindow", isFromPush);

        if (!TextUtils.isEmpty(linkUrl)) {
            if (linkUrl.startsWith("sficfm://native")) {
                Uri uri = Uri.parse(linkUrl);
                //只有 tasklist 这个moduel 不会弹窗
                String moduel = uri.getLastPathSegment();
                // A null last segment maps to empty text because switching on a null String throws
                // NullPointerException.
                switch (moduel == null ? "" : moduel) {
                    case "tasklist":
                        // Missing query parameters become null extras; the class is set to
                        // HomeActivity again, the same as above.
                        String routeId = uri.getQueryParameter("routeId");
                        String nodeCode = uri.getQueryParameter("nodeCode");
                        detailIntent.setClass(context.getApplicationContext(), HomeActivity.class);
                        detailIntent.putExtra("routeId", routeId);
                        detailIntent.putExtra("nodeCode", nodeCode);
                        detailIntent.putExtra("shouldPopWindow", false);
                    default:
                        break;
                }
            }
        }
        return detailIntent;
    }

    //判断是否是返仓
    public static boolean isBackToWarehouseLink(String url) {
        //推为返仓
        if (!TextUtils.isEmpty(url) && url.startsWith("sficfm://native")) {
            Uri uri = Uri.parse(url);
            String moduel = uri.getLastPathSegment();
            // The module match is exact and case-sensitive; no query parameter is checked for this
            // module.
            if ("backtowarehouse".equals(moduel)) {
                return true;
            }
        }
        return false;
    }

    //判断是否是推的晚班任务
    public static boolean isCrossShiftLink(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("sficfm://native")) {
            Uri uri = Uri.parse(url);
            String moduel = uri.getLastPathSegment();
            if ("crossshift".equals(moduel)) {
                return true;
            }
        }
        return false;
    }

    //判断是否是推的线路任务
    public static boolean isTaskListLink(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("sficfm://native")) {
            Uri uri = Uri.parse(url);
            String moduel = uri.getLastPathSegment();

            if ("tasklist".equals(moduel)) {
                String routeId = uri.getQueryParameter("routeId");
                if (!TextUtils.isEmpty(routeId)) {
                    return true;
                }
            }
        }
        return false;
    }

    //判断是否是丰巢好便利的取号通知
    public static boolean isSdsReceiveLink(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("sficfm://native")) {
            Uri uri = Uri.parse(url);
            String moduel = uri.getLastPathSegment();
            if ("sdsreceive".equals(moduel)) {
                return true;
            }
        }
        return false;
    }

    //判断是否是路由单
    public static boolean isTaskDetailLink(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("sficfm://native")) {
            Uri uri = Uri.parse(url);
            String moduel = uri.getLastPathSegment();

            // Needs a non-empty id parameter; nodeCode is not checked here.
            if ("taskdetail".equals(moduel)) {
                String id = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    //判断是一套系统还是二套系统
    public static boolean isRouteLink(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("sficfm://native")) {
            Uri uri = Uri.parse(url);
            String moduel = uri.getLastPathSegment();

            // Three modules count as route links, each only with a non-empty routeId;
            // backtowarehouse links also match isBackToWarehouseLink, which ignores routeId.
            if ("turnroute".equals(moduel) ||
                    "triggerroute".equals(moduel) ||
                    "backtowarehouse".equals(moduel)) {
                String id = uri.getQueryParameter("routeId");
                if (!TextUtils.isEmpty(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void handleNoticeLink(Activity context, String url, NoticeModel.MsgBean msg) {
        String msgTagDesc = "";
        String title = "";
        // The title passed to the route and dialog screens is only set when the message has ext
        // data, while realTitle below is set for any non-null message.
        if (msg != null && msg.getExt() != null) {
            msgTagDesc = msg.getExt().getMsgTagDesc();
            title = msg.getTitle();
        }

        String realTitle = "";
        String realMsg = "";
        if (msg != null) {
            realTitle = msg.getTitle();
            realMsg = msg.getContent();
        }
        // With no link the notice is shown as plain detail text, with null title or content
        // replaced by empty strings.
        if (TextUtils.isEmpty(url)) {
            NoticeDetailActivity.launcher.start(context, TextUtils.isEmpty(realTitle) ? "" : realTitle, TextUtils.isEmpty(realMsg) ? "" : realMsg);
            return;
        }
        // Unlike the predicates, the scheme prefix is not checked here, so any url dispatches on
        // its last path segment.
        Uri uri = Uri.parse(url);
        String moduel = uri.getLastPathSegment();
        switch (moduel == null ? "" : moduel) {
            case "turnroute": //一套系统的路由
            case "triggerroute": //触发路由
                // 唤醒不同系统的任务列表页面
                GlobalNewTaskActivity.launch(SfApplication.instance, url, msgTagDesc, title);
                break;
            case "backtowarehouse": //返仓
                // Opens a dialog built from the message tag and title, with a null message id when
                // no message was given.
                GlobalDialogActivity.launchDialogForMessage(SfApplication.instance, msgTagDesc, title, msg == null ? null : msg.getMsgId(), url, false);
                break;
            case "tasklist": {
                //二套系统的线路任务列表
                String routeId = uri.getQueryParameter("routeId");
                String nodeCode = uri.getQueryParameter("nodeCode");
                // The query parameters may be null here, since this path does not require them the
                // way isTaskListLink does.
                HomeActivity.HomeLauncher.startWithRoute(context, routeId, nodeCode);
                break;
            }
            case "taskdetail": {
                //二套系统的路由单
                String id = uri.getQueryParameter("id");
                String nodeCode = uri.getQueryParameter("nodeCode");
                MissionDetailActivity.Companion.startByTaskId(context, id, nodeCode);
                break;
            }
            case "sdsreceive":
                // Uses fixed dialog text rather than the message's own tag and title.
                GlobalDialogActivity.launchDialogForMessage(SfApplication.instance, "收件提醒", "您有一个丰巢柜/便利店的收件任务，是否接收？",
                        msg == null ? null : msg.getMsgId(), url, false);
                break;
            default:
                // Unknown modules fall back to the plain notice detail page.
                NoticeDetailActivity.launcher.start(context, TextUtils.isEmpty(realTitle) ? "" : realTitle, TextUtils.isEmpty(realMsg) ? "" : realMsg);
                break;
        }
    }
}
