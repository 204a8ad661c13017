/*
 * Describes one server profile with address, location, ping and status data, and gives it value
 * semantics. equals compares every field, and hashCode mixes the same fields in the same order
 * with multiplier 31. toString prints the fields plus a favorite flag fixed at false. The no-arg
 * constructor passes defaults to the full constructor, which runs its string checks before
 * assigning fields. getFlagPath turns the country code into an asset path.
 */
package app.settings;

import android.text.TextUtils;

import checks.Checks;

import java.io.Serializable;

public final class Profile implements Serializable {
    public double lat;
    public double lng;
    public int pingTime;
    public int port;
    public int status;
    public long id;
    public long priority;
    public String city;
    public String code;
    public String groups;
    public String host;
    public String tap;
    
    public final String getFlagPath() {
        String str;
        // A null or empty code falls back to us. For example, code DE gives flags/de_flag.png
        // after lowercasing.
        if (!TextUtils.isEmpty((CharSequence)this.code)) {
            str = this.code;
        }
        else {
            str = "us";
        }
        final String value = String.valueOf(str);
        final StringBuilder sb = new StringBuilder();
        sb.append("flags/");
        sb.append(value.toLowerCase());
        sb.append("_flag.png");
        final String string = sb.toString();
        Checks.checkNotNullExpressionValue(string, "getFlag(...)");
        return string;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Profile)) {
            return false;
        }
        final Profile profile = (Profile)obj;
        if (this.id != profile.id) {
            return false;
        }
        if (!Checks.areEqual(this.host, profile.host)) {
            return false;
        }
        if (this.port != profile.port) {
            return false;
        }
        if (this.priority != profile.priority) {
            return false;
        }
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0. This
        // matches the doubleToLongBits values used in hashCode, so equal profiles hash alike.
        if (Double.compare(this.lat, profile.lat) != 0) {
            return false;
        }
        if (Double.compare(this.lng, profile.lng) != 0) {
            return false;
        }
        if (!Checks.areEqual(this.tap, profile.tap)) {
            return false;
        }
        if (!Checks.areEqual(this.groups, profile.groups)) {
            return false;
        }
        if (!Checks.areEqual(this.code, profile.code)) {
            return false;
        }
        if (!Checks.areEqual(this.city, profile.city)) {
            return false;
        }
        if (this.status != profile.status) {
            return false;
        }
        return this.pingTime == profile.pingTime;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, the same way
        // Long.hashCode does. For example, id 1 gives 1.
        final int n = (int)(this.id ^ this.id >>> 32);
        final long latBits = Double.doubleToLongBits(this.lat);
        final long lngBits = Double.doubleToLongBits(this.lng);

        // Each step multiplies the running result by 31 and adds the next field's hash. String
        // fields are dereferenced here, so a null host, tap, groups, code or city makes hashCode
        // throw.
        int result = ((this.host.hashCode() + n * 31) * 31 + this.port) * 31;
        result = (this.tap.hashCode() + (((result + (int)(this.priority ^ this.priority >>> 32)) * 31 + (int)(latBits ^ latBits >>> 32)) * 31 + (int)(lngBits ^ lngBits >>> 32)) * 31) * 31;
        result = (this.groups.hashCode() + result) * 31;
        result = (this.code.hashCode() + result) * 31;
        // 1237 is the hash of the always-false favorite flag
        return (((this.city.hashCode() + result) * 31 + this.status) * 31 + this.pingTime) * 31 + 1237;
    }

    @Override
    public String toString() {
        return "Profile(id=" + this.id + ", host=" + this.host + ", port=" + this.port + ", priority=" + this.priority + ", lat=" + this.lat + ", lng=" + this.lng + ", tap=" + this.tap + ", groups=" + this.groups + ", code=" + this.code + ", city=" + this.city + ", status=" + this.status + ", pingTime=" + this.pingTime + ", isFavorite=" + false + ")";
    }

    public Profile() {
        this(0L, "1.1.1.1", 443, 0L, 0.0, 0.0, "0", "", "us", "", 1, 0, false);
    }

    public Profile(final long id, final String host, final int port, final long priority, final double lat, final double lng, final String tap, final String groups, final String code, final String city, final int status, final int pingTime, final boolean isFavorite) {
        // Each string parameter goes to Checks.checkNotNullParameter before any field is assigned.
        Checks.checkNotNullParameter(host, "host");
        Checks.checkNotNullParameter(tap, "tap");
        Checks.checkNotNullParameter(groups, "groups");
        Checks.checkNotNullParameter(code, "code");
        Checks.checkNotNullParameter(city, "city");
        this.id = id;
        this.host = host;
        this.port = port;
        this.priority = priority;
        this.lat = lat;
        this.lng = lng;
        this.tap = tap;
        this.groups = groups;
        this.code = code;
        this.city = city;
        this.status = status;
        this.pingTime = pingTime;
    }
}
