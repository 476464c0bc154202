/*
 * Persistent record of one ECG recording session: the device it came from, the user, recording
 * settings, a heart-rate summary, and start and end times. The constructor stamps the start time
 * and saveModel stamps the end time, so a record created when recording begins and saved when it
 * ends spans the session. For example, if it is built at 1,000,000 ms and saved at 1,030,000 ms,
 * the stored times are 30,000 ms apart. saveModel fills in the device and user identity and then
 * persists through the inherited saveToDate. The remaining fields keep their defaults unless their
 * setters are called before saving.
 */
package com.lorretra.manridyblelib.msql.DataBean;

/**
 * Description: ecg文件信息存储数据库
 */
public class EcgGroupModel extends BaseDataSupport {
    /**
     * Starts as an empty string, while device_id and edition_name stay null until saveModel or a
     * setter sets them.
     */
    private String bluetooth_name ="";// 设备信息蓝牙名称
    private String device_id; // 设备信息蓝牙id
    private String firmware_id ="";// 设备信息固件Id
    private String edition_name; // 设备信息版本号
    private String user_id;
    /**
     * An int kept apart from the String user_id; the two are set and read independently.
     */
    private int user;
    private String project_name = "iband";
    /**
     * Starts false for each new record; only setNetwork changes it.
     */
    private boolean isNetwork = false; // 数据是否联网
    private int heartRate = 0;
    private int status_connection = 0;  // 链接状态
    /**
     * Overwritten in the constructor with the current time, so the 0 here holds only during field
     * initialisation.
     */
    private long start_time = 0; // 开始时间
    /**
     * Stays 0 until saveModel or setEnd_time runs.
     */
    private long end_time = 0; // 结束时间
    /**
     * The defaults for speed, signal and the three settings below are stored as they are unless
     * set before saving.
     */
    private int speed = 250;
    private int signal = 80;
    private int blf = 1;
    private int lpf = 1;
    private int nmt = 1;
    private int maxHeartrate = 0;
    private int minHeartrate = 0;
    private int avgHeartrate = 0;

    public EcgGroupModel() {
        // Wall-clock time in milliseconds when the object is built, so build it as the recording
        // starts.
        this.start_time = System.currentTimeMillis();
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getMaxHeartrate() {
        return maxHeartrate;
    }

    public void setMaxHeartrate(int maxHeartrate) {
        this.maxHeartrate = maxHeartrate;
    }

    public int getMinHeartrate() {
        return minHeartrate;
    }

    public void setMinHeartrate(int minHeartrate) {
        this.minHeartrate = minHeartrate;
    }

    public int getAvgHeartrate() {
        return avgHeartrate;
    }

    public void setAvgHeartrate(int avgHeartrate) {
        this.avgHeartrate = avgHeartrate;
    }

    /**
     * Arguments overwrite any identity values set earlier through setters, and a null argument is
     * stored as null.
     */
    public void saveModel(String user_id, String bluetooth_name, String firmware_id, String device_id, String edition_name) {
        // Taken at call time, so the saved duration runs from construction to this call.
        this.end_time = System.currentTimeMillis();
        this.user_id = user_id;
        this.bluetooth_name = bluetooth_name;
        this.firmware_id = firmware_id;
        this.device_id = device_id;
        this.edition_name = edition_name;
        // Called after every field is assigned, so the persisted record includes the end time and
        // identity just set.
        saveToDate();
    }


    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBluetooth_name() {
        return bluetooth_name;
    }

    public void setBluetooth_name(String bluetooth_name) {
        this.bluetooth_name = bluetooth_name;
    }

    public String getFirmware_id() {
        return firmware_id;
    }

    public void setFirmware_id(String firmware_id) {
        this.firmware_id = firmware_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getEdition_name() {
        return edition_name;
    }

    public void setEdition_name(String edition_name) {
        this.edition_name = edition_name;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    /**
     * The getter isNetwork and the setter setNetwork both read and write the isNetwork field.
     */
    public boolean isNetwork() {
        return isNetwork;
    }

    public void setNetwork(boolean network) {
        isNetwork = network;
    }

    public int getBlf() {
        return blf;
    }

    public void setBlf(int blf) {
        this.blf = blf;
    }

    public int getLpf() {
        return lpf;
    }

    public void setLpf(int lpf) {
        this.lpf = lpf;
    }

    public int getNmt() {
        return nmt;
    }

    public void setNmt(int nmt) {
        this.nmt = nmt;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getStatus_connection() {
        return status_connection;
    }

    public void setStatus_connection(int status_connection) {
        this.status_connection = status_connection;
    }


    public long getStart_time() {
        return start_time;
    }

    /**
     * Replaces the time stamped by the constructor.
     */
    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    /**
     * A later saveModel call overwrites this value with the current time.
     */
    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }


}
