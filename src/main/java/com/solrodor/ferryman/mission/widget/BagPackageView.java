/*
 * Draws one row for a bag or a single package, in one of two ways. bindBag draws a single package:
 * a package icon, no arrow, and no expandable list. setData draws a bag: it inflates one sub-row
 * per contained package into a hidden list, and setupToggle lets a tap on the header show or hide
 * that list. Both methods clear the previous sub-rows and hide the list first, so a reused view
 * does not keep stale rows. In both, a non-empty reason or error code shows an icon that opens a
 * ReasonPopupWindow 60 dp above the icon's drop-down position.
 */
package com.solrodor.ferryman.mission.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrodor.ferryman.R;
import com.solrodor.ferryman.model.DDSTaskResp;

import app.core.ui.mission.popup.reason.ReasonPopupWindow;
import app.common.shared.AppUtils2;

/**
 * 单个子母包的view
 *
 */
public class BagPackageView extends RelativeLayout {


	public LinearLayout packageInfoLayout;
	public ImageView bagIconView;
	public ImageView bagReasonIcon;
	public TextView bagNoText;
	public TextView packageNoText;
	public TextView packageDelayText;
	public ImageView arrowIcon;
	public LinearLayout packageListLayout;
	/**
	 * The context passed to the constructor. The click handlers use it to build popups and both
	 * binding methods use it to resolve colours.
	 */
	public Context context;

	public BagPackageView(Context context){
		super(context);
		this.context = context;
		initViews(context);
	}

	public BagPackageView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		initViews(context);
	}

	public final void initViews(Context context) {
			// The layout is inflated with this view as its parent, so the returned view is this
			// view itself and the lookups search its children.
			View view = View.inflate(context, R.layout.view_bagpackage, this);

			packageInfoLayout = view.findViewById(R.id.ll_package_info);
			bagIconView = view.findViewById(R.id.iv_icon);
			bagNoText = view.findViewById(R.id.tv_no);
			bagReasonIcon = view.findViewById(R.id.bagReasonIv);
			packageNoText = view.findViewById(R.id.tv_package_no);
			packageDelayText = view.findViewById(R.id.tv_package_delay);
			arrowIcon = view.findViewById(R.id.tv_bag_arrow_down);
			packageListLayout = view.findViewById(R.id.ll_package_wrapper);
	}

	@SuppressLint("SetTextI18n")
	public void bindBag(String bagNo, int bagStatus, final String bizFlag, final String reason) {
		packageListLayout.removeAllViews();
		packageListLayout.setVisibility(GONE);
		//设置包信息
		bagIconView.setImageResource(R.drawable.icon_package);
		arrowIcon.setVisibility(GONE);

		bagNoText.setText(bagNo+"");
		// A null or empty reason hides the icon, and no new click listener is set.
		if(reason!=null&&!reason.isEmpty()){
			bagReasonIcon.setVisibility(VISIBLE);
			bagReasonIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ReasonPopupWindow reasonPopupWindow=new ReasonPopupWindow(context,reason,0,30,false);
					reasonPopupWindow.showAsDropDown(bagReasonIcon,0, -AppUtils2.dpToPx(context,60.0F));
				}
			});
		}else{
			bagReasonIcon.setVisibility(GONE);
		}
		packageNoText.setText("");

		// A flag of "2" shows the delay label. Any other value, null included, hides it.
		if("2".equals(bizFlag)){
			packageDelayText.setVisibility(VISIBLE);
		}else {
			packageDelayText.setVisibility(GONE);
		}

		//根据状态显示颜色
		switch (bagStatus){
			case 0: //未下车
				bagNoText.setTextColor(this.context.getResources().getColor(R.color.red));
				break;
			case 1: //已下车
				bagNoText.setTextColor(this.context.getResources().getColor(R.color.blue));
				break;
			default:
				bagNoText.setTextColor(this.context.getResources().getColor(R.color.color_333333));
				break;
		}
	}

	public final void setupToggle() {
		// Each call replaces the previous listener. Because the list is set to GONE during
		// binding, the first tap after a bind expands it.
		packageInfoLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (packageListLayout.getVisibility() == GONE) {
					packageListLayout.setVisibility(VISIBLE);
				} else {
					packageListLayout.setVisibility(GONE);
				}
			}
		});
	}

	@SuppressLint({"SetTextI18n", "InflateParams"})
	public void setData(DDSTaskResp.BagInfoResp bagInfoResp) {
		if (bagInfoResp == null) {
			return;
		}
		//设置包信息
		packageListLayout.removeAllViews();
		packageListLayout.setVisibility(GONE);
		arrowIcon.setVisibility(VISIBLE);

		this.bagIconView.setImageResource(R.drawable.icon_bag);
		// A network type of "4" adds the mother-child bag suffix to the bag number.
		if("4".equals(bagInfoResp.getNetworkType())){//子母件
			this.bagNoText.setText(bagInfoResp.getBagNo() + "（子母包）");
		}else{
			this.bagNoText.setText(bagInfoResp.getBagNo());
		}
		bagReasonIcon.setVisibility(GONE);
		// With no packages, INVISIBLE hides the count but keeps its space in the header. For
		// example, with three packages the text reads "3件".
		if(bagInfoResp.getPackageInfos().isEmpty()){
			this.packageNoText.setVisibility(INVISIBLE);
		}else{
			this.packageNoText.setVisibility(VISIBLE);
			this.packageNoText.setText(bagInfoResp.getPackageInfos().size() + "件");
		}

		this.packageDelayText.setVisibility(GONE);

		//遍历子件进行设置
		for (final DDSTaskResp.PackageInfoResp packageInfo : bagInfoResp.getPackageInfos()) {
			// The row is inflated without a parent, so its layout params are set explicitly below,
			// giving full width and content height inside the vertical list.
			View view = LayoutInflater.from(getContext()).inflate(R.layout.view_bagpackage_sub, null, false);
			TextView tv_package_no = view.findViewById(R.id.tv_package_sub_no);
			final ImageView reasonIcon = view.findViewById(R.id.packageReasonIv);
			TextView packageDelay = view.findViewById(R.id.tv_package_sub_delay);

			if(packageInfo.getErrorCode()!=null&&!packageInfo.getErrorCode().isEmpty()){
				reasonIcon.setVisibility(VISIBLE);
				reasonIcon.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ReasonPopupWindow reasonPopupWindow=new ReasonPopupWindow(context,packageInfo.getErrorCode(),0,30,false);
						reasonPopupWindow.showAsDropDown(reasonIcon,0, -AppUtils2.dpToPx(context,60.0F));
					}
				});
			}else{
				reasonIcon.setVisibility(GONE);
			}

			tv_package_no.setText(packageInfo.getPackageNo());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(layoutParams);

			//根据状态显示颜色
            //订单状态 0、未下车 1、已下车 2、已封车
			if(packageInfo.getPackageStatus() == 0){
				tv_package_no.setTextColor(context.getResources().getColor(R.color.red));
			}else if(packageInfo.getPackageStatus() == 1){
				tv_package_no.setTextColor(context.getResources().getColor(R.color.blue));
			}else{
				tv_package_no.setTextColor(context.getResources().getColor(R.color.color_333333));
			}

			 if("2".equals(packageInfo.getPkgBizFlag())){
			 	packageDelay.setVisibility(VISIBLE);
			 }else {
			 	// INVISIBLE rather than GONE keeps the space of the sub-row's delay label even
			 	// when it is not shown.
			 	packageDelay.setVisibility(INVISIBLE);
			 }
			packageListLayout.addView(view);
		}

		//根据状态显示颜色
		switch (bagInfoResp.getBagStatus()){
			case 0: //未下车
				bagNoText.setTextColor(this.context.getResources().getColor(R.color.red_press));
				break;
			case 1: //已下车
			case 2: //已封车
				bagNoText.setTextColor(this.context.getResources().getColor(R.color.blue));
				break;
			default:
				bagNoText.setTextColor(this.context.getResources().getColor(R.color.color_333333));
				break;
		}

		// The toggle is installed only after the sub-rows exist, and it is installed only in
		// setData.
		setupToggle();
	}
}
