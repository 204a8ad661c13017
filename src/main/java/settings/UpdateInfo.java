package settings;

import java.io.Serializable;

/**
 * The stored update notice: a minVersion above the app's forces an update with updateMessage;
 * noticeMode 1 shows noticeMessage.
 */
public final class UpdateInfo implements Serializable {
    public int minVersion;
    public String updateMessage;
    public int noticeMode;
    public String noticeMessage;
}
