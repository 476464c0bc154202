/*
 * Links an activity to Google Fit and copies the app's step counts into the Fit history.
 * connectGoogle either starts Google sign-in or goes straight to subscribe. The sign-in screen and
 * the permission screen both return to the activity, which must forward the request code and
 * intent to handleSignInResult for the flow to continue. subscribe asks for write access to step
 * and distance deltas when it is missing, and otherwise reports loginSuccess to the listener.
 * insertAndReadData writes hourly step points built from the local database plus the device's
 * current count, then reads the history back; deleteData removes the past day's step deltas.
 */
package com.lorretra.iband.tool.google;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataDeleteRequest;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.request.DataUpdateRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.lorretra.iband.tool.BaseActivity;
import com.lorretra.iband.tool.LogUtils;
import com.lorretra.manridyblelib.Bean.bean.Sport;
import com.lorretra.manridyblelib.msql.DataBean.StepModel;
import com.lorretra.manridyblelib.msql.IbandDB;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LorretraGoogleFit {
    private static final String pkgName = "com.google.android.apps.fitness";//检测是否安装google fit软件包名
    private static final int GOOGLE_SIGN_IN = 10081;//google 登陆请求码
    private static final int GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 10082;//google登陆权限申请请求码
    public static final int loginSuccess = 1001;//登录成功标识
    public static final int loginError = 1000;//登录失败标识

    private GoogleSignInAccount account;
    private String TAG = LorretraGoogleFit.class.getName();
    private BaseActivity activity;
    private FitnessOptions fitnessOptions;
    private GoogleFitListener listener;
    /**
     * The options request write access only, for step and distance deltas, though only steps are
     * ever written; every permission check and request uses this one object.
     */
    public LorretraGoogleFit(BaseActivity activity, GoogleFitListener listener) {
        this.activity=activity;
        this.listener=listener;
        fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_DISTANCE_DELTA,FitnessOptions.ACCESS_WRITE)
                .build();
    }

    /**
     * google fit登陆授权
     */
    public void connectGoogle(){
        try {
            // A cached account skips the sign-in screen; any exception is only printed and the
            // listener is not told.
            account = GoogleSignIn.getLastSignedInAccount(activity);
            if(account==null){
                signIn();
            }else {
                subscribe();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //Google Sign-in
    private void signIn() {
        // Sign-in asks only for the default scopes plus email; Fit access is requested separately
        // by subscribe.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result returns to the activity under GOOGLE_SIGN_IN.
        activity.startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
    }

    /**
     * Other request codes fall through the switch untouched, so every activity result can be
     * passed here.
     */
    public void handleSignInResult(int requestCode, Intent data) {
        switch (requestCode) {
            case GOOGLE_SIGN_IN:
                // A null or malformed intent lands in the catch and is reported as a login error.
                try {
                    GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                    LogUtils.e("getStatusMessage="+result.getStatus().getStatusMessage());
                    LogUtils.e("getStatusCode="+result.getStatus().getStatusCode());
                    LogUtils.e("getStatus="+result.getStatus().getStatus());
                    // The stored account is replaced again inside subscribe, which re-reads the
                    // last signed-in account.
                    if (result.isSuccess()) {
                        account = result.getSignInAccount();
                        subscribe();
                    } else {
                        listener.error(loginError);
                        LogUtils.e("login error");
                    }
                }catch (Exception e){
                    listener.error(loginError);
                }
                break;
            case GOOGLE_FIT_PERMISSIONS_REQUEST_CODE:
                // loginSuccess is reported only once permissions are actually held; a declined
                // screen is reported as a login error rather than shown again.
                if (GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(activity), fitnessOptions)) {
                    subscribe();
                } else {
                    listener.error(loginError);
                }
                break;
        }
    }

    //订阅
    private void subscribe() {
        // The account is re-read from GoogleSignIn instead of taken from the field; with no
        // signed-in account this returns without calling the listener.
        account = GoogleSignIn.getLastSignedInAccount(activity);
        if(account==null){
            return;
        }
        if (!GoogleSignIn.hasPermissions(account, fitnessOptions)) {
            // The permission screen's result comes back as GOOGLE_FIT_PERMISSIONS_REQUEST_CODE,
            // and handleSignInResult calls this method again only if access was granted.
            GoogleSignIn.requestPermissions(
                    activity,
                    GOOGLE_FIT_PERMISSIONS_REQUEST_CODE,
                    account,
                    fitnessOptions);
        } else {
            listener.result(loginSuccess);
            LogUtils.e("成功登录Google");
        }
    }

    /**
     * 插入走路数据并且读取所有历史数据
     */
    public void insertAndReadData(String curDay) {
        // continueWithTask runs the read once the insert task finishes, whether it succeeded or
        // failed, because then ignores the incoming task. An empty data set yields an already
        // completed task, so the read starts at once. The chained task is neither returned nor
        // kept.
        insertData(curDay)
                .continueWithTask(new Continuation<Void, Task<DataReadResponse>>() {
                    @Override
                    public Task<DataReadResponse> then(Task<Void> task) throws Exception {
                        return  readHistoryData();
                    }
                });
    }

    /**
     * Create a {@link DataSet} to insert data into the History API, and then create and execute a
     * {@link DataUpdateRequest} to insert the data.
     *
     */
    private Task<Void> insertData(String curDay) {
        // Create a data set
        DataSet dataSet=insertFitnessData( curDay);
        // With no points there is nothing to update.
        if (dataSet.isEmpty()) return Tasks.forResult(null);
        // Zero marks "not yet set". The loop finds the earliest start and the latest end over all
        // points so the update interval covers every point.
        long startTime = 0;
        long endTime = 0;
        // For points 09:00-10:00 and 10:00-10:35 the request interval becomes 09:00 to 10:35.
        for (DataPoint dp : dataSet.getDataPoints()) {
            if(startTime==0||startTime>dp.getStartTime(TimeUnit.MILLISECONDS)){
                startTime=dp.getStartTime(TimeUnit.MILLISECONDS);
            }
            if (endTime==0||endTime<dp.getEndTime(TimeUnit.MILLISECONDS)){
                endTime=dp.getEndTime(TimeUnit.MILLISECONDS);
            }
        }
        LogUtils.e("end_startTime="+startTime);
        LogUtils.e("end_endTime="+endTime);
        // Create an update request covering all data points
        DataUpdateRequest insertRequest = new DataUpdateRequest.Builder()
                .setDataSet(dataSet)
                .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
                .build();

        Log.i(TAG, "Inserting the dataset in the History API.");
        // addOnCompleteListener returns the same updateData task, so the caller chains on the
        // write itself; the listener only logs.
        return Fitness.getHistoryClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                .updateData(insertRequest)
                // When the operation is complete, log the result.
                .addOnCompleteListener(
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                if (task.isSuccessful()) {
                                    Log.i(TAG, "Data insert was successful!");
                                } else {
                                    Log.e(TAG, "There was a problem inserting the dataset.",
                                            task.getException());
                                }
                            }
                        });
    }


    /**
     * Creates a {@link DataSet} of step count data for insertion using the History API.
     */
    private DataSet insertFitnessData(String curDay) {
        // Points are credited to this app's package as a raw step-delta source whose stream name
        // is built from TAG, the class's fully qualified name.
        DataSource dataSource = new DataSource.Builder()
                .setAppPackageName(activity)
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setStreamName(TAG + " - step count")
                .setType(DataSource.TYPE_RAW)
                .build();

        DataSet dataSet = DataSet.create(dataSource);

        // curDay selects the stored step sections and is compared by equals with the device
        // record's day below, so both must use the same text form.
        List<StepModel> steps=IbandDB.getInstance().getDaySectionStep(curDay);
        int stepNum =0;
        Calendar calendar = Calendar.getInstance();
        for (StepModel stepModel:steps){
            // Each section is widened to the full hour that holds its stepDate, aligned to epoch
            // hours (UTC boundaries); the Calendar round trip returns the same millisecond value.
            // For example, an instant of 1,000,000,000 ms gives 1,000,000,000 % 3,600,000 =
            // 2,800,000, so start = 997,200,000 and end = 1,000,800,000.
            calendar.setTime(new Date(stepModel.getStepDate()));
            long end,start=calendar.getTimeInMillis();
            start=start-start%(60*60*1000);
            end=start+60*60*1000;
            LogUtils.e("startTime="+start);
            LogUtils.e("endTime="+end);
            DataPoint dataPoint = dataSet
                    .createDataPoint()
                    .setTimeInterval(start, end,TimeUnit.MILLISECONDS);
            dataPoint.getValue(Field.FIELD_STEPS).setInt(stepModel.getStepNum());
            dataSet.add(dataPoint);
            // stepNum totals the sections, so the extra point below adds only the steps they do
            // not cover.
            stepNum=stepNum+stepModel.getStepNum();
        }
        // The Sport from getBleSP().getStepTest() supplies a step day and a step count that are
        // compared against the sections.
        Sport curStep=activity.getBleSP().getStepTest();
        LogUtils.e("StepDay="+curStep.getStepDay());
        LogUtils.e("stepNum="+stepNum);
        LogUtils.e("curStep.getStepNum()="+curStep.getStepNum());
        // The extra point is added only when curDay equals that record's day and its count exceeds
        // the section sum. Sections summing 4,200 with a count of 5,000 give one more point of 800
        // steps ending now; an equal or lower count adds nothing.
        if(stepNum<curStep.getStepNum()&&curDay.equals(curStep.getStepDay())) {
            long end = System.currentTimeMillis();
            // The end of the last added point, which is the latest only if sections come in time
            // order. With no section point, or one whose hour has not ended yet, it is the start
            // of the current hour, so start stays before end.
            long start = end - end % (60*60*1000);
            if (!dataSet.isEmpty()) {
                start = Math.min(start, dataSet.getDataPoints().get(dataSet.getDataPoints().size() - 1).getEndTime(TimeUnit.MILLISECONDS));
            }
            LogUtils.e("cur_startTime="+start);
            LogUtils.e("cur_endTime="+end);
            DataPoint dataPoint = dataSet
                    .createDataPoint()
                    .setTimeInterval(start, end, TimeUnit.MILLISECONDS);
            // The difference is always positive here because of the check above.
            dataPoint.getValue(Field.FIELD_STEPS).setInt(curStep.getStepNum() - stepNum);
            dataSet.add(dataPoint);
        }
        return dataSet;
    }

    /**
     * readHistoryData
     * return DataReadResponse
     */
    private Task<DataReadResponse> readHistoryData() {
        // Begin by creating the query.
        DataReadRequest readRequest = GoogleFitLog.queryFitnessData();
        // Invoke the History API to fetch the data with the query
        return Fitness.getHistoryClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                .readData(readRequest)
                .addOnSuccessListener(new OnSuccessListener<DataReadResponse>() {
                    // The whole response goes to GoogleFitLog.printData; a failed read is only
                    // logged, and neither outcome reaches the listener.
                    @Override
                    public void onSuccess(DataReadResponse dataReadResponse) {
                        GoogleFitLog.printData(dataReadResponse);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e(TAG, "There was a problem reading the data.", e);
                    }
                });
    }

    //delete the step count data of the last day
    public void deleteData(){
        Log.i(TAG, "删除计步数据");
        // The window runs from exactly one calendar day before now up to now, not from midnight.
        // Calendar.add keeps the wall-clock time, so across a daylight-saving change the window
        // spans 23 or 25 hours.
        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis();
        cal.add(Calendar.DAY_OF_YEAR, -1);
        long startTime = cal.getTimeInMillis();

        DataDeleteRequest request = new DataDeleteRequest.Builder()
                .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .build();
        // The request names only the step-count delta type; success or failure is only logged.
        Fitness.getHistoryClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                .deleteData(request)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.i(TAG, "Successfully deleted today's step count data.");
                        } else {
                            Log.e(TAG, "Failed to delete today's step count data.", task.getException());
                        }
                    }
                });

    }

    /**
     * 检测设备是否安装谷歌体育软件
     */
    public static boolean checkAppInstalled(Context context) {
        // A missing package makes getPackageInfo throw NameNotFoundException, which leaves
        // packageInfo null, so the result is true exactly when pkgName is found.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
}
