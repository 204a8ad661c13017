/*
 * Decides whether a rule applies from the global mode: in modes 2 and 3 it accepts types 1 and 3,
 * and in any other mode it accepts types 2 and 3.
 */
package app.settings;

import java.io.Serializable;

public final class NetworkRule implements Serializable {
    public String name;
    public String value;
    public int type;

    public final boolean isAllowed() {
        int mode = AppSettings.getSettings().mode;
        int type = this.type;
        if (mode != 2 && AppSettings.getSettings().mode != 3) {
            return type == 3 || type == 2;
        }
        return type == 3 || type == 1;
    }
}
