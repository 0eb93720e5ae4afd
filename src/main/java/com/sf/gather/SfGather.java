/*
 * Entry point of the event gatherer, usable as a shared instance or built directly. It wires a DAO
 * over DBHelper, an EventMaker chosen from the server URL, a report worker and an EventTracker,
 * then routes tracked events through the QueryModelCache into saved batches. A full batch is saved
 * at once; otherwise a delayed WHAT_QUERY_CLOSE message on the thread handler closes the partial
 * batch after closeWaitTime. It also installs a default uncaught-exception handler that can record
 * a fatal crash synchronously before passing the crash on to the previous handler. The chained
 * setters use objects created by the constructors or init, so they must be called afterwards.
 */
package com.sf.gather;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArraySet;

import com.sf.commonlibrary.device.DeviceId;
import com.sf.gather.db.DBHelper;
import com.sf.gather.db.DaoImpl;
import com.sf.gather.gather.Gather;
import com.sf.gather.http.HttpReportWorker;
import com.sf.gather.http.ReportWorker;
import com.sf.gather.http.Strategy;
import com.sf.gather.log.DebugLoger;
import com.sf.gather.model.EventEntity;
import com.sf.gather.model.QueryModel;
import com.sf.gather.model.json.JsonEventMaker;
import com.sf.gather.model.prob.ProbEventMaker;
import com.sf.gather.utils.AppUtils;
import com.sf.gather.utils.ThreadHandler;
import com.sf.sdk.check.CommonCoder;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SfGather extends Gather {
	public static final String TAG = "Tag.SfGather";
	private Strategy strategy;
	private EventTracker eventTracker;
	private Set<String> filterActivities;
	/**
	 * Gates lifecycle events and onEventInfo; it defaults to false, so nothing is tracked
	 * automatically until setAutoTrack(true) is called.
	 */
	private boolean autoTrack = false;

	private QueryModelCache queryModelCache;
	private LifecycleCallbacks lifecycleCallbacks;

	private static final int WHAT_QUERY_CLOSE = 200;
	/**
	 * Milliseconds a partial batch waits after the last stored event before it is closed; each new
	 * event restarts the wait.
	 */
	private long closeWaitTime = 10000L;
	private DBHelper dbHelper;

	@Override
	public Context getContext() {
		return context;
	}
	public EventMaker getEventMaker() {
		return eventMaker;
	}

	public Strategy getStrategy() {
		return strategy;
	}

	public DBHelper getDbHelper() {
		return dbHelper;
	}

	public Set<String> getFilterActivities() {
		return filterActivities;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every message goes to the parent first; only WHAT_QUERY_CLOSE is handled here, by
		// closing the pending batch.
		super.handleMessage(msg);
		if(msg.what == WHAT_QUERY_CLOSE){
			flushQueryCache();
		}
		return false;
	}

	public static class SfGatherHolder {
		/**
		 * Holder idiom: the shared instance is built lazily on the first sharedInstance call,
		 * using the private constructor, and is configured later through init.
		 */
		public static final SfGather instance = new SfGather();
	}

	public static SfGather sharedInstance() {
		return SfGatherHolder.instance;
	}

	private SfGather() {
		super();
	}

	public SfGather(Context context, String appId, String accessToken,
					String serverUrl, boolean isTest, String appKey, String appSecret,
					ReportWorker reportWorker) {
		// The two public constructors differ only in the report worker. This one takes the
		// caller's worker and leaves strategy null; the other builds an HttpReportWorker with its
		// own Strategy.
		super(context, appId, accessToken);
		//校验
		checkSecurity(context, isTest, appKey, appSecret);

		deviceId = DeviceId.getDeviceId(context);
		dbHelper = new DBHelper(context, appId);
		dao = new DaoImpl(dbHelper);
		dao.setOnSaveListener(this);
		// The JSON format is used when serverUrl contains "json_data", and the prob format
		// otherwise; serverUrl must be non-null here because, unlike init, these constructors do
		// not check it.
		setEventMaker(serverUrl.contains("json_data")?
				new JsonEventMaker(this):
				new ProbEventMaker(this));
		setReportWorker(reportWorker);
		uncatchException();
	}

	public SfGather(Context context, String appId, String accessToken,
					String serverUrl, boolean isTest, String appKey, String appSecret) {
		super(context, appId, accessToken);
		//校验
		checkSecurity(context, isTest, appKey, appSecret);

		deviceId = DeviceId.getDeviceId(context);
		dbHelper = new DBHelper(context, appId);
		dao = new DaoImpl(dbHelper);
		dao.setOnSaveListener(this);
		setEventMaker(serverUrl.contains("json_data")?
				new JsonEventMaker(this):
				new ProbEventMaker(this));
		strategy = new Strategy();
		// isHttpsSafe is true only for URLs that start with this collector prefix.
		strategy.isHttpsSafe = serverUrl.startsWith("https://collector.example");
		setReportWorker(new HttpReportWorker(context,appId,dbHelper,true,strategy, serverUrl, eventMaker));
		uncatchException();
	}

	private void checkSecurity(Context context, boolean isTest, String appKey, String appSecret) {
		boolean b = CommonCoder.localCheck(
				context.getApplicationContext(),
				isTest,
				appKey,appSecret,
				BuildConfig.VERSION,
				BuildConfig.SDK_NAME);
		// A failed local check stops construction or init with RuntimeException("appKey is
		// invalid").
		if(!b){
			throw new RuntimeException("appKey is invalid");
		}
	}

	public SfGather setUploadInterval(long interval) {
		reportWorker.setReportInterval(interval);
		return this;
	}

	public SfGather setReportAble(boolean reportAble) {
		reportWorker.setReportAble(reportAble);
		return this;
	}

	public SfGather setSaveAble(boolean saveAble) {
		setStoreAble(saveAble);
		return this;
	}

	public SfGather setIdleUploadHour(int beginHour, int endHour) {
		reportWorker.setWorkHour(beginHour, endHour);
		return this;
	}

	public SfGather setUploadBatchSize(int uploadBatchSize) {
		// The batch size goes to both the in-memory cache and DBHelper's row size so that the two
		// agree; queryModelCache already exists because setEventMaker sets it.
		queryModelCache.setMaxCount(uploadBatchSize);
		dbHelper.setRowInnerSize(uploadBatchSize);
		return this;
	}

	public SfGather setMaxMemory(int maxMemory) {
		setMaxCache(maxMemory);
		return this;
	}

	public SfGather setMaxStorage(long maxStorage) {
		dbHelper.setMaxSize(maxStorage);
		return this;
	}

	public SfGather setMinFreeSize(long minFreeSize) {
		dbHelper.setMinFreeSize(minFreeSize);
		return this;
	}

	public SfGather setFlushInterval(long flushInterval) {
		dao.setFlushInterval(flushInterval);
		return this;
	}

	public SfGather setMaxFlushInterval(long maxFlushInterval) {
		dao.setMaxFlushInterval(maxFlushInterval);
		return this;
	}

	public SfGather setMaxUploadIntervalUp(long maxUploadIntervalUp) {
		reportWorker.setMaxReportIntervalUp(maxUploadIntervalUp);
		return this;
	}

	public SfGather doSelfCount(boolean doSelfCount) {
		setDoSelfCount(doSelfCount);
		return this;
	}

	public SfGather doSelfCountInterval(long doSelfCountInterval) {
		setSelfCountInterval(doSelfCountInterval);
		return this;
	}

	public SfGather enableReportCrash() {
		// Only sets the flag that the handler from uncatchException reads; the handler itself is
		// installed either way.
		this.uncatchAble = true;
		return this;
	}

	public boolean isAutoTrack() {
		return autoTrack;
	}

	public SfGather setAutoTrack(boolean autoTrack) {
		this.autoTrack = autoTrack;
		return this;
	}

	/**
	 * 设置是否监听Activity生命周期
	 * @param listenActivity
	 * @return
	 */
	public SfGather setListenActivity(boolean listenActivity){
		// Registers at most one callbacks object; turning listening off unregisters it and
		// detaches it from this gatherer.
		Application application = (Application) context.getApplicationContext();
		if(listenActivity){
			if ( lifecycleCallbacks == null ) {
				lifecycleCallbacks = new LifecycleCallbacks( this );
				application.registerActivityLifecycleCallbacks( lifecycleCallbacks );
			}
		}else {
			if ( lifecycleCallbacks != null ) {
				application.unregisterActivityLifecycleCallbacks( lifecycleCallbacks );
				lifecycleCallbacks.setGather( null );
				lifecycleCallbacks = null;
			}
		}
		return this;
	}

	/**
	 * 设置关闭数据封装与上传之间的等待时长
	 * @param closeWaitTime
	 * @return
	 */
	public SfGather setCloseWaitTime(long closeWaitTime){
		this.closeWaitTime = closeWaitTime ;
		return this;
	}

	@Override
	public void setEventMaker(EventMaker eventMaker) {
		super.setEventMaker(eventMaker);
		// The tracker is created once and keeps its activity and visit state across maker changes;
		// only its maker is swapped. The cache reference is replaced by the new maker's cache.
		if(this.eventTracker == null) {
			this.eventTracker = new EventTracker( this, eventMaker );
		}else{
			this.eventTracker.setEventMaker( eventMaker );
		}
		this.queryModelCache = eventMaker.getQueryModelCache();
	}

	public SfGather filterActivities(Set<String> filterActivities) {
		// Null or empty input changes nothing; otherwise names are added to the existing set,
		// never replacing it, so filters accumulate across calls.
		if(null != filterActivities && !filterActivities.isEmpty()) {
			if (this.filterActivities == null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					this.filterActivities = new ArraySet<>();
				}else{
					this.filterActivities = new HashSet<>();
				}
			}
			for(String str:filterActivities){
				this.filterActivities.add( str );
			}
		}
		return this;
	}

	public SfGather onActivityLifeInfo(Activity activity, String event) {
		// Checked here as well as in LifecycleCallbacks, so direct callers are also gated; the
		// tracker receives the fully qualified class name.
		if (autoTrack) {
			eventTracker.onActivityLifeInfo( activity.getClass().getName(), event );
		}
		return this;
	}

	/**
	 * 根据传过来的参数进行上传统计
	 * @param type
	 * @param value
	 * @param properties
	 * @return
	 */
	public SfGather onEventInfo(String type,String value,Map<String,String> properties) {
		if (autoTrack) {
			eventTracker.onEventInfo( type,value,properties );
		}
		return this;
	}

	//----简单调用------

	public SfGather trackDeviceInfo(boolean changed) {
		EventEntity entity = eventMaker.deviceInfo( changed );
		storeEvent( entity );
		return this;
	}

	public SfGather trackException(boolean fatal, Throwable t,
								   String description, String key,
								   String value) {
		EventEntity entity = eventMaker.errorInfo( fatal, t, description, key, value );
		storeEvent( entity );
		return this;
	}

	public SfGather trackEvent(String pageName, String event, String theme, Map<String, String> value) {
		EventEntity entity = eventMaker.recordEvent(pageName,"event",event,theme,value);
		storeEvent( entity );
		return this;
	}

	/**
	 * Unlike onEventInfo, page visits and trackEvent are stored whether or not autoTrack is on.
	 */
	public SfGather trackVisitPage(String webSite, String url, Map<String, String> properties) {
		eventTracker.onTrackVisit(webSite, url, properties);
		return this;
	}

	public SfGather trackEvent(String pageName, Class clazz, Map<String, String> value) {
		if(clazz == null){
			// A null class records the event with null event and theme; otherwise the simple name
			// is used as the event and the full name as the theme.
			return trackEvent( pageName,  null, null, value);
		}
		return trackEvent( pageName, clazz.getSimpleName(), clazz.getName(), value);
	}

	public SfGather trackVisitPage(Class clazz, Map<String, String> properties) {
		return trackVisitPage( clazz.getSimpleName() ,clazz.getName(), properties);
	}

	private void uncatchException() {
		final Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler( new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				// On a crash the error event is stored synchronously and flushed, because the
				// process may end right after. The handler then sets hasError, shuts down, and
				// passes the error to the previous handler if there was one.
				if(uncatchAble) {
					EventEntity errorInfo = eventMaker.errorInfo( true, e, "fatal", null, null );
					storeEventSycn( errorInfo );
					flushSync();
				}
				hasError = true;
				shutdown();
				DebugLoger.e(TAG,"--------fatal error-----");
				if ( oldHandler != null ) {
					oldHandler.uncaughtException( t, e );
				}
			}
		} );
	}

	public void storeEvent(EventEntity entity) {
		if(!isStoreAble()){
			return;
		}
		// Any pending close is cancelled first, so a steady stream of events keeps the partial
		// batch open. With events 3 s apart and closeWaitTime at 10000, the close fires only 10 s
		// after the stream stops, unless fit completes a batch sooner.
		threadHandler.removeMessages(WHAT_QUERY_CLOSE);
		QueryModel model = queryModelCache.fit(entity, false);
		//queryModelCache修改后做统计
		recordEventMake();
		// A null result means the entity went into the cache without completing a batch, so the
		// close timer is rearmed; a returned model is a finished batch and is saved immediately.
		if(model == null){
			threadHandler.sendEmptyMessageDelayed(WHAT_QUERY_CLOSE,closeWaitTime);
		}else {
			//分装成的QueryModel，直接执行save的方法
			save(model, true);
		}
	}

	public void storeEventSycn(EventEntity entity) {
		if(!isStoreAble()){
			return;
		}
		threadHandler.removeMessages(WHAT_QUERY_CLOSE);
		// Unlike storeEvent, fit is called with needFull set to true, no close timer is scheduled
		// afterwards, and save is called with false.
		QueryModel model = queryModelCache.fit(entity,true);
		//queryModelCache修改后做统计
		recordEventMake();
		if(model != null){
			//分装成的QueryModel，直接执行save的方法
			save(model, false);
		}
	}

	@Override
	public void flushAsync() {
		// Closes the partially filled batch before the parent flush so that cached events are
		// included.
		flushQueryCache();
		super.flushAsync();
	}

	private void flushQueryCache(){
		QueryModel model = queryModelCache.closeOnce();
		if(model != null){
			save(model,true);
		}
	}

	public SfGather initTrack() {
		String lastVersion = AppUtils.getAppVersion(context);
		// On a first run, device info is recorded with changed=false and the version is stored.
		// The update check below then sees the same version and stays silent. A changed=true
		// record appears only when the stored version differs from the current one.
		if(prefManager.isFirstInstall()){
			trackDeviceInfo(false);
			prefManager.updateNotFirstInstall(lastVersion);
		}
		if (prefManager.isUpdateInstall(lastVersion)) {
			trackDeviceInfo(true);
			prefManager.updateInstall(lastVersion);
		}
		return this;
	}

	private synchronized SfGather init(Context context, String serverUrl, String appId, String appSecret
			, String deviceId){
		// Must run on the main thread with a nonempty serverUrl and appId; otherwise it throws
		// before any state is changed.
		if(Looper.myLooper() != Looper.getMainLooper()){
			throw new RuntimeException("SfGather is must run in MainThread");
		}
		if(TextUtils.isEmpty(serverUrl) || TextUtils.isEmpty(appId)){
			throw new IllegalArgumentException("serverUrl和appId不能为空");
		}
		this.appId = appId;
		this.secretCode = appSecret;
		this.context = context.getApplicationContext();
		this.deviceId = deviceId;
		this.prefManager = new PrefManager(context,appId);
		initPref();
		// The handler is created before setEventMaker and initTrack, because storing events
		// schedules close messages on it.
		this.threadHandler = new ThreadHandler("Tag.SfGather-" + appId, this);
		dbHelper = new DBHelper(context, appId);
		dao = new DaoImpl(dbHelper);
		dao.setOnSaveListener(this);
		setEventMaker(serverUrl.contains("json_data")?
				new JsonEventMaker(this):
				new ProbEventMaker(this));
		strategy = new Strategy();
		strategy.isHttpsSafe = serverUrl.startsWith("https://collector.example");

		setReportWorker(new HttpReportWorker(context,appId,dbHelper,true,strategy, serverUrl, eventMaker));
		uncatchException();
		// Runs last because it stores events, which needs the event maker, cache, handler and
		// report worker set up above.
		initTrack();

		return this;
	}

	public SfGather init(Context context, String serverUrl, String appId, String appSecret
			, boolean isTest, String appKey, String appSecretKey){
		// The key check happens before the main-thread and argument checks in the private init.
		checkSecurity( context, isTest, appKey, appSecretKey );
		return init( context, serverUrl, appId, appSecret, DeviceId.getDeviceId( context ) );
	}

}
