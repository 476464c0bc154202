/*
 * Integer codes held as public static final constants, grouped by feature: generic success and
 * failure, requests, health measurements, stored records, device settings, events, calls, camera
 * and watch-face cards. There is no state or behaviour here, only values. Each value in the class
 * is distinct, so any one code can be told apart from every other defined here.
 */
package com.lorretra.manridyblelib.Data;

/**
 * As plain ints rather than an enum, these codes are compile-time constants and can serve as
 * switch case labels. The compiler inlines them into other classes, so changing a value means
 * recompiling every class that reads it. Nothing stops an unrelated int from being taken for one
 * of these codes.
 */
public class BleParseType {

    /**
     * Success is 1 and failure is 0, which sets these two apart from the multi-digit codes below.
     */
    public static final int SuccessALL = 1;           //成功
    public static final int FailureALL = 0;

    /**
     * Request codes sit in the 2000xx range and are numbered 1, 2 and 3 in declaration order.
     */
    public static final int ACTION_STEP_TEST = 200001;  //请求跑步数据
    public static final int ACTION_Sleep_TEST = 200002;  //请求睡眠数据
    public static final int ACTION_SendWatchPhoto = 200003;  //发送手表照片

    /**
     * Within 90x, 900 marks collection finished and 902 marks collection in progress. 903 and 904
     * are the two error variants of a finished collection.
     */
    public static final int ACTION_HEALTH_TESTED = 900;     //采集结束
    public static final int ACTION_HEALTH_TESTED_ERROR_1 = 903;     //采集结束after
    public static final int ACTION_HEALTH_TESTED_ERROR_2 = 904;     //采集结束before
    public static final int ACTION_HEALTH_TEST = 902;     //采集中
    public static final int ACTION_BP_TEST = 911;     //（血压测试）
    /**
     * A testing code and its tested code share the last digit: 0 is heart rate, 1 is blood
     * pressure, 2 is blood oxygen. The testing code starts with 91 and the tested code with 92, so
     * 910 becomes 920. Microcirculation breaks this three-digit form and uses 9100 and 9200
     * instead.
     */
    public static final int ACTION_HR_TEST = 910;     //（心率测试）
    public static final int ACTION_BO_TEST = 912;     //（血氧测试）
    public static final int ACTION_MICRO_TEST = 9100;     //（微循环测试）
    public static final int ACTION_BP_TESTED = 921;     //（血压测试）
    public static final int ACTION_HR_TESTED = 920;     //（心率测试）
    public static final int ACTION_BO_TESTED = 922;     //（血氧测试）
    public static final int ACTION_MICRO_TESTED = 9200;     //（微循环测试）
    public static final int ACTION_WECHAT_QUERY = 10000;     //（微信查询）
    public static final int ACTION_WECHAT_REGIST = 10001;     //（微信注册）

    /**
     * Storage codes count up from 900001 to 900011, one per kind of collected data. A new kind
     * would take the next number, 900012, so it does not clash.
     */
    public static final int DB_HR_TESTED = 900001;    //存储心率采集数据
    public static final int DB_Sleep_TESTED = 900002;    //存储睡眠采集数据
    public static final int DB_Step_TESTED = 900003;    //存储计步采集数据
    public static final int DB_Run_TESTED = 900004;    //存储跑步采集数据
    public static final int DB_BO_TESTED = 900005;    //存储血氧采集数据
    public static final int DB_BP_TESTED = 900006;    //存储血压采集数据
    public static final int DB_Micro_TESTED = 900007;    //存储微循环采集数据
    public static final int DB_Temp_TESTED = 900008;   //存储体温测试数据
    public static final int DB_EcgHR_TESTED = 900009;   //存储心电图心率
    public static final int DB_GLU_TESTED = 900010;   //存储血糖采集数据
    public static final int DB_Stress_TESTED = 900011;   //存储压力采集数据

    public static final int ACTION_LOAD_DEVICE_LIST = 2222;    //加载设备列表

    /**
     * Setting-success codes take the form 10xx01, where the middle digits name the feature. For
     * example, 100401 is the target-steps success code. The feature numbers are not declared in
     * order here: 100901 comes before 100801.
     */
    public static final int WristSuccess = 100101;    //通知手环佩戴
    public static final int UnitSuccess = 100201;     //单位设置成功
    public static final int TimeSuccess = 100301;     //时间格式成功
    public static final int TargetSuccess = 100401;   //目标步数设置成功
    public static final int SedentarySuccess = 100501;    //久坐提醒设置成功
    public static final int LostSuccess = 100601;    //APP丢失手机提醒设置成功
    public static final int setClockSuccess = 100701;    //手表铃声设置   本地时间同步成功
    public static final int NotDisturbSuccess = 100901;   //免打扰时段设置成功
    public static final int AppSuccess = 100801;    //手机APP通知全局设置 铃声震动方式选择成功

    public static final int HrCorrectingSuccess = 101001;   //心率校正
    public static final int HrResetSuccess = 101101;   //心率复位成功
    public static final int RestartSuccess = 101301;  //重启手环成功

    public static final int CleanSuccess = 101201;   //清理成功

    public static final int TimeZoneSuccess = 101801;   //时区成功

    public static final int GetWatchTypeSuccess = 101403;   //获取手表类型

    public static final int LightTimeSuccess = 101601;    //亮屏时间设置成功
    public static final int GetWatchDialInfoSuccess = 101404;   //获取表盘信息成功

    /**
     * Send and get pairs alternate, with an even value for success and the next odd value for
     * failure. Blood pressure uses 102000 to 102003. Blood glucose uses 108000 to 108002 and has
     * no get-failure code.
     */
    public static final int EventSendBPValueSuccess = 102000;   //发送我的血压值
    public static final int EventSendBPValueFailure = 102001;
    public static final int EventGetBPValueSuccess = 102002;   //获取手表血压值
    public static final int EventGetBPValueFailure = 102003;

    public static final int EventSendGLUValueSuccess = 108000;   //发送我的血糖值
    public static final int EventSendGLUValueFailure = 108001;
    public static final int EventGetGLUValueSuccess = 108002;   //获取手表血糖值

    public static final int HrBoAlertSuccess = 101501;
    public static final int WindowChildSuccess = 101701;   //子表盘切换监听
    public static final int WindowSetSuccess = 101702;   //子表盘设置监听

    /**
     * The find codes share the 160x range, where 1600 stops and 1601 starts the search for the
     * band.
     */
    public static final int ACTION_FIND_PHONE_STOP = 1600;   //手机APP寻找手环
    public static final int ACTION_FIND_PHONE_START = 1601;   //手机APP寻找手环
    public static final int ACTION_FIND_WATCH_STOP = 1602;   //手环寻找手机

    /**
     * The call-handling states are 830 for hung up, 831 for ringing and 832 for silent vibration.
     */
    public static final int ACTION_CALL_END = 830;   //来电挂断 结束播放来电铃声
    public static final int ACTION_CALL_RUN = 831;   //来电铃声震动（DND关闭状态下开启）
    public static final int ACTION_CALL_SILENT = 832;   //静默震动
    public static final int AddressBookClean = 107000;   //通讯录清理成功
    public static final int AddressBookGet = 107001;   //获取通讯录成功
    public static final int AddressBookSend = 107002;   //发送通讯录成功

    public static final int timingHrTestSuccess = 100001;   //定时心率测试
    public static final int timingHrTestFailure = 100002;   //定时心率测试失败
    public static final int timingHrTestGet = 100003;   //定时心率测试状态成功

    public static final int LanguageSuccess = 104000;   //手机APP语言切换

    public static final int timingTempTestSuccess = 105001;   //体温定时测试
    public static final int timingTempTestFailure = 105002;   //体温定时测试失败
    public static final int timingTempTestGet = 105003;   //获取体温定时测试成功

    public static final int LightGet = 106001;   //获取亮屏状态

    /**
     * The 1014xx values form the watch-type group. 101400 to 101404 are success results, spread
     * across this class, and 101409 is the failure.
     */
    public static final int WatchTypeSuccess = 101400;  //功能版本成功返回
    public static final int WatchTypeXYSuccess = 101401;  //55,EA返回xy
    public static final int WatchTypeColorSuccess = 101402;  //55,EA返回color

    public static final int WatchTypeFailure = 101409;  //功能版本失败

    /**
     * The clock-event codes run in sequence from 101901 to 101909.
     */
    public static final int EventClockSuccess = 101901;
    public static final int EventClockFailure = 101902;
    public static final int EventClockSetOK = 101903;
    public static final int EventClockSetFailure = 101904;
    public static final int EventClockGetSizeSuccess = 101905;
    public static final int EventClockGetSizeFailure = 101906;
    public static final int EventClockGetAllSuccess = 101907;
    public static final int EventClockEventSetSuccess = 101908;
    public static final int EventClockEventSetFailure = 101909;

    /**
     * The camera codes use 258x: 2580 is exit, 2581 is enter and 2582 is take a photo.
     */
    public static final int ACTION_CAMERA_EXIT = 2580;    //相机征程退出
    public static final int ACTION_CAMERA_ENTER = 2581;    //相机征程进入
    public static final int ACTION_CAMERA_CAPTURE = 2582;    //相机拍照

    public static final int EventGetFatigueSuccess = 103000;   //手环兼容接口数据

    public static final int ACTION_BATTERY_NOTIFICATION = 1660;


    /**
     * The watch-face card codes use 1090xx: 0 for the card data, 1 for its length and 2 for a
     * successful set.
     */
    public static final int WatchCardDeviceBean = 109000;  //表盘卡片类
    public static final int WatchCardDeviceSize =109001;   //表盘卡片长度
    public static final int WatchCardDeviceSet =109002;   //表盘卡片设置成功

}
