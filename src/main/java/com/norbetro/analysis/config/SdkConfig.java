/*
 * Keeps one shared, mutable holder for the analytics SDK's runtime state: the login token and
 * status, lifecycle flags, device and hardware details, and the current game account, server and
 * role. Callers reach it through getInstance, which builds the object on first use, and then read
 * or overwrite single values through plain accessors that do no checking. reset swaps in a fresh
 * object but carries across the token, status, channel, server address and the initialized,
 * enabled and log flags. Everything else, including session, device and role data, returns to its
 * field defaults.
 */
package com.norbetro.analysis.config;

import com.norbetro.analysis.util.ObjectUtils;

public class SdkConfig {
    private static final String TAG = SdkConfig.class.getSimpleName();

    /**
     * Numeric status code that starts at 0; it is one of the values reset copies into the
     * replacement object.
     */
    private int status;

    private String userToken;

    private boolean paused = false;

    private boolean ready = false;

    private long startTime = 0;

    private boolean reported = false;


    private String openId;

    private String sessionId;

    private String accountId;

    private String deviceId;

    private String channelId;

    /**
     * Starts as an empty string rather than null, unlike most string fields, so reading it before
     * any setter returns "".
     */
    private String remark = "";

    /**
     * Empty until set; reset copies it across, so a configured address survives a reset.
     */
    private String serverUrl = "";

    private String deviceModel;

    private String serverId;

    private String serverName;

    private String roleId;

    private String roleName;

    private String roleLevel;

    private String vipLevel;

    private String appChannel;

    private String cpuInfo;

    private String memoryInfo;

    private String screenSize;

    private String sdkKey;

    private String gameId;

    private String publisher;

    private String region;


    private String packageName;

    private String osVersion;

    private String networkType;

    private String carrier;

    /**
     * enabled starts true here, but reset with no existing instance sets it to false, so a
     * first-ever reset leaves the SDK disabled where a plain getInstance would not.
     */
    private boolean initialized = false;

    private boolean enabled = true;

    private boolean logEnabled = false;

    private boolean pending = false;

    private boolean closed = false;

    private static SdkConfig instance;

    private static String lastMessage = "";

    /**
     * Builds the object lazily on the first call and hands back that same object afterwards, until
     * reset clears the reference.
     */
    public static SdkConfig getInstance() {
        if (ObjectUtils.isNull(instance)) {
            instance = new SdkConfig();
        }
        return instance;
    }

    /**
     * Recreates the singleton, carrying over only a few of the previous values.
     */
    public static void reset() {
        // These are the fallbacks used when no instance exists yet: status 0, token null, empty
        // channel and URL, and all three flags false.
        int status = 0;
        String userToken = null;
        String channelId = "";
        boolean initialized = false;
        boolean enabled = false;
        boolean logEnabled = false;
        String serverUrl = "";

        // The values have to be read here, before the reference is cleared below; after instance
        // becomes null they can no longer be reached.
        if (instance != null) {
            status = instance.getStatus();
            userToken = instance.getUserToken();
            channelId = instance.getChannelId();
            initialized = instance.isInitialized();
            enabled = instance.isEnabled();
            logEnabled = instance.isLogEnabled();
            serverUrl = instance.getServerUrl();
        }
        // With the reference cleared, the first getInstance call below builds a new object, and
        // each later call in this method returns that same object, so every setter lands on it.
        instance = null;
        SdkConfig.getInstance().setStatus(status);
        SdkConfig.getInstance().setUserToken(userToken);
        SdkConfig.getInstance().setChannelId(channelId);
        // pending is not carried over; it is forced to false whatever the old value was.
        SdkConfig.getInstance().setPending(false);
        SdkConfig.getInstance().setInitialized(initialized);
        SdkConfig.getInstance().setLogEnabled(logEnabled);
        // For example, an old instance with status 2, token "t" and enabled true yields a new one
        // with status 2, token "t" and enabled true, but with startTime back to 0 and roleId back
        // to null.
        SdkConfig.getInstance().setEnabled(enabled);
        SdkConfig.getInstance().setServerUrl(serverUrl);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public String getCpuInfo() {
        return cpuInfo;
    }

    public void setCpuInfo(String cpuInfo) {
        this.cpuInfo = cpuInfo;
    }

    public String getMemoryInfo() {
        return memoryInfo;
    }

    public void setMemoryInfo(String memoryInfo) {
        this.memoryInfo = memoryInfo;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public void setSdkKey(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
